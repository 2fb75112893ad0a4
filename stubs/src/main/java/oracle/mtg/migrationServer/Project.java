package oracle.mtg.migrationServer;

import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationSQLException;

/**
 * Stand-in for the host program: the project service.
 */
public interface Project
{
  public int getProjectId() throws MigrationBadIdException;

  public ProjectInfo getProjectInfo();

  public void setAttribute(int projectId, String name, int id, String value)
   throws MigrationSQLException;
}
