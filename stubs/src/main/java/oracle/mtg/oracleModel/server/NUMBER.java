package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type NUMBER.
 */
public class NUMBER extends OracleDataType
{
  public NUMBER(int precision, int scale)
  {
    super("NUMBER", precision, scale);
  }
}
