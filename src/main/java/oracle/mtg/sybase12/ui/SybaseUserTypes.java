/*
 * Supplies the User-Defined Types folder: list fetches the user types of the database, and label
 * shows each type with its base type in parentheses, such as amount_t (numeric).
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.UserType;

/**
 * Navigator node: the user-defined types of a database.
 */
public class SybaseUserTypes extends SybaseNode
{
  public String getLabel()
  {
    return "User-Defined Types";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getUserTypes(db.id);
  }

  public String label(Object item)
  {
    return ((UserType)item).type + " (" + ((UserType)item).baseType + ")";
  }
}
