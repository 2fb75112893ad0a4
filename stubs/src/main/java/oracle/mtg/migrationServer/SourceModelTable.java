package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: a source catalogue table and the repository table it is
 * copied into.
 */
public class SourceModelTable
{
  public String sourceTable;
  public String oracleTable;

  public SourceModelTable(String sourceTable, String oracleTable)
  {
    this.sourceTable = sourceTable;
    this.oracleTable = oracleTable;
  }
}
