/*
 * Supplies the Views folder: list fetches the views of the database whose id the tree passes, and
 * label shows each as owner.name, such as dbo.v_big_orders.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.View;

/**
 * Navigator node: the views of a database.
 */
public class SybaseViews extends SybaseNode
{
  public String getLabel()
  {
    return "Views";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getViews(db.id);
  }

  public String label(Object item)
  {
    return ((View)item).owner + "." + ((View)item).name;
  }
}
