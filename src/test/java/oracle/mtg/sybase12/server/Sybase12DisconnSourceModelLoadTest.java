/*
 * Exercises the offline load, which reads catalogue files from per-database folders under
 * stubs/sample/offline, as ExampleHost.offlineFolders maps them, instead of querying a server. One
 * test loads and then truncates. One drops the MASTER folder and expects the load to stop. One
 * appends a bad row to a copy of the sample and checks that the load goes on and logs that row.
 */
package oracle.mtg.sybase12.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ExampleHost;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.Repository;

import org.junit.Test;

public class Sybase12DisconnSourceModelLoadTest
{
  private static final File SAMPLE = new File("stubs/sample/offline");

  @Test
  public void loadFillsTablesAndProjectAndTruncateEmptiesThem() throws Exception
  {
    ServiceAccess access = Repository.installed();
    // The keys of this Hashtable are the database folders as File objects, as the loop in
    // folderWithoutMasterStops relies on.
    Hashtable folders = ExampleHost.offlineFolders(SAMPLE);
    new Sybase12DisconnSourceModelLoad(access).loadSourceModel(folders);
    assertEquals(3, Repository.count(access, "SYBASE12_SYSLOGINS WHERE DB_ID = 1"));
    assertEquals(9, Repository.count(access, "SYBASE12_SYSOBJECTS WHERE DB_ID = 4"));
    // KEYS1 is binary, so it is compared as hex text.
    assertEquals("0201", Repository.query(access, "SELECT RAWTOHEX(KEYS1) FROM SYBASE12_SYSINDEXES WHERE NAME = 'ux_orders_cust'"));
    // The access date must come through the file format with its time of day.
    assertEquals("2001-02-01 09:00:00", Repository.query(access,
     "SELECT TO_CHAR(ACCDATE, 'YYYY-MM-DD HH24:MI:SS') FROM SYBASE12_SYSLOGINS WHERE NAME = 'alice'"));
    // The load also fills the derived table MTG_SYSIDXCOL, not only the copied catalogue tables.
    assertEquals(4, Repository.count(access, "MTG_SYSIDXCOL WHERE DB_ID = 4"));
    // The load records sales, id 4, as the project's only source database.
    Attribute[] dbs = access.getProjectService().getMultiAttribute(1, "SOURCE_DATABASE");
    assertEquals(1, dbs.length);
    assertEquals(4, dbs[0].id);
    assertEquals("sales", dbs[0].value);

    // Truncation takes the same folders and must also empty the derived key tables.
    new Sybase12DisconnSourceModelLoad(access).truncateSourceModel(folders);
    String[] emptied = { "SYBASE12_SYSLOGINS", "SYBASE12_SYSOBJECTS", "MTG_SYSIDXCOL", "MTG_SYSPRIMKEY" };
    for (int i = 0; i < emptied.length; i++)
      assertEquals(emptied[i], 0, Repository.count(access, emptied[i]));
  }

  @Test(expected = MigrationStopException.class)
  public void folderWithoutMasterStops() throws Exception
  {
    Hashtable folders = ExampleHost.offlineFolders(SAMPLE);
    // Removing from the Hashtable while enumerating its keys does not throw, because the
    // Enumeration from Hashtable.keys is not fail-fast.
    for (Enumeration e = folders.keys(); e.hasMoreElements();)
    {
      File db = (File)e.nextElement();
      if (db.getName().equals("MASTER"))
        folders.remove(db);
    }
    // Without a MASTER folder the load must throw MigrationStopException.
    new Sybase12DisconnSourceModelLoad(Repository.installed()).loadSourceModel(folders);
  }

  @Test
  public void badRowIsLoggedAndTheRestLoads() throws Exception
  {
    // Works on a temporary copy so the shared sample files stay unchanged.
    File copy = Files.createTempDirectory("offline").toFile();
    String[] dbs = { "MASTER", "SALES" };
    for (int i = 0; i < dbs.length; i++)
    {
      new File(copy, dbs[i]).mkdir();
      File[] files = new File(SAMPLE, dbs[i]).listFiles();
      for (int j = 0; j < files.length; j++)
        Files.copy(files[j].toPath(), new File(copy, dbs[i] + "/" + files[j].getName()).toPath(),
         StandardCopyOption.REPLACE_EXISTING);
    }
    // Opened in append mode, so the extra line follows the sample rows.
    FileWriter users = new FileWriter(new File(copy, "SALES/SYBASE12_SYSUSERS.dat"), true);
    // The loader cannot turn this line into a row; the assertions below expect it logged with its
    // text.
    users.write("oneÑ7Ñ0ÑbobÑº\n");
    users.close();
    ServiceAccess access = Repository.installed();
    new Sybase12DisconnSourceModelLoad(access).loadSourceModel(ExampleHost.offlineFolders(copy));
    // The other user rows still load.
    assertEquals(5, Repository.count(access, "SYBASE12_SYSUSERS"));
    // The failure is the newest ERROR entry, and its message names the table and quotes the row.
    String error = (String)access.getLoggingService().getEntries(LoggingImpl.ERROR).lastElement();
    assertTrue(error, error.startsWith("Failed to load a row into SYBASE12_SYSUSERS;"));
    assertTrue(error, error.contains("bob"));
  }
}
