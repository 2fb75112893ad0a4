/*
 * Lists the server's logins through the Sybase service, labelled by name. They belong to no
 * database, so list ignores db.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Login;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * Navigator node: the server's logins.
 */
public class SybaseLogins extends SybaseNode
{
  public String getLabel()
  {
    return "Logins";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getLogins();
  }

  public String label(Object item)
  {
    return ((Login)item).name;
  }
}
