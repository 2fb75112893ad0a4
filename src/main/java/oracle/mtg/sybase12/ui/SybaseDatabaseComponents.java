package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the top node of the navigator; it holds the logins and the databases.
 */
public class SybaseDatabaseComponents extends SybaseNode
{
  public String getLabel()
  {
    return "Database Components";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return null;
  }

  public String label(Object item)
  {
    return String.valueOf(item);
  }
}
