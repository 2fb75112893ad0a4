package standin.sybase;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.RunScript;

/**
 * Stand-in for a Sybase 12 server: an H2 database with one schema per Sybase database, seeded
 * with a small catalogue by sybase12.sql. Its URL, login and password are the settings
 * sybase.url, sybase.login and sybase.password; the ODBC data source SYBASE (odbc.ini) points
 * at it.
 */
public class SybaseServer
{
  public static final String URL = System.getProperty("sybase.url",
   "jdbc:h2:mem:sybase12;DB_CLOSE_DELAY=-1");
  public static final String LOGIN = System.getProperty("sybase.login", "sa");
  public static final String PASSWORD = System.getProperty("sybase.password", "sybase");
  private static boolean s_started = false;

  /**
   * Creates and seeds the server's database, once.
   */
  public static synchronized void start() throws SQLException
  {
    if (s_started)
      return;
    Connection conn = DriverManager.getConnection(URL, LOGIN, PASSWORD);
    RunScript.execute(conn, new InputStreamReader(
     SybaseServer.class.getResourceAsStream("sybase12.sql"), java.nio.charset.StandardCharsets.UTF_8));
    conn.close();
    s_started = true;
  }

  /**
   * The server's index_col(table, indid, n): the name of key column n of index indid of a table
   * of the current database, read from the column ids kept one byte a key in sysindexes.keys1;
   * null past the last key.
   */
  public static String indexCol(Connection conn, String table, int indid, int n) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement("SELECT o.id, i.keys1 FROM sysobjects o, "
     + "sysindexes i WHERE o.name = ? AND i.id = o.id AND i.indid = ?");
    ps.setString(1, table);
    ps.setInt(2, indid);
    ResultSet rs = ps.executeQuery();
    byte[] keys = rs.next() ? rs.getBytes(2) : null;
    int id = keys == null ? 0 : rs.getInt(1);
    ps.close();
    if (keys == null || n < 1 || n > keys.length)
      return null;
    ps = conn.prepareStatement("SELECT name FROM syscolumns WHERE id = ? AND colid = ?");
    ps.setInt(1, id);
    ps.setInt(2, keys[n - 1] & 0xff);
    rs = ps.executeQuery();
    String name = rs.next() ? rs.getString(1) : null;
    ps.close();
    return name;
  }
}
