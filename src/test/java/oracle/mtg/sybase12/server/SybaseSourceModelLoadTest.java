/*
 * Tests the online capture of SybaseSourceModelLoad against SybaseServer. It checks what a capture
 * of sales writes to the repository and how truncation empties it. It also checks how getDatabases
 * fails on a wrong password or an unknown data source, and that a set cancel flag stops the load.
 */
package oracle.mtg.sybase12.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.Repository;
import standin.sybase.SybaseServer;

import org.junit.Test;

public class SybaseSourceModelLoadTest
{
  @Test
  public void captureFillsTablesAndKeysAndTruncateEmptiesThem() throws Exception
  {
    ServiceAccess access = Repository.captured();
    // Server-wide logins and databases are stored under DB_ID 1, and the objects of sales under 4.
    assertEquals(3, Repository.count(access, "SYBASE12_SYSLOGINS WHERE DB_ID = 1"));
    assertEquals(2, Repository.count(access, "SYBASE12_SYSDATABASES WHERE DB_ID = 1"));
    assertEquals(9, Repository.count(access, "SYBASE12_SYSOBJECTS WHERE DB_ID = 4"));
    assertEquals(7, Repository.count(access, "SYBASE12_SYSCOLUMNS WHERE DB_ID = 4"));
    // MTG_SYSIDXCOL is derived with one row per key column, in KEY_COLID order: cust_id and then
    // order_id for ux_orders_cust.
    assertEquals("cust_id,order_id", Repository.query(access, "SELECT LISTAGG(KEY_COL, ',') "
     + "WITHIN GROUP (ORDER BY KEY_COLID) FROM MTG_SYSIDXCOL WHERE DB_ID = 4 AND INDEX_NAME = 'ux_orders_cust'"));
    assertEquals(4, Repository.count(access, "MTG_SYSIDXCOL"));
    // MTG_SYSPRIMKEY holds the key name, table and column for each key; pk_customers has the id of
    // customers, 1001.
    assertEquals("pk_customers customers cust_id", Repository.query(access,
     "SELECT PK_NAME || ' ' || TABLE_NAME || ' ' || KEY_COL FROM MTG_SYSPRIMKEY WHERE DB_ID = 4 AND PK_ID = 1001"));
    // the guest user takes the guest login's suid
    assertEquals("3", Repository.query(access, "SELECT SUID FROM SYBASE12_SYSUSERS WHERE NAME = 'guest'"));

    // Truncation takes the captured databases and empties both the copied and the derived tables.
    new SybaseSourceModelLoad(access).truncateSourceModel(new Attribute[] { new Attribute(4, "sales") });
    String[] emptied = { "SYBASE12_SYSLOGINS", "SYBASE12_SYSDATABASES", "SYBASE12_SYSOBJECTS",
     "SYBASE12_SYSCOLUMNS", "MTG_SYSIDXCOL", "MTG_SYSPRIMKEY" };
    for (int i = 0; i < emptied.length; i++)
      assertEquals(emptied[i], 0, Repository.count(access, emptied[i]));
  }

  @Test
  public void getDatabasesReportsWrongPasswordAndUnknownDataSource() throws Exception
  {
    SybaseServer.start();
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(Repository.installed());
    // sales is second in the list of databases.
    assertEquals("sales", service.getDatabases(SybaseServer.LOGIN, SybaseServer.PASSWORD, "SYBASE")[1].value);
    // Each pair is a password and a DSN, and both pairs must make getDatabases throw
    // MigrationSQLException.
    String[][] wrong = { { SybaseServer.PASSWORD + "x", "SYBASE" }, { SybaseServer.PASSWORD, "NOSUCHDSN" } };
    for (int i = 0; i < wrong.length; i++)
    {
      try
      {
        service.getDatabases(SybaseServer.LOGIN, wrong[i][0], wrong[i][1]);
        // fail runs only if no exception was thrown.
        fail("connected with " + wrong[i][0] + " to " + wrong[i][1]);
      }
      catch (MigrationSQLException e)
      {
      }
    }
  }

  @Test(expected = MigrationStopException.class)
  public void cancelledCaptureStops() throws Exception
  {
    ServiceAccess access = Repository.installed();
    // The cancel flag is set before the capture starts, so the load must throw
    // MigrationStopException.
    CancelOperation.setCancel(true);
    try
    {
      new SybaseSourceModelLoad(access).loadSourceModel(new Attribute(4, "sales"));
    }
    finally
    {
      // The flag is cleared in finally; otherwise it would stay set for later tests in the same
      // JVM.
      CancelOperation.setCancel(false);
    }
  }
}
