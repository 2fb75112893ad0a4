package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type VARCHAR2.
 */
public class VARCHAR2 extends OracleDataType
{
  public VARCHAR2()
  {
    super("VARCHAR2", 0, 0);
  }

  public VARCHAR2(int length)
  {
    super("VARCHAR2", length, 0);
  }
}
