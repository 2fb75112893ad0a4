package sun.jdbc.odbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the JDBC-ODBC bridge, gone from the JDK. Creating it registers a driver for
 * jdbc:odbc:DSN. The DSN is looked up in the data sources file named by the setting odbc.ini
 * (default: odbc.ini on the class path) and the connection opened on the JDBC URL found there.
 * Statements pass through, with the Sybase forms the stand-in server cannot read rewritten:
 * db..table and db.dbo.table become db.table, and "use db" a change of current schema.
 */
public class JdbcOdbcDriver implements Driver
{
  private static final String PREFIX = "jdbc:odbc:";
  private static final Pattern USE = Pattern.compile("\\s*use\\s+(\\w+)\\s*", Pattern.CASE_INSENSITIVE);
  private static final Pattern QUALIFIED = Pattern.compile("(\\w+)\\.(?:dbo)?\\.(\\w+)");
  private static boolean s_registered = false;

  public JdbcOdbcDriver()
  {
    synchronized (JdbcOdbcDriver.class)
    {
      if (s_registered)
        return;
      try
      {
        DriverManager.registerDriver(this);
        s_registered = true;
      }
      catch (SQLException e)
      {
        System.out.println("JdbcOdbcDriver: " + e.getMessage());
      }
    }
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String dsn = url.substring(PREFIX.length());
    Properties sources = new Properties();
    String file = System.getProperty("odbc.ini");
    try (InputStream in = file != null ? new FileInputStream(file)
     : JdbcOdbcDriver.class.getResourceAsStream("/odbc.ini"))
    {
      sources.load(in);
    }
    catch (IOException | NullPointerException e)
    {
      throw new SQLException("[ODBC Driver Manager] cannot read the data sources: " + e);
    }
    String target = sources.getProperty(dsn);
    if (target == null)
      throw new SQLException("[ODBC Driver Manager] Data source name not found: " + dsn, "IM002");
    final Connection conn = DriverManager.getConnection(target, info);
    return (Connection)wrap(Connection.class, conn);
  }

  /**
   * A proxy of target that rewrites the SQL handed to it and wraps the statements it creates.
   */
  private static Object wrap(Class type, final Object target)
  {
    return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] { type },
     new InvocationHandler()
     {
       public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
       {
         if (args != null && args.length > 0 && args[0] instanceof String)
           args[0] = rewrite((String)args[0]);
         try
         {
           Object result = method.invoke(target, args);
           return method.getName().equals("createStatement") ? wrap(Statement.class, result) : result;
         }
         catch (InvocationTargetException e)
         {
           throw e.getCause();
         }
       }
     });
  }

  static String rewrite(String sql)
  {
    Matcher use = USE.matcher(sql);
    if (use.matches())
      return "SET SCHEMA " + use.group(1);
    return QUALIFIED.matcher(sql).replaceAll("$1.$2");
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 2;
  }

  public int getMinorVersion()
  {
    return 1;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
