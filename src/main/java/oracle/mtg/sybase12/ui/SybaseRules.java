/*
 * Supplies the navigator's Rules folder: list fetches the rules of the database whose id the tree
 * passes, and label shows each rule by its name alone.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Rule;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the rules of a database.
 */
public class SybaseRules extends SybaseNode
{
  public String getLabel()
  {
    return "Rules";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getRules(db.id);
  }

  public String label(Object item)
  {
    return ((Rule)item).name;
  }
}
