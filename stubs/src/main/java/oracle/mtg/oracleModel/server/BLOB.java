package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type BLOB.
 */
public class BLOB extends OracleDataType
{
  public BLOB()
  {
    super("BLOB", 0, 0);
  }
}
