/*
 * Lists the foreign keys of one database through the Sybase service, with no child nodes.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.ForeignKey;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the foreign keys of a database.
 */
public class SybaseForeignKeys extends SybaseNode
{
  public String getLabel()
  {
    return "Foreign Keys";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getForeignKeys(db.id);
  }

  public String label(Object item)
  {
    ForeignKey fk = (ForeignKey)item;
    // A key fk_cust on orders that references customers shows as orders.fk_cust -> customers. The
    // owner is left out.
    return fk.table + "." + fk.name + " -> " + fk.refTable;
  }
}
