package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: what the project knows of its source, the database type.
 */
public class ProjectInfo
{
  public int dbtype;

  public ProjectInfo(int dbtype)
  {
    this.dbtype = dbtype;
  }
}
