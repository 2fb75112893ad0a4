/*
 * Checks SybaseServiceImpl over repositories built by Repository. The tests cover reading back the
 * captured sales catalogue, storing procedure text in pieces, saving parse options, mapping types
 * and names through the dependency service, and opening source connections from the project
 * settings. Each test gets the service from SybaseServiceLocator for a repository of its own.
 */
package oracle.mtg.sybase12.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.mtg.migrationServer.Dependency;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.Repository;

import org.junit.Test;

public class SybaseServiceImplTest
{
  @Test
  public void browseTheCapturedCatalogue() throws Exception
  {
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(Repository.captured());
    // indexes and primary keys are read before getDatabasesToMigrate has run
    Index[] indexes = service.getIndices(4);
    assertEquals(2, indexes.length);
    assertEquals("ix_orders_date", indexes[0].name);
    assertFalse(indexes[0].unique);
    assertEquals("ux_orders_cust", indexes[1].name);
    assertTrue(indexes[1].unique);
    // The primary key is reported apart from the indexes, with its table name, and with the table
    // id 1001 in id.
    Index[] pks = service.getPrimaryKeys(4);
    assertEquals(1, pks.length);
    assertEquals("pk_customers customers 1001", pks[0].name + " " + pks[0].tname + " " + pks[0].id);
    assertEquals("pk_customers", service.getPrimaryKeyForTable(4, 1001, "customers").name);
    // With false, index 2 of table 1002 gives the columns of ux_orders_cust in key order; with
    // true and index 0, table 1001 gives cust_id, the key column of pk_customers.
    Column[] keys = service.getIndexColumns(4, 1002, 2, false);
    assertEquals("cust_id order_id", keys[0].name + " " + keys[1].name);
    assertEquals("cust_id", service.getIndexColumns(4, 1001, 0, true)[0].name);

    // From here on the reads come after getDatabasesToMigrate has run.
    assertEquals("sales", service.getDatabasesToMigrate()[0].value);
    assertEquals(3, service.getLogins().length);
    // Groups come in name order, clerks before public.
    Group[] groups = service.getGroups(4);
    assertEquals("clerks public", groups[0].name + " " + groups[1].name);
    // getUsers takes a group uid: 16384 lists the members of clerks, and 0 lists the members of
    // public, whose second member has the login guest.
    User[] clerks = service.getUsers(4, 16384);
    assertEquals("alice alice", clerks[0].username + " " + clerks[0].login);
    assertEquals("guest", service.getUsers(4, 0)[1].login);
    // The owner is found by the database name, here in upper case, or by the database id.
    assertEquals("sa", service.getDatabaseOwner("SALES"));
    assertEquals("sa", service.getDatabaseOwner(4));
    assertEquals("alice", service.getUsername(4, 3));
    // getLogin maps the user name alice to her login, also alice.
    assertEquals("alice", service.getLogin(4, "alice"));
    ForeignKey fk = service.getForeignKeys(4)[0];
    assertEquals("fk_orders_customers sa orders customers", fk.name + " " + fk.owner + " " + fk.table + " " + fk.refTable);
    assertEquals("v_big_orders", service.getViews(4)[0].name);
    assertEquals("tr_orders_ins", service.getTriggers(4)[0].name);
    Table[] tables = service.getTables(4);
    // Owners differ: customers belongs to dbo and orders to alice.
    assertEquals("customers dbo orders alice", tables[0].name + " " + tables[0].owner + " " + tables[1].name + " " + tables[1].owner);
    Column[] columns = service.getTableColumns(4, 1001);
    // A column of a user type reports the user type phone_t and its length 20, not the base type.
    assertEquals("phone phone_t 20", columns[2].name + " " + columns[2].type + " " + columns[2].length);
    UserType[] types = service.getUserTypes(4);
    // amount_t has precision 12, scale 2 and nullsAllowed 0; phone_t has size 20 and nullsAllowed
    // 1.
    assertEquals("amount_t numeric 12 2 0", types[0].type + " " + types[0].baseType + " " + types[0].prec + " " + types[0].scale + " " + types[0].nullsAllowed);
    assertEquals("phone_t varchar 20 1", types[1].type + " " + types[1].baseType + " " + types[1].size + " " + types[1].nullsAllowed);
    assertEquals("p_new_order", service.getStoredProcedures(4)[0].name);
    assertEquals(1, service.getChecks(4).length);
    assertEquals("ck_orders_amount", service.getChecks(4)[0].name);
    assertEquals(1, service.getRules(4).length);
    assertEquals("r_positive", service.getRules(4)[0].name);
    // getSQLText joins the stored pieces of the procedure text into one string.
    assertTrue(service.getSQLText(4, 1006).endsWith(" as insert into orders (cust_id, amount, order_date) values (@cust, @amount, getdate())"));
  }

