package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the Oracle type FLOAT.
 */
public class FLOAT extends OracleDataType
{
  public FLOAT(int precision)
  {
    super("FLOAT", precision, 0);
  }
}
