package oracle.mtg.sybase12;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ExampleHost;
import oracle.mtg.migrationServer.ProjectImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.server.SybaseSourceModelLoad;
import standin.sybase.SybaseServer;

/**
 * Test helper: fresh repositories, with the plug-in installed as the host installs it.
 */
public class Repository
{
  private static int s_count = 0;

  public static ServiceAccess installed() throws Exception
  {
    ServiceAccess access = new ServiceAccess("jdbc:h2:mem:test" + (s_count++)
     + ";MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1");
    ExampleHost.install(access);
    return access;
  }

  /**
   * A repository holding the server stand-in's sales database (id 4), captured online with the
   * project's settings.
   */
  public static ServiceAccess captured() throws Exception
  {
    ServiceAccess access = installed();
    SybaseServer.start();
    ProjectImpl project = access.getProjectService();
    project.setAttribute(1, "SOURCE_ODBC_DSN", 0, "SYBASE");
    project.setAttribute(1, "SOURCE_USERNAME", 0, SybaseServer.LOGIN);
    project.setAttribute(1, "SOURCE_PASSWORD", 0, SybaseServer.PASSWORD);
    project.setAttribute(1, "SOURCE_DATABASE", 4, "sales");
    new SybaseSourceModelLoad(access).loadSourceModel(new Attribute(4, "sales"));
    return access;
  }

  /**
   * The first column of the first row of a query on the repository, as text.
   */
  public static String query(ServiceAccess access, String sql) throws Exception
  {
    Connection conn = access.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(sql);
    String value = rs.next() ? rs.getString(1) : null;
    stmt.close();
    access.getDatabaseAccess().releaseRepositoryConnection(conn);
    return value;
  }

  public static int count(ServiceAccess access, String table) throws Exception
  {
    return Integer.parseInt(query(access, "SELECT COUNT(*) FROM " + table));
  }
}
