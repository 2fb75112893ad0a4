/*
 * Serves a database-migration plugin: it opens pooled ODBC connections to the source server, reads
 * the catalog copies held in the repository and returns them as typed arrays, and deletes captured
 * objects, cascading into the target model. The catalog copies cover logins, users, groups,
 * tables, indexes, keys, views, procedures, triggers, checks, rules, user types and stored SQL
 * text. setServiceAccess must run before init, which fetches the logging, database, project and
 * model services, builds the source connection cache and reads the project id used for project
 * attributes. Getters that declare MigrationSQLException rethrow SQL errors as it, while removal,
 * preference and mapping methods print errors and return. Per-database index and primary-key lists
 * are cached in two hashtables that getDatabasesToMigrate resets and the index readers fill.
 */
package oracle.mtg.sybase12.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.LogViewer;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ColumnDependencyChange;
import oracle.mtg.migrationServer.DataTypeMap;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Dependency;
import oracle.mtg.migrationServer.DependencyManagerImpl;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ProjectImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.UserDefinedService;
import oracle.mtg.oracleModel.server.OracleModelImpl;
import oracle.mtg.oracleModel.server.TypeMappings;
import oracle.mtg.plugin.server.ConnectionCache;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.sybase12.ui.SybaseGenerateErrorReference;

import sun.jdbc.odbc.JdbcOdbcDriver;

/**
 * Implements the plugin service contract together with the UserDefinedService lifecycle and the
 * log-viewer callback; error texts are looked up in res with keys from the plugin ResConsts
 * interface.
 */
public class SybaseServiceImpl implements SybaseService, UserDefinedService, LogViewer, ResConsts, oracle.mtg.plugin.server.ResConsts
{
  private static String      m_CORBAname    = "SybaseServiceImpl";
  /**
   * Static, so the bundle is loaded once when the class initialises, and a missing bundle makes
   * class initialisation fail.
   */
  static ResourceBundle      res            = ResourceBundle.getBundle( "oracle.mtg.sybase12.server.SybaseServerRes" );
  private ServiceAccess      m_serviceAccess;
  private ProjectImpl         m_projectService;
  /**
   * Set by init from the project service; it stays 0 if init has not run or getProjectId threw.
   */
  private int                m_projectId;
  private String             m_dbOwnerName  = null;
  private LoggingImpl        m_logService;
  private DatabaseAccess     m_dbAccess;
  /**
   * Held DSN name; while it is null or empty, getSourceODBCDataSource reads it from the project,
   * and setSourceODBCDataSource overrides it at any time.
   */
  private String             m_odbcDSN      = "";
  /**
   * Pool for source-server connections only, created in init and emptied in deinit; repository
   * connections come from m_dbAccess instead.
   */
  private ConnectionCache    _cache;
  /**
   * Guards _registerDriver so the driver object is created once per service instance.
   */
  private boolean            _driverRegistered = false;

  //sets
  private Hashtable          m_indices = new Hashtable();
  /**
   * Both tables map an Integer database id from hashKey to a Vector of Index: m_indices holds
   * plain indexes and m_primKeys primary keys, as split by getIndexAndPKeys.
   */
  private Hashtable          m_primKeys = new Hashtable();

  /**
   * Used to remove objects from the target model and to resolve unique ids in getEntityID; it is
   * assigned in both setServiceAccess and init.
   */
  private OracleModelImpl    _oraModelService;

  //Force the connection cache to have a minimum of N connections
  private static final int CACHE_SIZE = 5;


  // [START] Lifecycle Management
  /**
   * this is called at the very beginning. The UserDefinedService
   * should only store off the service access
   */
  public void setServiceAccess( ServiceAccess access )
  {
    // Stored first because init reads every other service from it, so this call must come before
    // init.
    m_serviceAccess = access;
    _oraModelService = m_serviceAccess.getOracleModelService();
  }

  /**
   * looks up the services and creates the connection cache
   */
  public synchronized void init()
  {
    // Registering this object as a log viewer routes opened log entries to viewLogEntry.
    m_logService = m_serviceAccess.getLoggingService();
    m_logService.registerLogViewer( this );
    m_dbAccess = m_serviceAccess.getDatabaseAccess();
    m_projectService = m_serviceAccess.getProjectService();
    _oraModelService = m_serviceAccess.getOracleModelService();
    //Create the connection cache
    String s = System.getProperty("CACHE_SIZE");
    // An optional CACHE_SIZE system property can only raise the pool size: "3" gives 5, "8" gives
    // 8, and an absent or empty value keeps 5. A non-numeric value makes parseInt throw
    // NumberFormatException out of init.
    int cacheSize = CACHE_SIZE;
    if (s != null && s.length() != 0)
    {
      cacheSize = Integer.parseInt(s);
      if ( cacheSize < CACHE_SIZE )
        cacheSize = CACHE_SIZE;
    }
    // Built after the size check so the pool never starts below CACHE_SIZE connections.
    _cache = new ConnectionCache(cacheSize,false);
    try
    {
      // If this lookup throws, the error is printed and m_projectId keeps its previous value, so
      // project attribute lookups use that id.
      m_projectId = m_projectService.getProjectId();
    }
    catch(Exception e)
    {
      System.out.println("EXCEPTION : " + "SybaseServiceImpl.getIDOfDatabaseToMigrate() " + e.toString());
    }
  }

  /**
   * opens the object that failed, as referenced by a log entry
   */
  public void viewLogEntry( int severity, int category, int entryType,
   String source, String text, int lineNo, int colNo, String detail,
   int sequence, Object data )
  {
    try
    {
      // Only ErrorReference payloads are acted on; any other data, including null, fails the
      // instanceof test and does nothing.
      if (data instanceof ErrorReference)
      {
        SybaseGenerateErrorReference geneRef = new SybaseGenerateErrorReference();
        ErrorReference ref = (ErrorReference)data;
        ref.getSourceRow();
        int refType = ref.getType();
        // The reference type picks the viewer: 1 opens a failed procedure, 2 a trigger, 3 a view;
        // 0 is printed as unknown and any other value is ignored.
        switch (refType)
        {
          case 0:
            System.out.println("UNKNOWN type in SybaseServiceImpl");
            break;
          case 1:
            geneRef.procedureFailed(ref);
            break;
          case 2:
            geneRef.triggerFailed(ref);
            break;
          case 3:
            geneRef.viewFailed(ref);
            break;
          default:
            break;
        }
      }
    }
    catch(Exception e)
    {
      // Exceptions from the viewers are printed and not passed back to the logging service.
      System.out.println("EXCEPTION : " + "SybaseServiceImpl " + e.toString());
    }
  }

  /**
   * we're being thrown away...
   */

  public synchronized void deinit()
  {  
    //Close all connections in the cache
    _cache.closeConnections();
  }
  // [END] Lifecycle Management



  public String getCorbaName()
  {
    return m_CORBAname;
  }

  private void _registerDriver()
  {
    // Creating a JdbcOdbcDriver instance loads the driver class so DriverManager can resolve
    // jdbc:odbc: URLs; the flag keeps that from repeating on each getSourceConnection call.
    if (!_driverRegistered)
    {
      new JdbcOdbcDriver();
      _driverRegistered = true;
    }
  }

  /**
   * Builds the URL from the DSN, so DSN srcdb gives jdbc:odbc:srcdb, and asks the cache for a
   * connection with the project's source username and password, which are read from the project on
   * each call. Callers give it back with releaseSourceConnection to reuse it or
   * closeSourceConnection to discard it.
   */
  public Connection getSourceConnection() throws SQLException
  {
    _registerDriver();
    String dbURL = "jdbc:odbc:" + getSourceODBCDataSource();
    return _cache.getConnection( getSourceUsername(), getSourcePassword(),
    dbURL );
  }

  public void releaseSourceConnection( Connection connection )
  {
    _cache.releaseConnection( connection );
  }

  public void closeSourceConnection( Connection connection )
  {
    _cache.closeConnection( connection );
  }

  /**
   * Returns an empty string when the project lookup throws, so a failed lookup and an empty stored
   * value look the same to callers.
   */
  public String getSourceUsername()
  {
    String username = "";
    try
    {
      username = m_projectService.getSingleAttribute( m_projectId,
       "SOURCE_USERNAME", 0 );
    }
    catch(Exception e)
    {}
    return username;
  }

  /**
   * Same lookup and empty-string fallback as getSourceUsername, for the SOURCE_PASSWORD attribute.
   */
  public String getSourcePassword()
  {
    String password = "";
    try
    {
      password = m_projectService.getSingleAttribute( m_projectId,
       "SOURCE_PASSWORD", 0 );
    }
    catch(Exception e)
    {}
    return password;
  }

  public void setSourceODBCDataSource(String odbc)
  {
    m_odbcDSN = odbc;
  }

  public String getSourceODBCDataSource()
  {
    // The project is asked only while no DSN is held; once a non-empty value is stored it is
    // reused for later connections, and a failed lookup leaves the field as it was.
    if ( m_odbcDSN == null || m_odbcDSN.length() == 0 )
    {
      try
      {
        m_odbcDSN = m_projectService.getSingleAttribute( m_projectId,
         "SOURCE_ODBC_DSN", 0 );
      }
      catch(Exception e)
      {}
    }
    return m_odbcDSN;
  }

