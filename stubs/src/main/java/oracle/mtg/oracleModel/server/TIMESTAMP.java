package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type TIMESTAMP.
 */
public class TIMESTAMP extends OracleDataType
{
  public TIMESTAMP()
  {
    super("TIMESTAMP", 0, 0);
  }
}
