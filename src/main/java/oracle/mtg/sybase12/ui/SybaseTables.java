/*
 * Supplies the Tables folder: list fetches the tables of the database, children fetches each
 * table's columns by table id, and label serves both kinds. Labels read dbo.customers for a table
 * and phone phone_t(20) for a column.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Column;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.Table;

/**
 * Navigator node: the user tables of a database, with their columns.
 */
public class SybaseTables extends SybaseNode
{
  public String getLabel()
  {
    return "Tables";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getTables(db.id);
  }

  public Object[] children(SybaseService service, Attribute db, Object item)
  throws MigrationSQLException
  {
    return service.getTableColumns(db.id, ((Table)item).id);
  }

  public String label(Object item)
  {
    if (item instanceof Table)
      return ((Table)item).owner + "." + ((Table)item).name;
    // Any item that is not a Table is taken as a Column.
    return ((Column)item).name + " " + ((Column)item).type + "(" + ((Column)item).length + ")";
  }
}
