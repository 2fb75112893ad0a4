/*
 * Lists the groups of one database and, under each group, its users, both through the Sybase
 * service.
 */
package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.Group;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.User;

/**
 * Navigator node: the groups of a database, with their users.
 */
public class SybaseGroups extends SybaseNode
{
  public String getLabel()
  {
    return "Groups";
  }

  public Object[] list(SybaseService service, Attribute db) throws MigrationSQLException
  {
    return service.getGroups(db.id);
  }

  public Object[] children(SybaseService service, Attribute db, Object item)
  throws MigrationSQLException
  {
    // The group's uid is passed as the gid that selects its users.
    return service.getUsers(db.id, ((Group)item).uid);
  }

  public String label(Object item)
  {
    // Items are Group objects at the top level and User objects below them.
    return item instanceof Group ? ((Group)item).name : ((User)item).username;
  }
}
