/*
 * Supplies the Triggers folder: list fetches the triggers of the database whose id the tree
 * passes, and label shows each as owner.name, such as dbo.tr_orders_ins.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.Trigger;

/**
 * Navigator node: the triggers of a database.
 */
public class SybaseTriggers extends SybaseNode
{
  public String getLabel()
  {
    return "Triggers";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getTriggers(db.id);
  }

  public String label(Object item)
  {
    return ((Trigger)item).owner + "." + ((Trigger)item).name;
  }
}
