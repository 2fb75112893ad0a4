package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: a source catalogue table, its repository table, the plug-in
 * and whether it is copied once per database ("Y") or once from master ("N").
 */
public class TableMapping
{
  private String m_sourceTable;
  private String m_oracleTable;
  private String m_plugin;
  private String m_multiple;

  public TableMapping(String sourceTable, String oracleTable, String plugin, String multiple)
  {
    m_sourceTable = sourceTable;
    m_oracleTable = oracleTable;
    m_plugin = plugin;
    m_multiple = multiple;
  }

  public String getSourceTable()
  {
    return m_sourceTable;
  }

  public String getOracleTable()
  {
    return m_oracleTable;
  }

  public String getMultiple()
  {
    return m_multiple;
  }
}
