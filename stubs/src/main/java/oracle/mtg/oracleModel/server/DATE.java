package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type DATE.
 */
public class DATE extends OracleDataType
{
  public DATE()
  {
    super("DATE", 0, 0);
  }
}
