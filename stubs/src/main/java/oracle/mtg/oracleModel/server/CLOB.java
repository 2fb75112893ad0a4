package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type CLOB.
 */
public class CLOB extends OracleDataType
{
  public CLOB()
  {
    super("CLOB", 0, 0);
  }
}
