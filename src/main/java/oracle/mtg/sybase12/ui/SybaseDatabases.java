package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the databases to migrate; the nodes of each database hang below them.
 */
public class SybaseDatabases extends SybaseNode
{
  public String getLabel()
  {
    return "Databases";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getDatabasesToMigrate();
  }

  public String label(Object item)
  {
    return ((Attribute)item).value;
  }
}
