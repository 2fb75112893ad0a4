/*
 * Lists the stored procedures of one database through the Sybase service, with no child nodes.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Procedure;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the stored procedures of a database.
 */
public class SybaseProcedures extends SybaseNode
{
  public String getLabel()
  {
    return "Stored Procedures";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getStoredProcedures(db.id);
  }

  public String label(Object item)
  {
    // A procedure sp_load owned by dbo shows as dbo.sp_load.
    return ((Procedure)item).owner + "." + ((Procedure)item).name;
  }
}