  @Test
  public void updatedTextIsStoredInPiecesAndReadBack() throws Exception
  {
    ServiceAccess access = Repository.captured();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    StringBuffer text = new StringBuffer();
    // Builds 60 lines, each ended by CRLF, long enough to need several 255-character pieces.
    for (int i = 0; i < 60; i++)
      text.append("select " + i + "\r\n");
    service.updateSQLText(4, 1006, text.toString());
    // Reading back gives each carriage return as a space.
    assertEquals(text.toString().replace('\r', ' '), service.getSQLText(4, 1006));
    // The text is 650 characters, 10 lines of 10 and 50 of 11, so it takes 650 / 255 + 1 = 3 rows.
    assertEquals(text.length() / 255 + 1, Repository.count(access, "SYBASE12_SYSCOMMENTS WHERE ID = 1006"));
  }

  @Test
  public void parseOptionsAreSavedPerTypeAndPerObject() throws Exception
  {
    ServiceAccess access = Repository.installed();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    // By the read-back below, index 0 holds the database id, index 1 the object id with 0 for the
    // whole type, index 3 FUNCTION_PROCEDURE and index 4 FUNCTION_RETURN.
    String[] options = { "4", "0", "1", "1", "0", "1", "1", "0", "1", "1", "0", "0", "0", "1", "0", "1" };
    service.saveParseOptions(options);
    options[3] = "2";
    // A second save for the same type and object 0 must leave one row, holding the new value.
    service.saveParseOptions(options);
    String where = "SYB12_PARSE_OPTIONS_PREF WHERE SOURCE_DB_ID = 4 AND OBJECT_TYPE = 1";
    assertEquals(1, Repository.count(access, where + " AND OBJECT_ID = 0 AND FUNCTION_PROCEDURE = 2"));
    options[1] = "1006";
    service.saveParseOptions(options);
    options[4] = "5";
    service.saveParseOptions(options);
    assertEquals(1, Repository.count(access, where + " AND OBJECT_ID = 1006 AND FUNCTION_RETURN = 5"));
    // a new type-wide default replaces the rows of single objects
    options[1] = "0";
    service.saveParseOptions(options);
    assertEquals(1, Repository.count(access, where));
    // The other row is the default written at install.
    assertEquals(2, Repository.count(access, "SYB12_PARSE_OPTIONS_PREF"));
  }

  @Test
  public void typesAndNamesAreMapped() throws Exception
  {
    ServiceAccess access = Repository.captured();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    // Built-in types map by name regardless of case: money becomes NUMBER(19,4), and numeric keeps
    // its precision and scale.
    assertEquals("NUMBER(19,4)", service.mapType("MONEY", 0, 0));
    assertEquals("NUMBER(12,2)", service.mapType("numeric", 12, 2));
    assertEquals("NUMBER", service.mapType("float", 0, 0));
    assertEquals("VARCHAR2(40)", service.mapType("varchar", 40, 0));
    // text of length 16 becomes CLOB.
    assertEquals("CLOB", service.mapType("text", 16, 0));
    // User types resolve through their base types: phone_t, a varchar of 20, gives VARCHAR2(20),
    // and salary_t, a money, gives NUMBER(19,4).
    assertEquals("VARCHAR2(20)", service.mapUserDefinedType("phone_t"));
    assertEquals("NUMBER(12,2)", service.mapUserDefinedType("AMOUNT_T"));
    assertEquals("NUMBER(19,4)", service.mapUserDefinedType("salary_t"));
    // An unknown name comes back unchanged, and null gives null.
    assertEquals("no_such_t", service.mapUserDefinedType("no_such_t"));
    assertNull(service.mapUserDefinedType(null));

    // The first lookup leaves a dependency whose target is then renamed; a lookup by database name
    // and upper-case object name gives clients, and 2 dependencies exist afterwards.
    assertEquals("customers", service.getMappedName(4, "customers", "U", 7));
    int id = ((Dependency)access.getDependencyService().getDependencies().lastElement()).toId;
    access.getDependencyService().rename(id, "customers", "clients");
    assertEquals("clients", service.getMappedName("sales", "CUSTOMERS", "U", 7));
    assertEquals(2, access.getDependencyService().getDependencies().size());
    // An unknown object or an unknown database returns the name that was passed in.
    assertEquals("nothing", service.getMappedName(4, "nothing", "U", 7));
    assertEquals("x", service.getMappedName("nosuchdb", "x", "U", 7));
    // getMappedColumnName also gives the renamed name for customers and returns cust_id unchanged.
    assertEquals("clients", service.getMappedColumnName("customers"));
    assertEquals("cust_id", service.getMappedColumnName("cust_id"));
  }

  @Test
  public void sourceConnectionsComeFromTheProjectSettings() throws Exception
  {
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(Repository.captured());
    // The DSN and the user name come from the project attributes that Repository.captured sets.
    assertEquals("SYBASE", service.getSourceODBCDataSource());
    assertEquals("sa", service.getSourceUsername());
    Connection conn = service.getSourceConnection();
    ResultSet rs = conn.createStatement().executeQuery("select name from master..sysdatabases where dbid = 4");
    rs.next();
    assertEquals("sales", rs.getString(1));
    service.releaseSourceConnection(conn);
    // A released connection is handed out again as the same object.
    Connection again = service.getSourceConnection();
    assertSame(conn, again);
    // closeSourceConnection really closes the connection.
    service.closeSourceConnection(again);
    assertTrue(again.isClosed());
    service.setSourceODBCDataSource("OTHER");
    assertEquals("OTHER", service.getSourceODBCDataSource());
  }
}