  /**
   * Stores one row of parse options. parseOptions must hold at least 16 strings in table column
   * order: [0] source database id, [1] object id, [2] object type, [3] to [15] the 13 option
   * columns from FUNCTION_PROCEDURE to REPLICATE_TRANCOUNT. Object id "0" saves a type-wide
   * default and any other id a per-object override; each path updates an existing row or inserts a
   * new one. SQL and repository errors are printed and the connection released; nothing is thrown.
   */
  public void saveParseOptions(String[] parseOptions)
  {
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    String sql = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      PreparedStatement ps;
      // The insert names no columns, so its 16 values bind to the table's columns in their defined
      // order, which has to match the parseOptions layout.
      String insertSql = "INSERT INTO SYB12_PARSE_OPTIONS_PREF VALUES ( "
       + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
      // A type-wide row is keyed by database and object type, with object id 0.
      if (parseOptions[1].equals("0"))
      {
        // This existence check for the type-wide row, keyed by database and type, decides between
        // the update and the insert.
        sql = "SELECT OBJECT_TYPE FROM SYB12_PARSE_OPTIONS_PREF "
         + "where SOURCE_DB_ID = ? and OBJECT_TYPE = ? and OBJECT_ID = 0";
        ps = prepareWithStrings(conn, sql, new String[] { parseOptions[0], parseOptions[2] });
        stmt = ps;
        rs = ps.executeQuery();
        boolean exists = rs.next();
        rs.close();
        stmt.close();
        if (exists)
        {
          sql = "   UPDATE SYB12_PARSE_OPTIONS_PREF SET "
           + "SOURCE_DB_ID = ?, "
           + "OBJECT_ID    = ?, "
           + "OBJECT_TYPE  = ?, "
           + "FUNCTION_PROCEDURE = ?, "
           + "FUNCTION_RETURN = ?, "
           + "RESULT_SET = ?, "
           + "EXCEPTIONS = ?, "
           + "DEBUG = ?, "
           + "VARIABLE_PREFIX =  ?, "
           + "COMMENTS = ?, "
           + "ALIAS = ?, "
           + "IN_OUT = ?, "
           + "APPEND_PROC_NAME = ?, "
           + "O8I_TEMP_TABLE = ?, "
           + "MORE_RESERVED_WORDS = ?, "
           + "REPLICATE_TRANCOUNT = ? "
           + "WHERE SOURCE_DB_ID = ? and OBJECT_TYPE = ? and OBJECT_ID = 0";
          // Parameters 1 to 16 take parseOptions[0] to [15] for the SET list, and 17 and 18 take
          // the database id and object type for the WHERE clause.
          String[] values = new String[18];
          for (int i = 0; i < 16; i++)
            values[i] = parseOptions[i] + " ";
          values[16] = parseOptions[0] + " ";
          values[17] = parseOptions[2];
          ps = prepareWithStrings(conn, sql, values);
          stmt = ps;
          ps.executeUpdate();
          stmt.close();
        }
        else
        {
          // Copies only the first 16 entries, so extra array elements are ignored and a shorter
          // array makes arraycopy throw an IndexOutOfBoundsException.
          String[] row = new String[16];
          System.arraycopy(parseOptions, 0, row, 0, row.length);
          ps = prepareWithStrings(conn, insertSql, row);
          stmt = ps;
          ps.executeUpdate();
          stmt.close();
        }
        // After the type-wide row is saved, every per-object row for the same database and type is
        // deleted, so the new default replaces all earlier overrides. For example, saving type P
        // for database 7 removes rows (7, P, 12) and (7, P, 40) and keeps (7, P, 0).
        sql = "delete from SYB12_PARSE_OPTIONS_PREF where SOURCE_DB_ID = ?"
         + " and OBJECT_TYPE = ?"
          + " and OBJECT_ID != 0";
        ps = prepareWithStrings(conn, sql, new String[] { parseOptions[0], parseOptions[2] });
        stmt = ps;
        ps.executeUpdate();
        stmt.close();
      }
      else
      {
        if (!parseOptions[1].equals("0"))
        {
          // Per-object rows are matched on database and object id only; the object type is not
          // part of this key.
          sql = "SELECT OBJECT_ID FROM SYB12_PARSE_OPTIONS_PREF where SOURCE_DB_ID = ?"
           + " and OBJECT_ID = ?";
          ps = prepareWithStrings(conn, sql, new String[] { parseOptions[0], parseOptions[1] });
          stmt = ps;
          rs = ps.executeQuery();
          boolean exists = rs.next();
          rs.close();
          stmt.close();
          if (exists)
          {
            sql = "   UPDATE SYB12_PARSE_OPTIONS_PREF SET "
             + "   FUNCTION_PROCEDURE = ?, "
             + "FUNCTION_RETURN = ?, "
             + "RESULT_SET = ?, "
             + "EXCEPTIONS = ?, "
             + "DEBUG = ?, "
             + "VARIABLE_PREFIX =  ?, "
             + "COMMENTS = ?, "
             + "ALIAS = ?, "
             + "IN_OUT = ?, "
             + "APPEND_PROC_NAME = ?, "
             + "O8I_TEMP_TABLE = ?, "
             + "MORE_RESERVED_WORDS = ?, "
             + "REPLICATE_TRANCOUNT = ? "
             + "WHERE SOURCE_DB_ID = ? and OBJECT_ID = ?";
            // Parameters 1 to 13 take the option values parseOptions[3] to [15], and 14 and 15
            // take the database and object ids for the WHERE clause, so the key columns themselves
            // stay unchanged.
            String[] values = new String[15];
            System.arraycopy(parseOptions, 3, values, 0, 13);
            values[13] = parseOptions[0];
            values[14] = parseOptions[1];
            ps = prepareWithStrings(conn, sql, values);
            stmt = ps;
            ps.executeUpdate();
            stmt.close();
          }
          else
          {
            String[] row = new String[16];
            System.arraycopy(parseOptions, 0, row, 0, row.length);
            ps = prepareWithStrings(conn, insertSql, row);
            stmt = ps;
            ps.executeUpdate();
            stmt.close();
          }
        }
      }
      m_dbAccess.releaseRepositoryConnection(conn);
    }
    catch (SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      System.out.println("EXCEPTION : " + "PreferenceServiceImpl.recordParseOptions() "
       + sqle.getMessage());
      // error: something went wrong on our side
      m_dbAccess.releaseRepositoryConnection(conn);
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException se){}
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (SQLException se){}

    }
    catch (MigrationSQLException me)
    {
      System.out.println("EXCEPTION : " + "PreferenceServiceImpl.recordParseOptions() "
       + me.toString() + "");
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException se){}
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (SQLException se){}
      m_dbAccess.releaseRepositoryConnection(conn);
    }
  }

  /**
   * Prepares sql and binds each value as a string to parameters 1 to n in array order; the array
   * length has to equal the number of placeholders. The caller owns the returned statement and
   * closes it.
   */
  private PreparedStatement prepareWithStrings(Connection conn, String sql, String[] values)
  throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(sql);
    for (int i = 0; i < values.length; i++)
      ps.setString(i + 1, values[i]);
    return ps;
  }

  //[BEGIN] UI interaction
  public Attribute[] getDatabases( String user, String pass, String odbc )
  throws MigrationSQLException
  {
    // Lists the databases on a source server by querying its master catalog directly with the
    // given DSN and credentials, outside the connection cache and the repository; the connection
    // is closed before returning. Each row becomes an Attribute of dbid and name, sorted by
    // upper-case name. A connect or query failure closes what is open and is rethrown as
    // MigrationSQLException.
    Connection conn = null;
    Vector res = new Vector();
    Statement stmt = null;
    ResultSet sRes;
    String dbName;
    int dbId;
    try
    {
      // This path does not use _registerDriver or its flag; a driver object is created on every
      // call before DriverManager is asked for the connection.
      new JdbcOdbcDriver();
      conn = DriverManager.getConnection( "jdbc:odbc:" + odbc, user, pass);
      conn.getMetaData().getDatabaseProductVersion();
      stmt = conn.createStatement();
      sRes = stmt.executeQuery("select name, dbid from master..sysdatabases order by upper(name)");
      while (sRes.next() )
      {
        dbName=sRes.getString( 1 );
        dbId=sRes.getInt( 2 );
        res.addElement(new Attribute(dbId,dbName));
      }
      sRes.close();
      stmt.close();
      conn.close();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      // error: something went wrong on our side
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException se){}
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (SQLException se){}
      throw new MigrationSQLException( sqle.getMessage() );
    }
    //convert the vector to an array
    Attribute[] dbs = new Attribute[res.size()];
    // Copies the collected Vector into a typed array in element order and then clears the Vector;
    // the other list getters end the same way.
    int i = 0;
    for(Enumeration e = res.elements(); e.hasMoreElements();)
    {
      dbs[i] = (Attribute)e.nextElement();
      i++;
    }
    res.removeAllElements();
    return dbs;
  }

  /**
   * Wraps the id as an Integer key for m_indices and m_primKeys; equal ids give equal keys, so
   * entries put by one call are found by the next.
   */
  private Integer hashKey(int id)
  {
    return new Integer(id);
  }

  public Attribute[] getDatabasesToMigrate() 
  {
    // Both caches are rebuilt with an empty vector per project database, which drops anything
    // cached earlier. If the lookup fails, whatever dbs holds is returned, possibly null.
    m_indices = new Hashtable();
    m_primKeys = new Hashtable();
    Attribute[] dbs = null;
    try
    {
      // Each SOURCE_DATABASE attribute carries the database id in id and its name in value;
      // getIDOfDatabaseToMigrate reads the same pairs.
      dbs = m_projectService.getMultiAttribute(
       m_projectId,
       "SOURCE_DATABASE" );
      for (int i = 0; i < dbs.length; i++)
      {
        m_indices.put(hashKey(dbs[i].id), new Vector());
        m_primKeys.put(hashKey(dbs[i].id),new Vector());
      }
    }
    catch(Exception e)
    {
      System.out.println("EXCEPTION : " + "SybaseServiceImpl.getDatabasesToMigrate() " + e.toString());
      return dbs;
    }
    return dbs;
  }

  /**
   * Resolves a database name to its id by exact, case-sensitive comparison with the project's
   * SOURCE_DATABASE values, first match winning. Returns -1 when nothing matches or the lookup
   * throws, which includes a null dbName when the list is not empty.
   */
  private int getIDOfDatabaseToMigrate(String dbName)
  {
    try
    {
      Attribute[] dbs = m_projectService.getMultiAttribute(
       m_projectId,
       "SOURCE_DATABASE" );
      for (int i = 0; i < dbs.length; i++)
      {
        if (dbName.compareTo(dbs[i].value) == 0)
        {
          return dbs[i].id;
        }
      }
    }
    catch(Exception e)
    {
      System.out.println("EXCEPTION : " + "SybaseServiceImpl.getIDOfDatabaseToMigrate() " + e.toString());
    }
    return -1;
  }

  /**
   * implements the getLogins from the SybaseService interface.
   */
  public Login[] getLogins() throws MigrationSQLException
  {
    // Reads every captured login from the repository, sorted by upper-case name, building each
    // Login from NAME, DBNAME, ACCDATE and SUID.
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery( "select \"NAME\", \"DBNAME\", \"ACCDATE\", \"SUID\" "
      + "from SYBASE12_SYSLOGINS order by upper(\"NAME\")" );
      while ( sRes.next() )
      {
        String name = sRes.getString( "NAME" );
        String dbname = sRes.getString( "DBNAME" );
        String accdate = sRes.getString( "ACCDATE" );
        int id = sRes.getInt( "SUID" );
        res.addElement( new Login( name, dbname, accdate, id ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_LOGINS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Login[] logins = new Login[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      logins[i] = ( Login )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return logins;
  }

  /**
   * Maps a database user name to the login bound to it through SUID in database db_id. Returns
   * user unchanged when no row matches or on any SQL or repository error; if several rows match,
   * the last one read wins.
   */
  public String getLogin(int db_id, String user)
  {
    Statement stmt = null;
    Connection conn = null;
    ResultSet sRes = null;
    String res = user;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      PreparedStatement pStmt = conn.prepareStatement( "select b.name from sybase12_sysusers a, sybase12_syslogins b "
      + " where a.name = ? and a.db_id = "+ Integer.toString(db_id) + " and a.suid = b.suid");
      stmt = pStmt;
      pStmt.setString(1, user);
      sRes = pStmt.executeQuery();
      while (sRes.next())
      {
        res = sRes.getString(1);
      }
    }
    catch ( SQLException sqle )
    {
    }
    catch ( MigrationSQLException me)
    {
    }
    try
    {
      if ( stmt != null )
        stmt.close();
    }
    catch ( SQLException se )
    {
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    return res;
  }

  /**
   * implements the getGroups from the SybaseService interface
   */
  public Group[] getGroups( int db ) throws MigrationSQLException
  {
    // Group rows are those with UID 0 or above 16383; removeUsers and removeDatabase use the same
    // boundary and treat UID 1 to 16383 as ordinary users.
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery( "select \"NAME\", \"UID\" from SYBASE12_SYSUSERS where "
      + "(\"UID\" = 0 or \"UID\" > 16383) and \"DB_ID\" = " + Integer.toString( db )
      + " order by upper(\"NAME\")" );
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int uid = sRes.getInt( 2 );
        res.addElement( new Group( name, uid ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_GROUPS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Group[] groups = new Group[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      groups[i] = ( Group )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return groups;
  }

  /**
   * implements getUsers from the SybaseService interface
   */
  public User[] getUsers( int db, int gid ) throws MigrationSQLException
  {
    // Returns the members of group gid in database db with their login names; the inner join on
    // SUID drops any user that has no login row.
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery( "select a.\"NAME\", a.\"UID\",  b.\"NAME\" "
      + "from SYBASE12_SYSUSERS a, SYBASE12_SYSLOGINS b where a.\"GID\" = " + Integer.toString( gid )
      + " and a.\"SUID\" = b.\"SUID\" and " + "a.\"DB_ID\" = " + Integer.toString( db )
      + " order by upper(a.\"NAME\")" );
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int uid = sRes.getInt( 2 );
        String login = sRes.getString( 3 );
        res.addElement( new User( name, uid, login, gid ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERS )
       + sqle.getMessage() );
    }
    //convert the vector
    User[] users = new User[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      users[i] = ( User )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return users;
  }

  /**
   * implements getDatabaseOwner from the SybaseService interface
   */
  public String getDatabaseOwner(String name) throws MigrationSQLException
  {
    // Finds the owning login by joining the database's SUID to the login table, matching the name
    // case-insensitively. The first matching row wins; with none, the localized UNKNOWN text is
    // returned.
    Statement stmt = null;
    Connection conn = null;
    String res = SybaseServiceImpl.res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      PreparedStatement pStmt = conn.prepareStatement( "select L.NAME from SYBASE12_SYSLOGINS L, SYBASE12_SYSDATABASES D where L.SUID = D.SUID and UPPER(D.NAME) = ?" );
      stmt = pStmt;
      pStmt.setString(1, name.toUpperCase());
      ResultSet sRes = pStmt.executeQuery();
      if (sRes.next())
      {
        res = sRes.getString(1);
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
         oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_DBO )
         + sqle.getMessage() );
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    return res;
  }

  /**
   * implements getDatabaseOwner from the SybaseService interface
   */
  public String getDatabaseOwner( int dbId) throws MigrationSQLException
  {
    // Same owner lookup keyed by database id instead of name, with the same UNKNOWN fallback.
    Statement stmt = null;
    Connection conn = null;
    String res = SybaseServiceImpl.res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery("select L.NAME from SYBASE12_SYSLOGINS L, SYBASE12_SYSDATABASES D where L.SUID = D.SUID and D.DBID = " + Integer.toString(dbId));
      if (sRes.next())
      {
        res = sRes.getString(1);
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_DBO )
       + sqle.getMessage() );
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    return res;
  }

  /**
   * implements getUsername from the SybaseService interface
   */
  public String getUsername(int dbId, int uid) throws MigrationSQLException
  {
    // Returns the name for uid in database dbId, or the UNKNOWN text when no such user exists.
    Statement stmt = null;
    Connection conn = null;
    String res = SybaseServiceImpl.res.getString(oracle.mtg.plugin.server.ResConsts.UNKNOWN);
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery( "select \"NAME\" from SYBASE12_SYSUSERS where \"UID\" = " + Integer.toString(uid) + " and \"DB_ID\" = " + Integer.toString(dbId) );
      if (sRes.next())
      {
        res = sRes.getString(1);
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERS )
       + sqle.getMessage() );
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    return res;
  }

  /**
   * implements the getForeignKeys from the SybaseService interface
   */
  public ForeignKey[] getForeignKeys( int dbId ) throws MigrationSQLException
  {
    // Lists the RI constraint objects of database dbId. Each one is joined through the references
    // table to its referencing table f and referenced table t, both of type U, and its owner is
    // joined to the login that user maps to. Rows are sorted by upper-case constraint name.
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery(
          "select  o.id, o.name , u.name, l.name, f.name, t.name " +
         " from   sybase12_sysobjects o,            "+
         "sybase12_sysobjects f,            "+
         "sybase12_sysobjects t,            "+
         "sybase12_sysusers u,              "+
         "sybase12_syslogins l,             "+
         "sybase12_sysreferences r   "+
         "where  o.type = 'RI'              "+
         "and    o.db_id = "+dbId+
         " AND    o.DB_ID = u.DB_ID       "+  
         " AND    u.\"UID\" = o.\"UID\"   "+
         " AND    u.\"SUID\" = l.\"SUID\" "+
         " and    r.constrid = o.id       "+  
         " AND    o.DB_ID = r.DB_ID       "+  
         " AND    o.DB_ID = f.DB_ID       "+  
         " AND    o.DB_ID = t.DB_ID       "+  
         " and    f.id = r.tableid         "+  
         " and    t.id = r.reftabid         "+  
         " and    f.type =  t.type        "+  
         " and    t.type = 'U' order by upper(o.name)");
        while ( sRes.next() )
      {
        int id = sRes.getInt( 1 );
        String name = sRes.getString( 2 );
        String owner = sRes.getString( 3 );
        String t = sRes.getString( 4 );

        // An owner named dbo, in any case, is replaced by that owner's login name, so owner dbo
        // with login admin gives admin; any other owner keeps the user name.
        if(owner.equalsIgnoreCase("dbo"))
          owner = t;

        String table_name = sRes.getString( 5 );
        String ref_table_name = sRes.getString( 6 );

        res.addElement( new ForeignKey( id, name, owner, table_name, ref_table_name));
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_FKS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    ForeignKey[] fks = new ForeignKey[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      fks[i] = ( ForeignKey )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return fks;
  }

  /**
   * implements the getViews from the SybaseService interface
   */
  public View[] getViews( int dbId ) throws MigrationSQLException
  {
    // Lists type V objects with their owner's user name; DISTINCT keeps each id, name and owner
    // combination once.
    String db_Id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes =
       stmt.executeQuery("SELECT DISTINCT a.\"ID\", a.\"NAME\", c.\"NAME\" "
       + " from   sybase12_sysobjects a, "
       + " sybase12_sysusers c "
       + " where  a.\"DB_ID\" = " + db_Id + " and c.\"DB_ID\" = " + db_Id
       + " and   a.\"TYPE\"='V' and   a.\"UID\" = c.\"UID\" "
       + " order by upper(a.\"NAME\")");
      while ( sRes.next() )
      {
        int id = sRes.getInt( 1 );
        String name = sRes.getString( 2 );
        String owner = sRes.getString( 3 );
        res.addElement( new View( id, name, owner ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_VIEWS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    View[] views = new View[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      views[i] = ( View )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return views;
  }

  /**
   * implements getTriggers from SybaseService interface
   */
  public Trigger[] getTriggers( int dbId ) throws MigrationSQLException
  {
    // Same query shape as getViews, selecting type TR objects.
    String db_Id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes =
       stmt.executeQuery("SELECT DISTINCT a.\"ID\", a.\"NAME\", c.\"NAME\" "
         + "from   sybase12_sysobjects a, "
         + " sybase12_sysusers c "
         + "where  a.\"DB_ID\" = " + db_Id + " and c.\"DB_ID\" = " + db_Id
         + " and   a.\"TYPE\"='TR' and   a.\"UID\" = c.\"UID\" "
         + " order by upper(a.\"NAME\")");
      while ( sRes.next() )
      {
        int id = sRes.getInt( 1 );
        String name = sRes.getString( 2 );
        String owner = sRes.getString( 3 );
        res.addElement( new Trigger( id, name, owner ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TRIGGERS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Trigger[] triggers = new Trigger[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      triggers[i] = ( Trigger )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return triggers;
  }

  /**
   * implements getIndices from SybaseService interface
  */
  public Index[] getIndices(int db_id) throws MigrationSQLException
  {
    // Returns the plain indexes of db_id from m_indices when that entry holds elements, and
    // otherwise loads both lists with getIndexAndPKeys. On a load the primary keys fill m_primKeys
    // only if its entry is missing or empty; the freshly loaded index list is not put into
    // m_indices here.
    Vector[] indyData;
    // An empty or missing entry means the list must be loaded from the repository.
    Vector res = (Vector)m_indices.get(hashKey(db_id));
    if (res == null || res.isEmpty())
    {
      try
      {
        indyData = getIndexAndPKeys(db_id);
        res = indyData[1];
        Vector prim = (Vector)m_primKeys.get(hashKey(db_id));
        if (prim == null || prim.isEmpty())
        {
          m_primKeys.put(hashKey(db_id), indyData[0]);
        }
      }
      catch (MigrationSQLException sqle)
      {
        throw new MigrationSQLException(SybaseServiceImpl.res.getString(
         oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_INDEXES ) + sqle.toString() );
      }
    }
    Index[] indices = new Index[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      indices[i] = ( Index )e.nextElement();
      i++;
    }
    // When res came from m_indices, clearing it after the copy also empties that stored Vector, so
    // the next call finds it empty and loads from the repository again.
    res.removeAllElements();
    return indices;
  }

  /**
   * implements getPrimaryKeys from SybaseService interface
   */
  public Index[] getPrimaryKeys(int db_id) throws MigrationSQLException
  {
    // Mirror of getIndices: a load stores the index list in m_indices only if that entry is
    // missing or empty, and the fresh primary-key list is not put into m_primKeys.
    Vector[] indexData;
    // Same once-only cache as getIndices, read from m_primKeys.
    Vector res = (Vector)m_primKeys.get(hashKey(db_id));
    if (res == null || res.isEmpty())
    {
      try
      {
        indexData = getIndexAndPKeys(db_id);
        res = indexData[0];
        Vector indy = (Vector)m_indices.get(hashKey(db_id));
        if (indy == null || indy.isEmpty())
        {
          m_indices.put(hashKey(db_id), indexData[1]);
        }
      }
      catch (MigrationSQLException sqle)
      {
        throw new MigrationSQLException(SybaseServiceImpl.res.getString(
         oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_PK ) + sqle.toString() );
      }
    }
    Index[] primaryKeys = new Index[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      primaryKeys[i] = ( Index )e.nextElement();
      i++;
    }
    // As in getIndices, clearing a Vector taken from m_primKeys empties the stored entry, so the
    // next call reloads.
    res.removeAllElements();
    return primaryKeys;
  }

  /**
   * Retrieve the list of indices for the database identified by db_id.
   * At the same time retrieve the list of primary keys for the database
   * identified by db_id.
   */
  private Vector[] getIndexAndPKeys(int db_id) throws MigrationSQLException
  {
    String db_Id = Integer.toString(db_id);
    Vector idxRes = new Vector();
    Vector pkRes = new Vector();
    // Maps each primary-key name already seen to its table name; only key lookups and puts are
    // used, so the Properties instance works as a plain Hashtable.
    Hashtable pkNames = new Properties();
    String name = "";
    Statement stmt = null;
    Statement stmt2 = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      stmt2 = conn.createStatement();
      // Selects indexes on user tables with at least one key column, dropping rows whose status
      // and status2 both fall in the listed set. MOD(x,16) in {2,3,6,7,10,11,14,15} holds exactly
      // when bit 0x02 of a non-negative x is set: 18 mod 16 = 2 qualifies, 17 mod 16 = 1 does not.
      // An index is therefore listed unless both status words carry that bit.
      ResultSet ir = stmt.executeQuery("SELECT i.\"ID\", i.\"INDID\" "+
       ",i.\"NAME\", "+
         "              i.\"STATUS\", o.\"NAME\" "+
         " FROM "+
         " sybase12_sysobjects o, "+
         "sybase12_sysindexes i "+
         " WHERE o.\"TYPE\"='U' "+
         " AND   o.\"ID\" = i.\"ID\" "+
         " AND   i.\"KEYCNT\" > 0 "+
         " AND (  MOD(i.status,16) NOT IN (2,3,6,7,10,11,14,15)  OR " +
          " MOD(i.status2,16) NOT IN (2,3,6,7,10,11,14,15) ) " +
         " AND   o.\"DB_ID\" = i.\"DB_ID\" "+
         "   AND   o.\"DB_ID\" = " + db_Id +
          " order by upper(i.\"NAME\")");
      while (ir.next())
      {
        int id = ir.getInt(1);
        int indid = ir.getInt(2);
        name = ir.getString(3);
        int status = ir.getInt(4);
        String tname = ir.getString(5);
        boolean unique;
        // The same 0x02 bit of status marks the index unique; rows reach here with it set when
        // status2 lacks it. Example: status 18 gives 18 & 2 = 2, so unique is true.
        if( (status & 0x02) == 0x02)
          unique = true;
        else
          unique = false;
        Index indy = new Index(id, indid, name,tname, unique);
        idxRes.addElement(indy);
      }
      ir.close();
      stmt.close();
      //collect the primaryKeys separately from indices so that duplicates
      //in index names
      //can be eradicated
      ir = stmt2.executeQuery("SELECT t.ID, i.\"INDID\" "+
       ", i.NAME, t.name         " +
       " FROM sybase12_sysobjects t, " +
       "sybase12_sysindexes i  " +
       " where MOD(i.status,16) IN (2,3,6,7,10,11,14,15) " +
       " and MOD(i.status2,16) IN (2,3,6,7,10,11,14,15) " +
       " AND t.db_id = " + db_Id +
       " and t.db_id = i.db_id            " +
       " and t.type = 'U'            " +
       " and i.id = t.id " +
       " order by upper(i.NAME)");
      while(ir.next())
      {
        int id = ir.getInt(1);
        int indid = ir.getInt(2);
        name = ir.getString(3);
        String tname = ir.getString(4);
        // Duplicate primary-key names are made distinct by appending the table name: a second
        // pk_id found on table items becomes pk_iditems, and the new name is recorded as seen too.
        if( !pkNames.containsKey(name))
        {
          //primary key constraint names can be reused in diff schemas
          pkNames.put(name,tname);
        }
        else
        {
          //name already seen: append the table name
          name = name.concat(tname);
          pkNames.put(name, tname);
        }
        // Every primary key is built as a unique index, with the possibly renamed name.
        pkRes.addElement(new Index(id, indid, name, tname, true));
      }
      ir.close();
      stmt2.close();
    }
    catch (SQLException sqle)
    {
      try
      {
        stmt.close();
        stmt2.close();
      }
      catch (SQLException e1)
      {}
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException(sqle.getMessage());
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    // Removes from a copy every index whose name equals a primary-key name, so an index backing a
    // key is not listed twice. Working on the clone lets the loop enumerate idxRes unchanged while
    // elements leave idxVector. Renamed keys such as pk_iditems only match an index with that
    // exact name.
    Vector idxVector = (Vector)idxRes.clone();
    for(Enumeration e = idxRes.elements(); e.hasMoreElements();)
    {
      Index x = (Index)e.nextElement();
      for(Enumeration p = pkRes.elements(); p.hasMoreElements();)
      {
        Index y = (Index)p.nextElement();
        if(x.name.equals(y.name))
        {
          if(!idxVector.removeElement(x))
          {
            //this should never happen
            System.out.println("BOH." + "it was not found there !." +
             y.name);
          }
        }
      }
    }
    // Slot 0 carries the primary keys and slot 1 the remaining indexes; getIndices and
    // getPrimaryKeys read the slots in this order.
    Vector[] finalVector = new Vector[2];
    finalVector[0] = pkRes;
    finalVector[1] = idxVector;
    return finalVector;
  }
  
  /**
   * Finds the primary key of table objectId by matching a primary-key index row of that table to
   * the object with the same name, using only the first row. The returned Index carries that
   * constraint object's id rather than the table id, with tname supplied by the caller. Returns
   * null when the table has no such index.
   */
  public Index getPrimaryKeyForTable(int dbId, int objectId, String tname) throws MigrationSQLException
  {
    Index x = null;
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      String s = "select p.id, i.indid, p.name         from  sybase12_sysindexes i, sybase12_sysobjects p    where i.name = p.name               and   i.db_id = p.db_id             and   i.id =    " + objectId +
        " and   i.db_id = " + dbId +
        " and MOD(i.status,16) IN (2,3,6,7,10,11,14,15) " +
        " and MOD(i.status2,16) IN (2,3,6,7,10,11,14,15) ";
    ResultSet ir = stmt.executeQuery(s);
    if(ir.next())
    {
      int id = ir.getInt(1);
      int indid = ir.getInt(2);
      String name = ir.getString(3);
      x = new Index(id, indid, name, tname, true);
    }
    ir.close();
    stmt.close();
    }
    catch (SQLException sqle)
    {
      try
      {
        stmt.close();
      }
      catch (SQLException e)
      {}
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException(sqle.getMessage());
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    return x;
  }

  /**
   * getTables SybaseService interface implementation
   */
  public Table[] getTables( int dbId ) throws MigrationSQLException
  {
    String db_Id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // Lists type U objects with their owners; Table takes name, owner and id in that order.
      ResultSet sRes = stmt.executeQuery( "select DISTINCT a.\"NAME\", a.\"ID\", b.\"NAME\"   "
      + "from  sybase12_sysobjects a, sybase12_sysusers b "
      + "          where a.\"DB_ID\" = " + db_Id+
          " and b.\"DB_ID\" = " + db_Id +
      " and a.\"TYPE\"='U' and a.\"UID\" = b.\"UID\" " +
          " order by upper(a.\"NAME\")");
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int id = sRes.getInt( 2 );
        String owner = sRes.getString( 3 );
        res.addElement( new Table( name, owner, id ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TABLES )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Table[] tables = new Table[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      tables[i] = ( Table )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return tables;
  }

  /**
   * getIndexColumns SybaseService interface implementation
   */
  public Column[] getIndexColumns( int dbId, int tableId, int indNum, boolean p_key )
  throws MigrationSQLException
  {
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // With p_key set, columns come from mtg_sysprimkey keyed by pk_id = tableId and indNum is
      // ignored; otherwise they come from mtg_sysidxcol by table and index number. Both are
      // ordered by key_colid, and each Column carries no type and length 0.
      String s;
      if(p_key)
      {
        s= " SELECT key_col, key_colid" +
         "   FROM   mtg_sysprimkey" +
         "       WHERE  db_id = " + dbId +
      " AND pk_id = " + tableId + " order by key_colid";
      }
      else
      {
        s= " SELECT key_col, key_colid" +
          "   FROM   mtg_sysidxcol" +
          "       WHERE  db_id = " + dbId +
          " AND table_id = " + tableId +
        " AND index_num = " + indNum + " order by key_colid";
      }
      ResultSet sRes = stmt.executeQuery(s);
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int id = sRes.getInt( 2 );
        res.addElement( new Column( name, id, null, 0 ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        stmt.close();
      }
      catch ( SQLException se )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_INDEXCOLS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Column[] columns = new Column[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      columns[i] = ( Column )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return columns;
  }

  /**
   * SybaseService interface implementation
   */
  public Column[] getTableColumns( int dbId, int id ) throws MigrationSQLException
  {
    String db_Id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // Returns the columns of object id in COLID order with type names resolved through USERTYPE;
      // all four catalog tables are filtered to dbId so rows from other captured databases are not
      // joined in.
      ResultSet sRes =
       stmt.executeQuery("select c.\"NAME\", c.\"COLID\", "
       + "d.\"NAME\", c.\"LENGTH\" "
       + "from sybase12_sysobjects a, sybase12_sysusers b, "
       + "sybase12_syscolumns c, sybase12_systypes d "
       + "where a.\"DB_ID\" = "+db_Id
       + " and b.\"DB_ID\" = " + db_Id
       + " and c.\"DB_ID\" = " + db_Id
       + " and d.\"DB_ID\" = " + db_Id
       + " and a.\"ID\" = " + Integer.toString( id )
       + " and b.\"UID\" = a.\"UID\" and a.\"ID\" = c.\"ID\" "
       + "and d.\"USERTYPE\" = c.\"USERTYPE\" "
       + "order by c.\"COLID\" ");
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int i = sRes.getInt( 2 );
        String type = sRes.getString( 3 );
        int length = sRes.getInt( 4 );
        res.addElement( new Column( name, i, type, length ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TABLECOLS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Column[] columns = new Column[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      columns[i] = ( Column )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return columns;
  }

  /**
   * SybaseService interface implementation
   */
  public UserType[] getUserTypes( int dbId ) throws MigrationSQLException
  {
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();

      // User types (USERTYPE above 100) are joined to base types (USERTYPE below 100) sharing the
      // same TYPE code in the same database. When several base types share a code, one user type
      // yields several rows; the ordering keeps them together, lowest base USERTYPE first.
      ResultSet sRes = stmt.executeQuery( "select a.\"NAME\", a.\"USERTYPE\", a.\"LENGTH\", a.\"PREC\", "
      + "a.\"SCALE\", a.\"ALLOWNULLS\", b.\"USERTYPE\", b.\"NAME\", b.\"TYPE\" from SYBASE12_SYSTYPES a, SYBASE12_SYSTYPES b where "
      + "a.\"USERTYPE\" > 100 and a.\"TYPE\" = b.\"TYPE\" and b.\"USERTYPE\" < 100 and a.\"DB_ID\" = b.\"DB_ID\" "
      + "and a.\"DB_ID\" = " + Integer.toString( dbId )
      + " order by upper(a.\"NAME\"), a.\"USERTYPE\", b.\"USERTYPE\", a.\"TYPE\"" );
      String last_name = null;
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        // Only the first row for each name is kept, so a user type matching base types 1 and 2
        // takes base type 1's name. This relies on the ORDER BY placing rows of the same name next
        // to each other.
        if ( !name.equals( last_name ) )
        {
          int i = sRes.getInt( 2 );
          int length = sRes.getInt( 3 );
          int precision = sRes.getInt( 4 );
          int scale = sRes.getInt( 5 );
          // ALLOWNULLS is a NUMBER(1) column, read as the nulls flag.
          int nulls = sRes.getInt( 6 );
          String base_type = sRes.getString( 8 );
          res.addElement( new UserType( name, base_type, i, length, precision, scale, nulls ) );
        }
        last_name = name;
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      System.out.println(sqle.toString());
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_USERTYPES )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    UserType[] type = new UserType[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      type[i] = ( UserType )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return type;
  }

  /**
   * SybaseService interface implementation
   */
  public Procedure[] getStoredProcedures( int dbId ) throws MigrationSQLException
  {
    String db_id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery("select DISTINCT a.\"NAME\", a.\"ID\", b.\"NAME\" "
      + "from sybase12_sysobjects a, sybase12_sysusers b where a.\"DB_ID\" = " + db_id
      + " and b.\"DB_ID\" = " + db_id +
      " and a.\"TYPE\"='P' and a.\"UID\" = b.\"UID\" " +
          "order by upper(a.\"NAME\")");
      while ( sRes.next() )
      {
        String name = sRes.getString( 1 );
        int id = sRes.getInt( 2 );
        String owner = sRes.getString( 3 );
        res.addElement( new Procedure( name, owner, id ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_PROCS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Procedure[] procs = new Procedure[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      procs[i] = ( Procedure )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return procs;
  }

  /**
   * SybaseService interface implementation
   */
  public Check[] getChecks( int dbId ) throws MigrationSQLException
  {
    String db_id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // Checks are type R objects that have a row in the constraints table; getRules lists the
      // type R objects without one, so the two lists split the same object type.
      ResultSet sRes =
       stmt.executeQuery(" select DISTINCT a.\"NAME\", a.\"ID\", b.\"NAME\" "
        + " from sybase12_sysobjects a, sybase12_sysusers b, sybase12_sysconstraints c "
        + " where a.\"DB_ID\" = " + db_id
        + " and b.\"DB_ID\"   = " + db_id
        + " and a.\"TYPE\"    = 'R' "
        + " and a.\"UID\"     = b.\"UID\" "
        + " and a.\"ID\"      = c.\"CONSTRID\" "
        + " order by upper(a.\"NAME\") ");
      while ( sRes.next() )
      {
      String name = sRes.getString( 1 );
      int id = sRes.getInt( 2 );
      String owner = sRes.getString( 3 );
      res.addElement( new Check( name, owner, id ) );
      }
      sRes.close();
      stmt.close();
      }
      catch ( SQLException sqle )
      {
      try
      {
        stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_CHECKS )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Check[] checks = new Check[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      checks[i] = ( Check )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return checks;
  }

  /**
   * SybaseService interface implementation
   */
  public Rule[] getRules( int dbId ) throws MigrationSQLException
  {
    String db_id = Integer.toString(dbId);
    Vector res = new Vector();
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // The NOT IN subquery excludes any id found in the constraints table, leaving the type R
      // objects that are not checks.
      ResultSet sRes = stmt.executeQuery(
       " select distinct a.\"NAME\", a.\"ID\", b.\"NAME\" " +
         " from sybase12_sysobjects a, sybase12_sysusers b " +
         "where a.\"DB_ID\" = " + db_id +
         " and b.\"DB_ID\"   = " + db_id +
         " and a.\"TYPE\"    = 'R' " +
         " and a.\"UID\"     = b.\"UID\" " +
         " and a.\"ID\" not in (select constrid from sybase12_sysconstraints)" +
          " order by upper(a.\"NAME\")");
      while ( sRes.next() )
      {
        String name = sRes.getString(1);
        int id = sRes.getInt(2);
        String owner = sRes.getString(3);
        res.addElement(new Rule( name, owner, id ) );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      try
      {
        stmt.close();
      }
      catch ( SQLException e )
      {
      }
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
       oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_RULES )
       + sqle.getMessage() );
    }
    //convert the vector to an array
    Rule[] rules = new Rule[res.size()];
    int i = 0;
    for ( Enumeration e = res.elements(); e.hasMoreElements(); )
    {
      rules[i] = ( Rule )e.nextElement();
      i++;
    }
    res.removeAllElements();
    m_dbAccess.releaseRepositoryConnection(conn);
    return rules;
  }

  /**
   * SybaseService interface implementation
   */
  public String getSQLText( int dbId, int id ) throws MigrationSQLException
  {
    Statement stmt = null;
    Connection conn = null;
    String res = "";
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // Concatenates an object's stored text pieces in COLID order, skipping null pieces; with no
      // rows the result is an empty string.
      ResultSet sRes = stmt.executeQuery( "select \"TEXT\" from SYBASE12_SYSCOMMENTS where \"DB_ID\" = "
      + Integer.toString( dbId )
      + " and \"ID\" = " + Integer.toString( id ) + " order by \"COLID\"" );
      while ( sRes.next() )
      {
        String tmp = sRes.getString( 1 );
        if ( tmp != null )
          res = res.concat( tmp );
      }
      sRes.close();
      stmt.close();
    }
    catch ( SQLException sqle )
    {
      System.out.println(sqle.toString());
      try
      {
        if ( stmt != null )
          stmt.close();
      }
      catch ( SQLException e )
      {
      }
        m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException( SybaseServiceImpl.res.getString(
        oracle.mtg.plugin.server.ResConsts.FAILED_TO_GET_TEXT )
       + sqle.getMessage() );
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    // Carriage returns become spaces, so "a\r\nb" is returned as "a \nb".
    return res.replace('\r', ' ');
  }

  /**
   * Replaces the stored text of object id in database dbId. It deletes all of the object's
   * SYSCOMMENTS rows and inserts the text again in pieces of at most 255 characters, with COLID
   * numbered from 1. NUMBER, TEXTTYPE and LANGUAGE are taken from the existing COLID 1 row so the
   * new rows keep them. COLID2 is always 1. An SQLException is printed, rolled back and thrown
   * as MigrationSQLException.
   */
  public void updateSQLText( int dbId, int id, String text )
  throws MigrationSQLException
  {
    PreparedStatement pInS = null;
    Statement stmt = null;
    String toInsert;
    // The connection is taken outside the try, so a MigrationSQLException from
    // getRepositoryConnection reaches the caller directly and nothing is released.
    Connection conn = m_dbAccess.getRepositoryConnection();
    try
    {
      int offset = 0;
      int txtLength = text.length();
      int colId = 0;
      stmt = conn.createStatement();
      ResultSet sRes = stmt.executeQuery(
       "select \"TEXTTYPE\", \"LANGUAGE\",\"NUMBER\" from SYBASE12_SYSCOMMENTS where \"DB_ID\" = " +
       Integer.toString( dbId )
       + " and \"ID\" = " + Integer.toString( id )
       + " and \"COLID\" = 1" );
      sRes.next();
      int textType = sRes.getInt(1);
      int language = sRes.getInt(2);
      int number = sRes.getInt(3);
      sRes.close();
      stmt.close();
      stmt = conn.createStatement();
      // All text rows of the object are removed, so pieces left from a longer earlier text cannot
      // survive behind the new ones.
      stmt.executeUpdate("delete from SYBASE12_SYSCOMMENTS where \"DB_ID\" = " + Integer.toString( dbId)
      + " and \"ID\" = " + Integer.toString(id));
      stmt.close();
      pInS = conn.prepareStatement( "INSERT into SYBASE12_SYSCOMMENTS "
       + "( \"DB_ID\", \"ID\", \"NUMBER\", \"COLID\", \"TEXTTYPE\", \"LANGUAGE\", "
       + "\"TEXT\", \"COLID2\" ) "
       + "VALUES(" + Integer.toString( dbId ) + "," + Integer.toString( id ) + ","
       + Integer.toString(number) + "," + "?," + Integer.toString(textType) + ","
       + Integer.toString(language) + "," + "?,1" + ")" );
      // Splits text into pieces of at most 255 characters: 600 characters give rows COLID 1, 2 and
      // 3 holding 255, 255 and 90, and exactly 510 give two full rows. Empty text inserts nothing,
      // leaving the object with no stored text after the delete.
      while ( offset != txtLength )
      {
        colId++;
        if ( ( offset + 255 ) < txtLength )
        {
          toInsert = text.substring( offset, offset + 255 );
          offset+=255;
        }
        else
        {
          toInsert = text.substring( offset);
          offset=txtLength;
        }
        // COLID restarts at 1 on each call and pieces are inserted in text order, so getSQLText
        // rebuilds the same string apart from carriage returns.
        pInS.setInt( 1, colId );
        pInS.setString( 2, toInsert );
        pInS.executeUpdate();
      }
      pInS.close();
      conn.commit();
    }
    catch(SQLException sqle)
    {
      System.out.println("EXCEPTION : " + "updateSQLText() " + sqle.toString());
      try
      {
        if (stmt != null)
          stmt.close();
        if (pInS != null)
          pInS.close();
        conn.rollback();
      }
      catch (SQLException se){}
      m_dbAccess.releaseRepositoryConnection(conn);
      throw new MigrationSQLException(sqle.getMessage());
    }
    m_dbAccess.releaseRepositoryConnection(conn);
  }

  /**
   * Looks up the target type for the lower-cased source name and adds a size. NUMBER gets
   * (precision,scale), each the larger of the argument and the lookup's default; other types get
   * (size) from the larger precision or default length, and BLOB and CLOB never take one. With
   * both precision and default length at 0 or less, the bare name is returned. Example, if the
   * lookup gives NUMBER with defaults 0: precision 10, scale 2 gives NUMBER(10,2).
   */
  public String mapType(String type, int precision, int scale)
  {
    type = type.toLowerCase();
    String res = DataTypeMap.dataTypeLookUp(type);
    int typeLength = DataTypeMap.dataTypePrecisionOrLength(type);
    int typeScale = DataTypeMap.dataTypeScale(type);
    if (res.equalsIgnoreCase("NUMBER") && (precision > 0 || typeLength > 0))
    {
      res += "(" + Math.max(precision, typeLength)+ "," + Math.max(scale, typeScale) + ")";
    }
    else
    {
      if ((precision > 0 || typeLength > 0) && !res.equalsIgnoreCase("BLOB") && !res.equalsIgnoreCase("CLOB"))
      {
        res += "(" + Math.max(precision, typeLength) + ")";
      }
    }
    return res;
  }

  public String mapUserDefinedType(String udt)
  {
    // Maps a user-defined type through the base type that shares its TYPE code, using the first
    // row only. CHAR and VARCHAR2 take the stored length and FLOAT the stored precision. NUMBER
    // takes the larger of the stored and default values for precision and scale, and the default
    // where none is stored. A null udt gives null, and udt itself is returned when nothing maps.
    if (udt == null)
      return null;
    Statement stmt = null;
    String s = null;
    String base = null;
    String res = null;
    String prec = null;
    int len = 0;
    String scale = null;
    Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      // Both sides of the name test are lower-cased, so udt matches whatever its case; the query
      // has no db_id filter, so a type of that name in any captured database can match.
      s = "select a.name, b.prec, b.scale, b.length from sybase12_systypes a, sybase12_systypes b where lower(b.name) = ?" +
       " and a.type = b.type and a.usertype < 100";
    PreparedStatement pStmt = conn.prepareStatement(s);
    stmt = pStmt;
    pStmt.setString(1, udt.toLowerCase());
    ResultSet sRes = pStmt.executeQuery();
    if (sRes.next())
    {
      base = sRes.getString(1);
      prec = sRes.getString(2);
      scale = sRes.getString(3);
      len = sRes.getInt(4);
    }
    sRes.close();
    stmt.close();
    // The connection is handed back as soon as the row is read; the mapping below works only on
    // the fetched values.
    m_dbAccess.releaseRepositoryConnection(conn);
    res = DataTypeMap.dataTypeLookUp(base);
    if (res != null)
    {
      if (res.equalsIgnoreCase("CHAR") || res.equalsIgnoreCase("VARCHAR2"))
      {
        res += "(" + len + ")";
      }
      else
      {
        if (res.equalsIgnoreCase("FLOAT"))
        {
          res += "(" + prec + ")";
        }
        else
        {
          if (res.equalsIgnoreCase("NUMBER"))
          {
            int typeLength = DataTypeMap.dataTypePrecisionOrLength(base);
            int typeScale = DataTypeMap.dataTypeScale(base);
            // A null stored precision, or one below the default, takes the default: stored 5 with
            // default 10 gives 10, stored 12 keeps 12. Scale is chosen the same way below.
            if (prec == null || typeLength > Integer.parseInt(prec))
            {
              prec = Integer.toString(typeLength);
            }
            if (scale == null || typeScale > Integer.parseInt(scale))
            {
              scale = Integer.toString(typeScale);
            }
            res += "(" + prec + "," + scale + ")";
          }
        }
      }
    }
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("EXCEPTION : " + "getOracleType() " + sqle.toString());
    }
    catch (MigrationSQLException me)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("EXCEPTION : " + "getOracleType() " + me.toString());
    }
    if (res == null || res.length() == 0)
      res = udt;
    return res;
  }

  /**
   * find out the name of the mapped object and record the
   * mapping dependency
   */
  public String getMappedName( int dbId, String name, String type, int ownerId)
  {
    // Resolves name of the given type in database dbId to a model id, records a dependency from
    // ownerId to it, and returns the first column change's currentValue as the mapped name.
    // Returns name unchanged when the id is -1, when there is no change, or when the dependency
    // service throws.
    String res = name;
    DependencyManagerImpl depman;
    int id = getEntityID(dbId, name, type);
    try
    {
      depman = m_serviceAccess.getDependencyService();
      if (id == -1)
        return name;
      // The dependency is recorded on every call that resolves an id, before the mapped name is
      // read.
      depman.addDependency(new Dependency(1,
       ownerId, id, 32));
      ColumnDependencyChange[] changes = depman.getColumnInfo(id);
      if (changes != null && changes.length > 0)
      {
        res = changes[0].change.currentValue;
      }
    }
    catch(MigrationSQLException me)
    {
        System.out.println("EXCEPTION : " + "getOracleType() " + me.toString());
    }
    return res;
  }

  /**
   * Variant keyed by database name; an unknown name returns name at once without touching the
   * dependency service.
   */
  public String getMappedName( String dbName, String name, String type, int ownerId)
  {
    int id = getIDOfDatabaseToMigrate(dbName);
    if (id == -1)
      return name;
    return getMappedName(id, name, type, ownerId);
  }

  /**
   * Passes straight to the dependency service; no repository access happens here.
   */
  public String getMappedColumnName(String name)
  {
    DependencyManagerImpl depman = m_serviceAccess.getDependencyService();
    return depman.getMappedColumnName(name);
  }

  /**
   * Looks up the catalog id of name, matched case-insensitively, with the exact type, and converts
   * it with the model service's getUniqueId. With no matching row, -1 is passed on as the catalog
   * id. A result of 0 becomes -1, and any SQL or repository error leaves -1, which callers treat
   * as not found.
   */
  private int getEntityID(int dbId, String name, String type)
  {
    Statement stmt = null;
    String s = "";
    Connection conn = null;
    int intRes = -1;
    int id = -1;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      s =
       "select id from sybase12_sysobjects where upper(name) = upper(?) and type = ? " +
         "and DB_ID = " + Integer.toString(dbId);
      PreparedStatement pStmt = conn.prepareStatement(s);
      stmt = pStmt;
      pStmt.setString(1, name);
      pStmt.setString(2, type);
      ResultSet sRes = pStmt.executeQuery();
      if(sRes.next())
        intRes = sRes.getInt(1);
      sRes.close();
      stmt.close();
      id = _oraModelService.getUniqueId(intRes, dbId, type, new TypeMappings("V", "U", "P"));
      m_dbAccess.releaseRepositoryConnection(conn);
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("EXCEPTION : " + "getOracleType() " + sqle.toString());
    }
    catch (MigrationSQLException me)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("EXCEPTION : " + "getOracleType() " + me.toString());
    }
    if (id == 0)
      return -1;
    return id;
  }

   /**
   * removes a single object
   */
  public final void removeSchemaObject(int id, String type, int dbId, int indid)
  {
    // Dispatches on type to one removal helper that shares this repository connection; an
    // unrecognised type removes nothing. Errors from any helper are printed, not rethrown, and the
    // connection is released in both the normal and error paths.
    Connection conn = null;
    Statement stmt = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
      stmt = conn.createStatement();
      // compareTo(...) == 0 is exact, case-sensitive string equality; indid is used only for type
      // I.
      if (type.compareTo("USER") == 0)
      {
        removeUser(conn, id, dbId);
      }
      else if (type.compareTo("U") == 0)
      {
        removeTable(conn, id, dbId);
      }
      else if (type.compareTo("V") == 0)
      {
        removeView(conn, id, dbId);
      }
      else if (type.compareTo("P") == 0)
      {
          removeProcedure(conn, id, dbId);
      }
      else if (type.compareTo("F") == 0)
      {
          removeForeignKey(conn, id, dbId);
      }
      else if (type.compareTo("K") == 0)
      {
          removePrimaryKey(conn, id, dbId);
      }
      else if (type.compareTo("C") == 0)
      {
          removeCheck(conn, id, dbId);
      }
      else if (type.compareTo("I") == 0)
      {
          removeIndex(conn, id, dbId, indid);
      }
      else if (type.compareTo("TR") == 0)
      {
          removeTrigger(conn, id, dbId);
      }
      else if (type.compareTo("R") == 0)
      {
          removeRule(conn, id, dbId);
      }
      else if (type.compareTo("L") == 0)
      {
          removeLogin(conn, id, dbId);
      }
      else if (type.compareTo("DB") == 0)
      {
          removeDatabase(conn,id,dbId);
      }
      else if (type.compareTo("G") == 0)
      {
          removeGroup(conn,id,dbId);
      }
      stmt.close();
      m_dbAccess.releaseRepositoryConnection(conn);
    } //end try
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("SybaseServiceImpl.removeSchemaObject: " + sqle.toString());
    }
    catch (MigrationSQLException me)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("SybaseServiceImpl.removeSchemaObject: " + me.toString());
    }
  }

  /**
   * Deletes the table object and its columns, then cascades to foreign keys where the table is on
   * either side, to primary keys whose index name matches a key object, and to checks attached
   * through the constraints table, and finally removes the table from the target model as TBL.
   */
  private void removeTable( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    String query = "";
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet sRes = null;
    try
    {
      SQL = "DELETE FROM sybase12_sysobjects "
       + " WHERE db_id = " + dbId
       + " AND ID = " + id
       + " AND TYPE = 'U'";
    String SQL1 = "DELETE FROM sybase12_syscolumns "
     + "WHERE ID = " + id + " AND db_id = " + dbId;
    stmt = cnx.createStatement();
    stmt2 = cnx.createStatement();
    stmt.execute(SQL);
    stmt.execute(SQL1);
    //remove any foreign keys that are associated with the table
    query = "SELECT constrid FROM sybase12_sysreferences "
     + " WHERE (tableid = " + id
     + " OR reftabid = " + id + ") "
     + " AND db_id = " + dbId;
    // stmt2 runs each lookup in turn; executing a new query on a Statement closes its previous
    // ResultSet, so each loop finishes before the next query. Nested removals open their own
    // statements on cnx.
    sRes = stmt2.executeQuery(query);
    while(sRes.next())
    {
      // A table referencing itself matches one references row through the OR, so its foreign key
      // is removed once.
      removeForeignKey(cnx, sRes.getInt(1), dbId);
    }
    //remove index and primary keys of this table
    query = "SELECT a.id FROM sybase12_sysobjects a, " +
     "sybase12_sysindexes b " +
     "WHERE b.id =" + id +
      " AND b.db_id = " + dbId + " AND a.db_id = " + dbId +
     " AND a.name = b.name " +
     " and MOD(b.status,16) IN (2,3,6,7,10,11,14,15) " +
     " and MOD(b.status2,16) IN (2,3,6,7,10,11,14,15) ";
    sRes = stmt2.executeQuery(query);
    while(sRes.next())
    {
      removePrimaryKey(cnx, sRes.getInt(1), dbId);
    }
    // Checks are found through their constraint rows on this table, joined to type R objects in
    // the same database.
    query = "SELECT b.constrid FROM sybase12_sysobjects a, " +
    "sybase12_sysconstraints b"+
    " WHERE b.tableid =" + id +
    " AND a.id = b.constrid "+
     " AND b.db_id = " + dbId + " AND a.db_id = " + dbId +
     " AND a.type = 'R'";
    sRes = stmt2.executeQuery(query);
    while(sRes.next())
    {
      removeCheck(cnx, sRes.getInt(1), dbId);
    }
    sRes.close();
    stmt2.close();
    stmt.close();
    // The model removal runs only after every repository delete has succeeded; an earlier failure
    // rethrows and skips it.
    _oraModelService.removeSchemaObject(id, "TBL", dbId);
    }// end try
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      try
      {
        if (stmt2 != null)
          stmt2.close();
      }
      catch (SQLException e){}
    // Only the first DELETE text is printed, whichever statement failed, and the exception is
    // rethrown to the caller's handler.
    System.out.println("SybaseServiceImpl.removeTable: " + SQL);
    throw sqle;
    }
  }

  /**
   * Deletes the user row, then every table, view, procedure, trigger and type R object owned by
   * that UID in the database, each through its own remover. The owned-object lookups read
   * sysobjects, so deleting the user row first does not change what they find.
   */
  private void removeUser( Connection cnx, int id, int dbId ) throws SQLException
  {
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet sRes = null;
    String SQL = "";
    String query = "";
    try
    {
      SQL = "DELETE FROM sybase12_sysusers "
       + " WHERE db_id = " + dbId
       + " AND \"UID\" = " + id;
      stmt = cnx.createStatement();
      stmt2 = cnx.createStatement();
      stmt.execute(SQL);
      //deal with elements owned by this user
      query = "SELECT id FROM sybase12_sysobjects "
       + " WHERE \"UID\"= " + id
       + " AND type = 'U' "
       + " AND db_id = " + dbId;
      sRes = stmt2.executeQuery(query);
      while(sRes.next())
      {
        removeTable(cnx, sRes.getInt(1), dbId);
      }
      query = "SELECT id FROM sybase12_sysobjects "
       + " WHERE \"UID\" = " + id
       + " AND db_id = " + dbId
       + " AND type = 'V'";
      sRes = stmt2.executeQuery(query);
      while(sRes.next())
      {
        removeView(cnx, sRes.getInt(1), dbId);
      }
      query = "SELECT id FROM sybase12_sysobjects "
       + " WHERE \"UID\" = " + id
       + " AND db_id = " + dbId
       + " AND type = 'P'";
      sRes = stmt2.executeQuery(query);
      while(sRes.next())
      {
        removeProcedure(cnx, sRes.getInt(1), dbId);
      }
      query = "SELECT id FROM sybase12_sysobjects "
       + " WHERE \"UID\" = " + id
       + " AND db_id = " + dbId
       + " AND type = 'TR'";
      sRes = stmt2.executeQuery(query);
      while(sRes.next())
      {
        removeTrigger(cnx, sRes.getInt(1), dbId);
      }
      query = "SELECT id FROM sybase12_sysobjects "
       + " WHERE \"UID\" = " + id
       + " AND db_id = " + dbId
       + " AND type = 'R'";
      sRes = stmt2.executeQuery(query);
      while(sRes.next())
      {
        removeRule(cnx, sRes.getInt(1), dbId);
      }
      sRes.close();
      stmt2.close();
      stmt.close();
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      try
      {
        if (stmt2 != null)
          stmt2.close();
      }
      catch (SQLException e){}
      System.out.println("SybaseServiceImpl.removeUser: " + SQL);
      throw sqle;
    }
  }

  /**
   * Deletes the RI object and its references rows, then removes the key from the target model as
   * FRK.
   */
  private void removeForeignKey( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
    {
      SQL = "DELETE FROM sybase12_sysobjects "
       + " WHERE db_id = " + dbId
       + " AND ID = " + id
       + " AND TYPE = 'RI'";
    String SQL1 = "DELETE FROM sybase12_sysreferences "
     + "WHERE constrid = " + id + " AND db_id = " + dbId;
    stmt = cnx.createStatement();
    stmt.execute(SQL);
    stmt.execute(SQL1);
    stmt.close();
    _oraModelService.removeSchemaObject(id, "FRK", dbId);
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      System.out.println("SybaseServiceImpl.removeForeignKey: " + SQL);
      throw sqle;
    }
  }

  /**
   * Deletes the group row and then every user whose GID is this id, each with the full removeUser
   * cascade.
   */
  private void removeGroup( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "DELETE FROM sybase12_sysusers "
     + "WHERE \"UID\" = " + id + " AND db_id = " + dbId;
  String query = "";
  Statement stmt = null;
  Statement stmt2 = null;
  ResultSet sRes = null;
  try
  {
    stmt = cnx.createStatement();
    stmt2 = cnx.createStatement();
    stmt.execute(SQL);
    //deal with the users belonging to this group
    query = "SELECT \"UID\" FROM sybase12_sysusers "
     + " WHERE \"GID\" = " + id
     + " AND db_id = " + dbId;
    sRes = stmt2.executeQuery(query);
    while(sRes.next())
    {
      removeUser(cnx, sRes.getInt(1), dbId);
    }
    sRes.close();
    stmt2.close();
    stmt.close();
  }
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    try
    {
      if (stmt2 != null)
        stmt2.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeGroup: " + SQL);
    throw sqle;
  }
  }

  /**
   * Deletes the view object and its stored text rows.
   */
  private void removeView( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt= null;
    try
    {
      SQL = "DELETE FROM sybase12_sysobjects "
       + " WHERE db_id = " + dbId
       + " AND ID = " + id
       + " AND TYPE = 'V'";
      String SQL1 = "DELETE FROM sybase12_syscomments "
       + "WHERE id = " + id + " AND db_id = " + dbId;
      stmt = cnx.createStatement();
      stmt.execute(SQL);
      stmt.execute(SQL1);
      stmt.close();
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      System.out.println("SybaseServiceImpl.removeView: " + SQL);
      throw sqle;
    }
  }

  /**
   * Deletes the type R object and its text and removes it from the model as CHK; constraint rows
   * are not touched here.
   */
  private void removeRule( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysobjects "
     + " WHERE db_id = " + dbId
     + " AND ID = " + id
     + " AND TYPE = 'R'";
    String SQL1 = "DELETE FROM sybase12_syscomments "
     + "WHERE id = " + id + " AND db_id = " + dbId;
    stmt = cnx.createStatement();
    stmt.execute(SQL);
    stmt.execute(SQL1);
    stmt.close();
    _oraModelService.removeSchemaObject(id, "CHK", dbId);
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeRule: " + SQL);
    throw sqle;
  }
  }

  /**
   * Deletes the login by SUID, with no database filter; dbId is used only for the model removal.
   */
  private void removeLogin( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
    {
      SQL = "DELETE FROM sybase12_syslogins "
       + " WHERE SUID = " + id;
      stmt = cnx.createStatement();
      stmt.execute(SQL);
      stmt.close();
      _oraModelService.removeSchemaObject(id, "USR", dbId);
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      System.out.println("SybaseServiceImpl.removeLogin: " + SQL);
      throw sqle;
    }
  }

  private void removeProcedure( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
    {
      SQL = "DELETE FROM sybase12_sysobjects "
       + " WHERE db_id = " + dbId
       + " AND ID = " + id
       + " AND TYPE = 'P'";
    String SQL1 = "DELETE FROM sybase12_syscomments "
     + "WHERE id = " + id + " AND db_id = " + dbId;
    stmt = cnx.createStatement();
    stmt.execute(SQL);
    stmt.execute(SQL1);
    stmt.close();
    _oraModelService.removeSchemaObject(id, "SPR", dbId);
    }
    catch(SQLException sqle)
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e){}
      System.out.println("SybaseServiceImpl.removeProcedure: " + SQL);
      throw sqle;
    }
  }

  /**
   * Deletes the text, then the constraint row, then the type R object, and removes the check from
   * the model as CHK, the same model kind removeRule passes.
   */
  private void removeCheck( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysobjects "
     + " WHERE db_id = " + dbId
     + " AND ID = " + id
     + " AND TYPE = 'R'";
    String SQL1 = "DELETE FROM sybase12_syscomments "
     + "WHERE id = " + id + " AND db_id = " + dbId;
    String SQL2 = "DELETE FROM sybase12_sysconstraints "
     + "WHERE constrid = " + id + " AND db_id = " + dbId;
    stmt = cnx.createStatement();
    stmt.execute(SQL1);
    stmt.execute(SQL2);
    stmt.execute(SQL);
    stmt.close();
    
    _oraModelService.removeSchemaObject(id, "CHK", dbId);
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeCheck: " + SQL);
    throw sqle;
  }
  }

  /**
   * An index is keyed by table id plus indid, so only that one row is deleted, and the model
   * removal receives both values.
   */
  private void removeIndex( Connection cnx, int id, int dbId, int indid) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysindexes "
     + " WHERE db_id = " + dbId
     + " AND ID = " + id
     + " AND indid = " + indid;
    stmt = cnx.createStatement();
    stmt.execute(SQL);
    stmt.close();
    _oraModelService.removeSchemaObject(id, indid, "IDX", dbId);
  
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeIndex: " + SQL);
    throw sqle;
  }
  }

  private void removeTrigger( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysobjects "
     + " WHERE type = 'TR'"
     + " AND db_id = " + dbId
     + " AND ID = " + id;
    String SQL1 = "DELETE FROM sybase12_syscomments "
     + "WHERE db_id = " + dbId
     + " AND ID = " + id;
    stmt = cnx.createStatement();
    stmt.execute(SQL);
    stmt.execute(SQL1);
    stmt.close();
    _oraModelService.removeSchemaObject(id, "TRI", dbId);
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeTrigger: " + SQL);
    throw sqle;
  }
  }

  /**
   * id is the key's constraint object. Index rows whose name equals that object's name are deleted
   * one by one by table id and name, then primary-key rows stored under id itself are deleted, and
   * the key leaves the model as PRK. The name lookup runs before any delete, so the rows it
   * returns still exist.
   */
  private void removePrimaryKey( Connection cnx, int id, int dbId ) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet sRes = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysindexes "
     + " WHERE db_id = " + dbId
     + " AND ID = " + id
     + " and MOD(status,16) IN (2,3,6,7,10,11,14,15) " +
      " and MOD(status2,16) IN (2,3,6,7,10,11,14,15) ";
    stmt = cnx.createStatement();
    stmt2 = cnx.createStatement();
    sRes = stmt2.executeQuery("SELECT i.id , i.name  "+
     "FROM sybase12_sysobjects a,  sybase12_sysindexes i " +
     " WHERE MOD(i.status,16) IN (2,3,6,7,10,11,14,15) " +
     " and MOD(i.status2,16) IN (2,3,6,7,10,11,14,15) " +
     " AND i.db_id = a.db_id " +
     " AND i.name = a.name "+
     " AND a.id = " + id +
     " AND a.db_id = " + dbId);
    //must make sure that name is the same as an index name
    //as well
    PreparedStatement pDel = cnx.prepareStatement("DELETE FROM sybase12_sysindexes WHERE id = ?" +
       " AND name = ?" +
       " AND db_id = " + dbId);
    while(sRes.next())
    {
      pDel.setInt(1, sRes.getInt(1));
      pDel.setString(2, sRes.getString(2));
      pDel.execute();
    }
    pDel.close();
    stmt.execute(SQL);
    sRes.close();
    stmt.close();
    stmt2.close();
    _oraModelService.removeSchemaObject(id, "PRK", dbId);
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    try
    {
      if (stmt2 != null)
        stmt2.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removePrimaryKey: " + SQL);
    throw sqle;
  }
  }

  /**
   * id is the database id and dbId is not used. The name is read first because the project
   * attribute is matched by name and the database row is deleted right after. When the row exists,
   * its attribute and row go and each ordinary user, UID 1 to 16383, is removed with the full
   * cascade; afterwards all remaining user and group rows of that database are deleted.
   */
  private void removeDatabase( Connection cnx, int id, int dbId) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    Statement stmt2 = null;
    Statement stmt3 = null;
    try
  {
    SQL = "DELETE FROM sybase12_sysdatabases " +
     "WHERE dbid = " + id;
    stmt = cnx.createStatement();
    stmt2 = cnx.createStatement();
    stmt3 = cnx.createStatement();
    ResultSet nameRs = stmt3.executeQuery("SELECT name FROM sybase12_sysdatabases " +
     "WHERE dbid = " + id);
    if (nameRs.next())
    {
      String db = nameRs.getString(1);
      // The attribute is matched by project, id and name together, so only this database's entry
      // in the project list is removed.
      PreparedStatement pDel = cnx.prepareStatement("delete from MTG_PROJECT_ATTRIBUTES " +
          "where PROJECT_ID = " + m_projectId +
          " AND id = "  + id +
          " AND value = ?");
      pDel.setString(1, db);
      pDel.execute();
      pDel.close();
      stmt.execute(SQL);
      ResultSet sRes = stmt2.executeQuery("SELECT \"UID\" FROM sybase12_sysusers " +
          "WHERE db_id = " + id + " " +
          " AND \"UID\" < 16384 AND \"UID\" > 0");
        while(sRes.next())
        {
          removeUser(cnx, sRes.getInt(1), id);
        }
        sRes.close();
    }
    stmt.execute("DELETE FROM sybase12_sysusers WHERE db_id = " + id);
    nameRs.close();
    stmt3.close();
    stmt2.close();
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    try
    {
      if (stmt2 != null)
        stmt2.close();
    }
    catch (SQLException e){}
    try
    {
      if (stmt3 != null)
        stmt3.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeDatabase: " + SQL);
    throw sqle;
  }
  }

  /**
   * removes all objects of the given type
   */
  public final void removeSchemaObjects( String type, int id)
  {
  // Bulk counterpart of removeSchemaObject: id is the database id, and each helper finds every
  // object of the type there and calls the single-object remover for it. Errors are printed, not
  // rethrown.
  Connection conn = null;
    try
    {
      conn = m_dbAccess.getRepositoryConnection();
    if (type.compareTo("USER") == 0)
    {
      removeUsers(conn, id);
    }
    else if (type.compareTo("U") == 0)
    {
      removeTables(conn, id);
    }
    else if (type.compareTo("V") == 0)
    {
      removeViews(conn, id);
    }
    else if (type.compareTo("P") == 0)
    {
      removeProcedures(conn, id);
    }
    else if (type.compareTo("F") == 0)
    {
      removeForeignKeys(conn, id);
    }
    else if (type.compareTo("K") == 0)
    {
      removePrimaryKeys(conn, id);
    }
    else if (type.compareTo("C") == 0)
    {
      removeChecks(conn, id);
    }
    else if (type.compareTo("I") == 0)
    {
      removeIndexes(conn, id);
    }
    else if (type.compareTo("TR") == 0)
    {
      removeTriggers(conn, id);
    }
    else if (type.compareTo("R") == 0)
    {
      removeRules(conn, id);
    }
    else if (type.compareTo("L") == 0)
    {
        removeLogins(conn, id);
    }
    else if (type.compareTo("DB") == 0)
    {
      removeDatabases(conn, id);
    }
    else if (type.compareTo("G") == 0)
    {
      removeGroups(conn, id);
    }
    m_dbAccess.releaseRepositoryConnection(conn);
    } //end try
    catch(SQLException sqle)
    {
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("SybaseServiceImpl.removeSchemaObjects: " + sqle.toString());
    }
    catch (MigrationSQLException me)
    {
      m_dbAccess.releaseRepositoryConnection(conn);
      System.out.println("SybaseServiceImpl.removeSchemaObjects: " + me.toString());
    }
  }

  /**
   * Selects every login with no database filter; id is passed only as the dbId for each model
   * removal.
   */
  private void removeLogins(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT SUID FROM sybase12_syslogins";
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeLogin(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeLogins: " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Every type U object in database id goes through removeTable with its full cascade.
   */
  private void removeTables(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = " SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'U'"+
     " AND a.db_id = " + id ;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeTable(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeTables: " + sqle.toString());
    throw sqle;
  }
  }

  private void removeViews(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'V' "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeView(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeViews: " + sqle.toString());
    throw sqle;
  }
  }

  private void removeProcedures(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'P' "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeProcedure(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeProcedure: " + sqle.toString());
    throw sqle;
  }
  }

  private void removeForeignKeys(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'RI' "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeForeignKey(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeForeignKeys: " + sqle.toString());
    throw sqle;
  }
  }

  private void removeTriggers(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT  a.\"ID\"  FROM    sybase12_sysobjects a  " +
     "WHERE   a.\"TYPE\" = 'TR' "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeTrigger(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeTriggers: " + sqle.toString());
    throw sqle;
  }

  }

  /**
   * Selects every type R object in the database with no constraint filter, so objects listed by
   * getChecks are removed here too, through removeRule.
   */
  private void removeRules(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'R' "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeRule(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeRules: " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Database ids come from the users table, so only databases that still have user or group rows
   * are found; id is passed through but removeDatabase ignores it.
   */
  private void removeDatabases(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT DISTINCT(db_id) from "+
     "sybase12_sysusers";
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeDatabase(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeDatabases: " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Each distinct GID in the database is removed as a group, which also removes its member users.
   */
  private void removeGroups(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT DISTINCT(\"GID\") FROM sybase12_sysusers "
     + " WHERE db_id = " +id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeGroup(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeGroups: " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Finds type K objects whose name matches an index on a user table in database id and removes
   * each through removePrimaryKey; with no DISTINCT, a key matching several index rows is visited
   * once per row.
   */
  private void removePrimaryKeys(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = " SELECT   a.\"ID\"  FROM sybase12_sysobjects a, " +
     "sybase12_sysindexes i, sybase12_sysobjects b " +
     " WHERE a.\"TYPE\" = 'K' "+
      "   AND i.name = a.name " +
      "      AND i.DB_ID = "+ id+
      " AND i.id = b.id " +
      "         " +
      " AND i.DB_ID = b.DB_ID " +
      "   " +" AND b.type = '" +"U" + "' ";
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removePrimaryKey(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removePrimaryKeys : " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * groupIdDelimiter is the first group UID, so only UID 1 to 16383 are selected as users, the
   * same boundary getGroups uses.
   */
  private void removeUsers(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    int groupIdDelimiter = 16384;
    try
  {
    SQL = "SELECT a.\"UID\"  FROM sybase12_sysusers a  WHERE a.\"UID\" > 0 " +
     " AND a.DB_ID = " + id+
      " AND a.\"UID\" < " + groupIdDelimiter;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeUser(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeUsers : " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Only type R objects with a constraint row are selected, the same split getChecks uses.
   */
  private void removeChecks(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    ResultSet sRes = null;
    try
  {
    SQL = "SELECT a.\"ID\"  FROM sybase12_sysobjects a  WHERE a.\"TYPE\" = 'R' AND a.\"ID\" IN (SELECT constrid FROM sybase12_sysconstraints) "+
     " AND a.db_id = " + id;
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    while(sRes.next())
    {
      removeCheck(cnx, sRes.getInt(1), id);
    }
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeChecks : " + sqle.toString());
    throw sqle;
  }
  }

  /**
   * Walks indexes on user tables in database id that have key columns and an INDID from 1 to 254,
   * with owners joined through users and logins. An index whose name equals any primary-key index
   * row in the database is skipped; the rest are removed by table id and INDID.
   */
  private void removeIndexes(Connection cnx, int id) throws SQLException
  {
    String SQL = "";
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet sRes = null;
    ResultSet sRes2 = null;
    try
  {
    SQL = " SELECT i.\"ID\", i.\"INDID\", i.\"NAME\",         i.\"DB_ID\", i.\"STATUS\", o.\"NAME\", l.\"NAME\"  FROM  sybase12_sysindexes i, sybase12_sysobjects o, sybase12_sysusers u, sybase12_syslogins l  WHERE o.\"TYPE\" = 'U'            AND   o.\"ID\" = i.\"ID\"         AND   o.\"DB_ID\" = " + id +" " +
     " AND   i.\"KEYCNT\" > 0           " +
     " AND   o.\"UID\" = u.\"UID\"      " +
     " AND   u.\"SUID\" = l.\"SUID\"    " +
     " AND   u.\"DB_ID\" = " + id + " "+
     " AND   i.\"INDID\" >0 and i.\"INDID\" < 255 ";
    stmt = cnx.createStatement();
    sRes = stmt.executeQuery(SQL);
    String pSQL = " SELECT * FROM sybase12_sysindexes WHERE NAME = ?" +
      " and MOD(status,16) IN (2,3,6,7,10,11,14,15) " +
      " and MOD(status2,16) IN (2,3,6,7,10,11,14,15) " +
      " AND DB_ID = " + id;
    PreparedStatement pStmt2 = cnx.prepareStatement(pSQL);
    stmt2 = pStmt2;
    while(sRes.next())
    {
    //indexes that back a primary key are left alone
    String nm = sRes.getString(3);
    pStmt2.setString(1, nm);

    // pStmt2 is run again for each outer row with a new name, and sRes2 is closed each time, so
    // that statement holds one open result at a time.
    sRes2 = pStmt2.executeQuery();
    if(sRes2.next())
    {
    //bypass this row - no need to do anything
    }
    else
    {//this is a bona fide index - no primary key here
      removeIndex(cnx, sRes.getInt(1), id, sRes.getInt(2));
    }
    sRes2.close();
    }
    stmt2.close();
    sRes.close();
    stmt.close();
  }// end try
  catch(SQLException sqle)
  {
    try
    {
      if (stmt != null)
        stmt.close();
    }
    catch (SQLException e){}
    try
    {
      if (stmt2 != null)
        stmt2.close();
    }
    catch (SQLException e){}
    System.out.println("SybaseServiceImpl.removeIndexes : " + sqle.toString());
    throw sqle;
  }
  }
}
