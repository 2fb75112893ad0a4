package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type LONG.
 */
public class LONG extends OracleDataType
{
  public LONG()
  {
    super("LONG", 0, 0);
  }
}
