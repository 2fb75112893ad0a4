/*
 * Lists the check constraints of one database through the Sybase service, using the Attribute's
 * id. Each is labelled by its name alone, without its owner, and has no child nodes.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Check;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the check constraints of a database.
 */
public class SybaseChecks extends SybaseNode
{
  public String getLabel()
  {
    return "Check Constraints";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getChecks(db.id);
  }

  public String label(Object item)
  {
    return ((Check)item).name;
  }
}
