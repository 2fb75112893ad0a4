/*
 * Lists the indexes of one database through the Sybase service and, under each index, its key
 * columns.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Column;
import oracle.mtg.sybase12.server.Index;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the indexes of a database, with their key columns.
 */
public class SybaseIndexes extends SybaseNode
{
  public String getLabel()
  {
    return "Indexes";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getIndices(db.id);
  }

  public Object[] children(SybaseService service, Attribute db, Object item)
  throws MigrationSQLException
  {
    // An Index's id is its table's id, and indid is the index's own id. This node passes false,
    // where the primary key node passes true.
    return service.getIndexColumns(db.id, ((Index)item).id, ((Index)item).indid, false);
  }

  public String label(Object item)
  {
    // An index ix_name on table emp shows as emp.ix_name. A key column shows by its name alone.
    return item instanceof Index ? ((Index)item).tname + "." + ((Index)item).name : ((Column)item).name;
  }
}
