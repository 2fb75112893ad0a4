package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type CHAR.
 */
public class CHAR extends OracleDataType
{
  public CHAR()
  {
    super("CHAR", 0, 0);
  }
}
