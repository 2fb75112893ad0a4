package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type LONG_RAW.
 */
public class LONG_RAW extends OracleDataType
{
  public LONG_RAW()
  {
    super("LONG RAW", 0, 0);
  }
}
