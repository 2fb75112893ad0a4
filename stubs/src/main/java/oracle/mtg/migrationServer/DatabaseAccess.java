package oracle.mtg.migrationServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.mtg.migration.MigrationSQLException;

/**
 * Stand-in for the host program: its access to the repository. The repository is an H2
 * database in Oracle mode; its URL is the setting repository.url. Connections come with
 * auto-commit off and are committed when handed back. The host's own tables are created on
 * first use.
 */
public class DatabaseAccess
{
  public static final String DEFAULT_URL =
    "jdbc:h2:mem:repository;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
  private String m_url;
  private boolean m_created = false;

  public DatabaseAccess(String url)
  {
    m_url = url;
  }

  public synchronized Connection getRepositoryConnection() throws MigrationSQLException
  {
    try
    {
      Connection conn = DriverManager.getConnection(m_url, "repository", "");
      if (!m_created)
      {
        Statement stmt = conn.createStatement();
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_SOURCE_LOAD (DB_TYPE NUMBER(5), "
         + "SOURCE_SYS_TABLE VARCHAR2(60), ORACLE_SYS_TABLE VARCHAR2(60), MULTIPLE CHAR(1))");
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_PROJECT_ATTRIBUTES (PROJECT_ID NUMBER(10), "
         + "NAME VARCHAR2(60), ID NUMBER(10), VALUE VARCHAR2(255))");
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_SYSIDXCOL (DB_ID NUMBER(5), TABLE_ID NUMBER(10), "
         + "INDEX_NAME VARCHAR2(30), INDEX_NUM NUMBER(5), KEY_COLID NUMBER(5), KEY_COL VARCHAR2(30))");
        stmt.execute("CREATE TABLE IF NOT EXISTS MTG_SYSPRIMKEY (DB_ID NUMBER(5), PK_ID NUMBER(10), "
         + "PK_NAME VARCHAR2(30), INDEX_NUM NUMBER(5), TABLE_NAME VARCHAR2(30), KEY_COLID NUMBER(5), "
         + "KEY_COL VARCHAR2(30))");
        stmt.close();
        m_created = true;
      }
      conn.setAutoCommit(false);
      return conn;
    }
    catch (SQLException e)
    {
      throw new MigrationSQLException(e.getMessage());
    }
  }

  public void releaseRepositoryConnection(Connection conn)
  {
    try
    {
      if (conn != null && !conn.isClosed())
      {
        conn.commit();
        conn.close();
      }
    }
    catch (SQLException e)
    {
      System.out.println("DatabaseAccess.releaseRepositoryConnection: " + e.getMessage());
    }
  }

  public boolean isRepositoryOLite()
  {
    return Boolean.getBoolean("repository.olite");
  }
}
