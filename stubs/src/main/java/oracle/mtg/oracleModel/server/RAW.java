package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type RAW.
 */
public class RAW extends OracleDataType
{
  public RAW(int length)
  {
    super("RAW", length, 0);
  }
}
