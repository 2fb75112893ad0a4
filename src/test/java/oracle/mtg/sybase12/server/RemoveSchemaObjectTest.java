/*
 * Checks removeSchemaObject and removeSchemaObjects on a repository holding the captured sales
 * database, id 4. Removing one object by id and type code, or all objects of a type, must also
 * remove the rows that hang off it. Each test captures a repository of its own, so removals in one
 * test do not reach another.
 */
package oracle.mtg.sybase12.server;

import static org.junit.Assert.assertEquals;

import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.Repository;

import org.junit.Test;

public class RemoveSchemaObjectTest
{
  /**
   * Counts SYBASE12_SYSOBJECTS rows of database 4 by type. The type is spliced into a quoted
   * literal, so a caller can close the quote and add a condition, as the rule case below does.
   */
  private static int objects(ServiceAccess access, String type) throws Exception
  {
    return Repository.count(access, "SYBASE12_SYSOBJECTS WHERE DB_ID = 4 AND TYPE = '" + type + "'");
  }

  @Test
  public void removedTableTakesItsColumnsKeysAndChecks() throws Exception
  {
    ServiceAccess access = Repository.captured();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    // Table 1002 is orders: removing it takes its columns, its foreign key and its check
    // constraint, but the rule r_positive stays.
    service.removeSchemaObject(1002, "U", 4, 0);
    assertEquals(1, service.getTables(4).length);
    assertEquals(0, Repository.count(access, "SYBASE12_SYSCOLUMNS WHERE ID = 1002"));
    assertEquals(0, service.getForeignKeys(4).length);
    assertEquals(0, Repository.count(access, "SYBASE12_SYSREFERENCES"));
    assertEquals(0, service.getChecks(4).length);
    assertEquals(0, Repository.count(access, "SYBASE12_SYSCONSTRAINTS"));
    assertEquals(1, service.getRules(4).length);
    // Removing customers (1001) also removes its primary key.
    service.removeSchemaObject(1001, "U", 4, 0);
    assertEquals(0, service.getTables(4).length);
    assertEquals(0, service.getPrimaryKeys(4).length);
  }

  @Test
  public void oneObjectOfEachTypeIsRemoved() throws Exception
  {
    ServiceAccess access = Repository.captured();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    // Views, procedures, triggers and rules are removed one at a time by id. Each removal must
    // leave no object of that type and no SYSCOMMENTS text for that id.
    String[] types = { "V", "P", "TR", "R" };
    int[] ids = { 1005, 1006, 1007, 1008 };
    for (int i = 0; i < types.length; i++)
    {
      service.removeSchemaObject(ids[i], types[i], 4, 0);
      // Check constraints are also stored with type R, so for the rule only the row named
      // r_positive must be gone; removing check 1009 next empties type R.
      assertEquals(types[i], 0, objects(access, types[i].equals("R") ? "R' AND NAME = 'r_positive" : types[i]));
      assertEquals(types[i], 0, Repository.count(access, "SYBASE12_SYSCOMMENTS WHERE ID = " + ids[i]));
    }
    service.removeSchemaObject(1009, "C", 4, 0);
    assertEquals(0, objects(access, "R"));
    assertEquals(0, Repository.count(access, "SYBASE12_SYSCONSTRAINTS"));
    // Index 2 of table 1002 is ux_orders_cust, so only ix_orders_date is left.
    service.removeSchemaObject(1002, "I", 4, 2);
    Index[] indexes = service.getIndices(4);
    assertEquals(1, indexes.length);
    assertEquals("ix_orders_date", indexes[0].name);
    // the primary keys read with the indexes are handed out once
    assertEquals(1, service.getPrimaryKeys(4).length);
    service.removeSchemaObject(1004, "F", 4, 0);
    assertEquals(0, service.getForeignKeys(4).length);
    service.removeSchemaObject(1003, "K", 4, 0);
    assertEquals(0, service.getPrimaryKeys(4).length);
    // Login 4 goes, leaving 2 of the 3 captured logins.
    service.removeSchemaObject(4, "L", 4, 0);
    assertEquals(2, service.getLogins().length);
    // Removing user 3, alice, takes her table orders with it, and customers is left alone.
    service.removeSchemaObject(3, "USER", 4, 0);
    assertEquals("customers", service.getTables(4)[0].name);
    assertEquals(1, service.getTables(4).length);
    // Group 16384 is clerks, so public becomes the first group.
    service.removeSchemaObject(16384, "G", 4, 0);
    assertEquals("public", service.getGroups(4)[0].name);
    // Removing database 4 drops its SYSDATABASES and SYSUSERS rows and takes it off the databases
    // to migrate.
    service.removeSchemaObject(4, "DB", 4, 0);
    assertEquals(0, Repository.count(access, "SYBASE12_SYSDATABASES WHERE DBID = 4"));
    assertEquals(0, Repository.count(access, "SYBASE12_SYSUSERS WHERE DB_ID = 4"));
    assertEquals(0, service.getDatabasesToMigrate().length);
  }

  @Test
  public void allObjectsOfEachTypeAreRemoved() throws Exception
  {
    ServiceAccess access = Repository.captured();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    // Foreign keys are stored as RI objects, so removing all of type F must leave none of type RI.
    service.removeSchemaObjects("F", 4);
    assertEquals(0, objects(access, "RI"));
    // Removing all checks must leave the rule, which goes only with type R.
    service.removeSchemaObjects("C", 4);
    assertEquals(0, service.getChecks(4).length);
    assertEquals(1, service.getRules(4).length);
    service.removeSchemaObjects("R", 4);
    assertEquals(0, objects(access, "R"));
    // Dropping all indexes leaves the primary key, which goes only with type K.
    service.removeSchemaObjects("I", 4);
    assertEquals(0, service.getIndices(4).length);
    assertEquals(1, service.getPrimaryKeys(4).length);
    service.removeSchemaObjects("K", 4);
    assertEquals(0, service.getPrimaryKeys(4).length);
    String[] types = { "TR", "V", "P", "U" };
    for (int i = 0; i < types.length; i++)
    {
      service.removeSchemaObjects(types[i], 4);
      assertEquals(types[i], 0, objects(access, types[i]));
    }
    // Once triggers, views, procedures and tables are gone, no SYSCOMMENTS text remains.
    assertEquals(0, Repository.count(access, "SYBASE12_SYSCOMMENTS"));
    service.removeSchemaObjects("USER", 4);
    // USER removal is checked over uids above 0 and below 16384, leaving uid 0 and group uids such
    // as 16384 to the group step; UID is quoted so it is read as the column name.
    assertEquals(0, Repository.count(access, "SYBASE12_SYSUSERS WHERE \"UID\" > 0 AND \"UID\" < 16384"));
    service.removeSchemaObjects("G", 4);
    assertEquals(0, service.getGroups(4).length);
    service.removeSchemaObjects("L", 4);
    assertEquals(0, service.getLogins().length);
  }
}
