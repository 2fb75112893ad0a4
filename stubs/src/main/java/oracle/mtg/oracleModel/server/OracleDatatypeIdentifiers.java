package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the names of the Oracle data types.
 */
public interface OracleDatatypeIdentifiers
{
  public static final String ORACLE_NUMBER = "NUMBER";
  public static final String ORACLE_VARCHAR2 = "VARCHAR2";
  public static final String ORACLE_CHAR = "CHAR";
  public static final String ORACLE_DATE = "DATE";
  public static final String ORACLE_RAW = "RAW";
}
