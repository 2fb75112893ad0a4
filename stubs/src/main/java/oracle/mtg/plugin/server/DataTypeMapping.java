package oracle.mtg.plugin.server;

import oracle.mtg.oracleModel.server.OracleDataType;

/**
 * Stand-in for the host program: a source data type and the Oracle types offered for it, the
 * first being the default.
 */
public class DataTypeMapping
{
  private String m_sourceType;
  private OracleDataType[] m_oracleTypes;

  public DataTypeMapping(String sourceType, OracleDataType[] oracleTypes)
  {
    m_sourceType = sourceType;
    m_oracleTypes = oracleTypes;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public OracleDataType[] getOracleTypes()
  {
    return m_oracleTypes;
  }
}
