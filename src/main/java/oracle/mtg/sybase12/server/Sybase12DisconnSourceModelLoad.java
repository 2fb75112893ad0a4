/*
 * Loads a disconnected Sybase 12 source model into repository tables and clears it again.
 * loadSourceModel turns the per-database metadata files of the given table into per-table files.
 * It loads MASTER first under id 1, records the other databases found in SYBASE12_SYSDATABASES as
 * project attributes, loads those databases under their looked-up ids, and finally builds lookup
 * indexes. Each table file is parsed into rows, and each row is inserted through a prepared
 * statement built from the column-type list kept in m_tableTypes; a failing row is logged and
 * skipped. truncateSourceModel reverses this by clearing logs and key stores, dropping the same
 * indexes and emptying the single-copy tables listed in MTG_SOURCE_LOAD. The current database id
 * and table name live in fields, so one instance should run one load at a time.
 */
package oracle.mtg.sybase12.server;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.disconnectedModel.GenerateDSMLFormattedFiles;
import oracle.mtg.disconnectedModel.GeneratePreparedStatement;
import oracle.mtg.disconnectedModel.MetadataFileParser;
import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationSourceModelException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.Project;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.oracleModel.server.OracleDatatypeIdentifiers;
import oracle.mtg.util.io.FileUtils;

/**
 * The ORACLE_* type names used in populateTableTypes come from the implemented
 * OracleDatatypeIdentifiers interface.
 */
public class Sybase12DisconnSourceModelLoad implements ResConsts, OracleDatatypeIdentifiers
{
    private ServiceAccess m_serviceAccess;

    /**
     * Log and error texts are looked up here by key: some calls pass keys defined on
     * oracle.mtg.plugin.server.ResConsts, others pass literal numeric keys.
     */
    static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sybase12.server.SybaseServerRes");

    private LoggingImpl m_logService;

    private DatabaseAccess m_dbAccess;

    private Project m_projectService;

    /**
     * Database type of the current project, read once in the constructor. It stays 0 if that read
     * fails, and it is later used to pick rows of MTG_SOURCE_LOAD and is passed to
     * SybaseSourceModel when truncating.
     */
    private int _dbType;

    /**
     * Maps each database File key to a Vector of per-table Files. loadSourceModel replaces it with
     * the result of GenerateDSMLFormattedFiles, and populateSourceModel reads it, so it must be
     * built before any table is loaded.
     */
    private Hashtable _dbXMLMetadataList = new Hashtable();

    /**
     * The caller's table, whose keys are File objects named after each source database, one of
     * them named MASTER when matched ignoring case. It is set at the start of loadSourceModel and
     * read by getDbFile and storeProjectDbInfo, so neither of those may run before it is set.
     */
    private Hashtable m_DSMLTable = null;

    private Vector _insertValues = new Vector();

    /**
     * Unqualified name of the table file being loaded. It serves as the key for the column-type
     * lookup, as the target table for the inserts and as the table named in log messages.
     */
    private String _currentTableName = null;

    /**
     * Id of the database being loaded. populateSourceModel hands this field to MetadataFileParser,
     * while GeneratePreparedStatement gets the dbId argument, so callers set the field to that
     * same id before each call.
     */
    private int _currentDbId = 0;

    private boolean isStartOfCol = false;

    private boolean isEndOfCol = false;

    public String currValue = "";

    /**
     * Rows of the current table, each a Vector of values from MetadataFileParser; it is replaced
     * for each table and emptied once that table's inserts finish.
     */
    private Vector _insertStatements = new Vector();

    /**
     * Upper-case table name mapped to its column-type array, filled once in the constructor; a
     * table missing from this map is not loaded at all.
     */
    private Hashtable m_tableTypes = new Hashtable();

    public static final int SYBASE12_SYSCOLUMNS_PRINTFMT_COL = 12;

    public Sybase12DisconnSourceModelLoad(ServiceAccess serviceAccess)
    {
        m_serviceAccess = serviceAccess;
        m_logService = m_serviceAccess.getLoggingService();
        m_dbAccess = m_serviceAccess.getDatabaseAccess();
        m_projectService = m_serviceAccess.getProjectService();

        // Filled before the project lookup, so the type map exists even when that lookup throws.
        populateTableTypes();
        try {
            // A failure here is only printed, and _dbType then keeps its default of 0.
            _dbType = m_projectService.getProjectInfo().dbtype;
        } catch (Exception ex) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.constructor(): " + ex.toString());
        }
    }

    /**
     * Runs the whole load on one repository connection, which is released on the success path and
     * on each caught failure. A MigrationStopException, for example from a missing MASTER file or
     * from any failure inside populateSourceModel or storeProjectDbInfo, propagates unchanged.
     * Other migration and SQL errors become MigrationSourceModelException with the localized
     * failure prefix.
     */
    public void loadSourceModel(Hashtable hash)
            throws MigrationStopException, MigrationSourceModelException
    {
        SybaseServiceLocator.getServiceInstance(m_serviceAccess);

        m_DSMLTable = hash;

        Statement statement = null;
        Connection conn = null;

        File dbFile = null;
        int dbId = 0;

        try {
            CancelOperation.isSet();
            m_projectService.getProjectId();
            conn = m_dbAccess.getRepositoryConnection();

            statement = conn.createStatement();

            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL));

            // Builds the database-to-table-files map that populateSourceModel reads. The two
            // one-character string arguments are passed to GenerateDSMLFormattedFiles as given.
            _dbXMLMetadataList = (new GenerateDSMLFormattedFiles(m_DSMLTable, m_logService, "Ñ", "º")).getDSMLFormattedFilesTable();

            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_MASTER_TABLES));

            // MASTER is found by name ignoring case; without it the run stops before any other
            // database is touched.
            dbFile = getDbFile("MASTER");
            if (dbFile != null) {
                // MASTER always gets id 1. The field is set as well because populateSourceModel
                // passes the field, not the argument, to the parser.
                _currentDbId = 1;
                populateSourceModel(conn, dbFile, _currentDbId);
            } else {
                throw new MigrationStopException();
            }

            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADED_MASTER_TABLES));

            // Runs after the MASTER pass because it reads SYBASE12_SYSDATABASES, one of the tables
            // this load fills; getDbId below reads the same table.
            storeProjectDbInfo(conn);
            // Hashtable iteration order is unspecified, so the non-MASTER databases load in no
            // fixed order; MASTER is skipped because it is already loaded.
            for (Enumeration e = _dbXMLMetadataList.keys(); e.hasMoreElements(); ) {
                dbFile = (File)e.nextElement();
                if (dbFile.getName().equalsIgnoreCase("MASTER")) continue;

                 // An id of 0 means the name has no row in SYBASE12_SYSDATABASES or the lookup
                 // failed; that database is then skipped with no error and no log entry.
                 dbId = getDbId(conn, dbFile.getName());

                _currentDbId = dbId;
                if (dbId != 0) {

                    _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL_FOR) + dbFile.getName());
                    populateSourceModel(conn, dbFile, dbId);
                    m_logService.writeInfoLog(dbFile.getName() + " " + res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED),
                            0, 0, 0, Logging.SCHEMA_OBJ_NONE, 0);
                }
            }

            // Indexes are created once, after every row is in, so the inserts above do not have to
            // maintain them.
            sourceModelIndexCreate(conn);
            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED));

            // Closed and released here only on success; each catch below does the same before
            // rethrowing.
            statement.close();
            m_dbAccess.releaseRepositoryConnection(conn);
        } catch (MigrationStopException mse) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + mse.toString());
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + mse.toString());
            }

            m_dbAccess.releaseRepositoryConnection(conn);


            throw mse;
        } catch (MigrationException mse) { 
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + mse.toString());
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + mse.toString());
            }

            m_dbAccess.releaseRepositoryConnection(conn);
            throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE) + mse.toString());
        } catch (SQLException sql) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + sql.toString());
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.loadSourceModel(): " + sql.toString());
            }

            m_dbAccess.releaseRepositoryConnection(conn);

            throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE) + sql.getMessage());
        }
    }

    /**
     * For every non-MASTER database key, reads the rows of SYBASE12_SYSDATABASES whose name
     * matches ignoring case and records each one as a SOURCE_DATABASE project attribute carrying
     * its dbid and stored name. For example, a key file named sales that matches a row with NAME
     * SALES and DBID 4 sets the attribute with 4 and SALES. A database with no matching row adds
     * nothing. Any SQL, bad-id or migration SQL failure becomes MigrationStopException after a
     * best-effort close.
     */
    private void storeProjectDbInfo(Connection conn) throws MigrationStopException
    {
        Statement statement = null;
        ResultSet rs = null;
        try {
            for (Enumeration e = m_DSMLTable.keys(); e.hasMoreElements(); ) {
                String dataBaseName = ((File)e.nextElement()).getName();
                if (dataBaseName.equalsIgnoreCase("MASTER")) continue;
                // A fresh statement is prepared for each database and closed at the end of its
                // pass; statement and rs keep the latest ones so the error paths can close them.
                PreparedStatement pstmt = conn.prepareStatement(" SELECT NAME, DBID FROM SYBASE12_SYSDATABASES " +
                        " WHERE UPPER(NAME) = ? ");
                // Upper-casing both sides makes the match case-insensitive; a file named Sales
                // matches a stored NAME of SALES or sales.
                pstmt.setString(1, dataBaseName.toUpperCase());
                statement = pstmt;
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    m_projectService.setAttribute(m_projectService.getProjectId(), 
                                                  "SOURCE_DATABASE", rs.getInt(2), rs.getString(1));
                }
                // Closing each pass's objects keeps one statement open at a time. The checks after
                // the loop then close objects that are already closed, which JDBC treats as having
                // no effect.
                rs.close();
                pstmt.close();
            }
            if (rs != null)
                rs.close();
            if (statement != null)
                statement.close();
        } catch (SQLException sqle) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + sqle.toString());
            try {
                if (statement != null)
                    statement.close();
                if (rs != null)
                    rs.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + sqle.toString());
                throw new MigrationStopException();
            }
            throw new MigrationStopException();
        } catch (MigrationBadIdException mbide) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + mbide.toString());
            try {
                if (statement != null)
                    statement.close();
                if (rs != null)
                    rs.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + sqle1.toString());
                throw new MigrationStopException();
            }
            throw new MigrationStopException();
        } catch (MigrationSQLException msqle) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + msqle.toString());
            try {
                if (statement != null)
                    statement.close();
                if (rs != null)
                    rs.close();
            } catch (SQLException sqle1) {
                System.out.println("Exception :Sybase12DisconnSourceModelLoad.storeProjectDbInfo(): " + sqle1.toString());
                throw new MigrationStopException();
            }
            throw new MigrationStopException();
        }
    }

    /**
     * Scans the m_DSMLTable keys for the first File whose name equals dbFileName ignoring case. It
     * returns null when none matches, and loadSourceModel treats that as fatal for MASTER.
     */
    private File getDbFile(String dbFileName)
    {
        File dbFile = null;
        for (Enumeration e = m_DSMLTable.keys(); e.hasMoreElements(); ) {
            File file = (File)e.nextElement();
            if (file.getName().equalsIgnoreCase(dbFileName)) {
                dbFile = file;
                break;
            }
        }
        return dbFile;
    }

    /**
     * Returns the DBID of the SYBASE12_SYSDATABASES row whose name matches ignoring case; if
     * several rows match, the last one read wins. It returns 0 both when nothing matches and when
     * the query throws, and in the second case the error is only printed, so callers cannot tell
     * the two cases apart.
     */
    private int getDbId(Connection conn, String dbName)
    {
        PreparedStatement statement = null;
        ResultSet rs = null;
        int dbId = 0;
        try {
            statement = conn.prepareStatement(" SELECT DBID FROM SYBASE12_SYSDATABASES " +
                                              " WHERE UPPER(NAME) = ? ");
            statement.setString(1, dbName.toUpperCase());
            rs = statement.executeQuery();
            while (rs.next()) {
                dbId = rs.getInt(1);
            }
            rs.close();
            statement.close();
        } catch (SQLException sqle) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.getDbId(): " + sqle.toString());
        }
        return dbId;
    }

    /**
     * Loads every table file listed for dbFile. Each file is parsed into rows and the table's
     * column types are looked up. Each row is then inserted on its own through
     * GeneratePreparedStatement. A failing row is counted, logged with its values and skipped, so
     * one bad row never stops its table, and a summary with the success count is logged per table.
     * Any failure outside the row loop becomes MigrationStopException, for example when dbFile has
     * no entry in _dbXMLMetadataList and v is null.
     */
    private void populateSourceModel(Connection conn, File dbFile, int dbId) throws MigrationStopException
    {
        File table;
        MetadataFileParser mfp;
        String currentStatement = "";

        try {
            Vector v = (Vector)_dbXMLMetadataList.get(dbFile);
            for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
                table = (File)e.nextElement();
                // The table name is the file name with its qualification removed, and it must
                // match a key in m_tableTypes for the file to load.
                _currentTableName = FileUtils.getUnqualifiedName(table.getName());
                // The parser gets _currentDbId, not the dbId argument; the two are equal for every
                // call made in this class.
                mfp = new MetadataFileParser(_currentDbId, fileToURL(table), _currentTableName);
                _insertStatements = mfp.getInsertStatements();

                String[] types = getTableTypes(_currentTableName);
                // Files of tables with no type list are skipped silently, before any log entry is
                // written for the table.
                if (types == null) continue;

                m_logService.writeInfoLog(res.getString("4511") + " " + _currentTableName,
                                          0, 0, 0, Logging.SCHEMA_OBJ_NONE, 0);

                int successCount = 0;
                int failCount = 0;
                // Kept outside the row loop so the catch can close the last statement built. If
                // building fails, pstmt still holds the previous row's statement, which is already
                // closed, and closing it again has no effect under JDBC.
                PreparedStatement pstmt = null;
                for (int i = 0; i < _insertStatements.size(); i++) {
                    // Each element is one row's values as produced by MetadataFileParser.
                    Vector insertValues = (Vector)_insertStatements.elementAt(i);

                    try {
                        // The row's own values are kept before the statement is built, so the
                        // error log shows them even when building it throws.
                        currentStatement = insertValues.toString();
                        GeneratePreparedStatement genstmt = new GeneratePreparedStatement(conn, dbId, types, _currentTableName, insertValues);
                        pstmt = genstmt.getPreparedStatement();
                        // Once the statement is built, the logged text switches to the values as
                        // GeneratePreparedStatement prepared them, so a failure in executeUpdate
                        // shows those values instead of the raw row.
                        currentStatement = genstmt.getInsertValues();
                        // Each row is its own execution; whether it commits at once depends on the
                        // connection's settings, which this code does not change.
                        pstmt.executeUpdate();
                        pstmt.close();
                        successCount++; 
                    } catch (Exception ex) {
                        // Any Exception from building, binding or executing the row lands here,
                        // and the loop goes on with the next row.
                        failCount++;
                        m_logService.writeErrorLog(res.getString("4510") + _currentTableName + "; " + ex.getMessage() + "; " + 
                                                   currentStatement,
                                                   0, 2, Logging.SCHEMA_OBJ_TABLE, 0);
                        try {
                            if (pstmt != null)
                                pstmt.close();
                        } catch (SQLException sqle1) {}
                    }
                }
                // For a table of 10 rows where 2 fail, this logs 2 error entries and then one
                // summary built from 8, the resource text and the table name; the fail count is
                // not part of the summary.
                m_logService.writeSummaryLog(successCount + res.getString("4509") + _currentTableName,
                                             0, 2, Logging.SCHEMA_OBJ_TABLE, 0);

                _insertStatements.removeAllElements();
            }
        } catch (Exception ex) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.populateSourceModel(): " + ex.toString());
            throw new MigrationStopException();
        }
    }

    /**
     * Finds the type list by comparing tableName with each key ignoring case, then reads it with
     * the key upper-cased, which works because every key is stored in upper case. For example,
     * sybase12_sysusers matches SYBASE12_SYSUSERS and returns its six types, while an unknown name
     * returns null.
     */
    private String[] getTableTypes(String tableName)
    {
        String[] columnTypes = null;
        for (Enumeration e = m_tableTypes.keys(); e.hasMoreElements(); ) {
            String formatTables = (String)e.nextElement();
            if (tableName.equalsIgnoreCase(formatTables)) {
                columnTypes = (String[])m_tableTypes.get(formatTables.toUpperCase());
                break;
            }
        }
        return columnTypes;
    }

    /**
     * Registers 21 tables, each with an ordered array of Oracle type names that
     * populateSourceModel passes unchanged to GeneratePreparedStatement together with every row of
     * that table. Adding, removing or reordering a column means editing the matching array. Keys
     * must stay upper case for getTableTypes to find them.
     */
    private void populateTableTypes()
    {
        String[] sybase12_syslogins = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_DATE, ORACLE_NUMBER, 
                                                    ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, 
                                                    ORACLE_VARCHAR2, ORACLE_RAW, ORACLE_VARCHAR2, ORACLE_DATE, ORACLE_NUMBER,
                                                    ORACLE_VARCHAR2, ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSLOGINS", sybase12_syslogins);

        String[] sybase12_sysdatabases = new String[] {ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER,
                                                       ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_DATE, ORACLE_DATE, ORACLE_NUMBER,
                                                       ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER,
                                                       ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSDATABASES", sybase12_sysdatabases);

        String[] sybase12_sysdevices = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_VARCHAR2, ORACLE_VARCHAR2, ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSDEVICES", sybase12_sysdevices);

        String[] sybase12_sysusages = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                    ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSUSAGES", sybase12_sysusages);

        String[] sybase12_sysalternates = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSALTERNATES", sybase12_sysalternates);

        String[] sybase12_syscolumns = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, 
                                                     ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSCOLUMNS", sybase12_syscolumns);

        String[] sybase12_syscomments = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                      ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSCOMMENTS", sybase12_syscomments);

        String[] sybase12_sysconstraints = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                         ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSCONSTRAINTS", sybase12_sysconstraints);

        String[] sybase12_sysdepends = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSDEPENDS", sybase12_sysdepends);

        // 29 entries: a number, a VARCHAR2, eighteen numbers, two RAW entries, six numbers and a
        // final RAW.
        String[] sybase12_sysindexes = new String[] {ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER,
                                                     ORACLE_RAW, ORACLE_RAW, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER,
                                                     ORACLE_NUMBER, ORACLE_RAW};
        m_tableTypes.put("SYBASE12_SYSINDEXES", sybase12_sysindexes);

        String[] sybase12_syskeys = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                  ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                  ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER,
                                                  ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSKEYS", sybase12_syskeys);

        String[] sybase12_syssptvalues = new String[] {ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_CHAR, ORACLE_NUMBER, 
                                                       ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSSPTVALUES", sybase12_syssptvalues);

        String[] sybase12_sysobjects = new String[] {ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_CHAR, ORACLE_NUMBER, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_DATE, ORACLE_DATE, 
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER,
                                                     ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_RAW};
        m_tableTypes.put("SYBASE12_SYSOBJECTS", sybase12_sysobjects);

        // Seven entries; the trailing comma inside the initializer is legal Java and adds no
        // element.
        String[] sybase12_sysprocedures = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER,};
        m_tableTypes.put("SYBASE12_SYSPROCEDURES", sybase12_sysprocedures);

        String[] sybase12_sysprotects = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_RAW, 
                                                      ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSPROTECTS", sybase12_sysprotects);

        // 44 entries: forty-two numbers followed by two VARCHAR2 entries.
        String[] sybase12_sysreferences = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                        ORACLE_VARCHAR2 ,ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSREFERENCES", sybase12_sysreferences);

        String[] sybase12_syssegments = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSSEGMENTS", sybase12_syssegments);

        String[] sybase12_systypes = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, 
                                                   ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_VARCHAR2, ORACLE_NUMBER, 
                                                   ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER};
        m_tableTypes.put("SYBASE12_SYSTYPES", sybase12_systypes);

        String[] sybase12_sysusers = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_VARCHAR2};
        m_tableTypes.put("SYBASE12_SYSUSERS", sybase12_sysusers);

        // The two MTG_ tables are typed here like the SYBASE12_ ones, so their files load through
        // the same path.
        String[] mtg_sysidxcol = new String[] {ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2, ORACLE_NUMBER, ORACLE_NUMBER, ORACLE_VARCHAR2};
        m_tableTypes.put("MTG_SYSIDXCOL", mtg_sysidxcol);

        String[] mtg_sysprimkey = new String[] {ORACLE_NUMBER,ORACLE_NUMBER,ORACLE_VARCHAR2,ORACLE_NUMBER,ORACLE_VARCHAR2,ORACLE_NUMBER,ORACLE_VARCHAR2};
        m_tableTypes.put("MTG_SYSPRIMKEY", mtg_sysprimkey);
    }

    /**
     * Builds a file URL from the absolute path by turning the platform separator into '/' and
     * adding a leading '/' when it is missing. For example, on Windows C:\dump\t.xml becomes
     * /C:/dump/t.xml and then file:/C:/dump/t.xml, while on Unix /dump/t.xml is used as is. A
     * MalformedURLException is rethrown as an Error, which the catch of Exception in
     * populateSourceModel does not catch.
     */
    private static URL fileToURL(File file)
    {
        String path = file.getAbsolutePath();
        String fs = System.getProperty("file.separator");

        // Only a one-character separator is replaced; on a platform whose separator is already
        // '/', the path is left as it is.
        if (fs != null && fs.length() == 1) {
            char sep = fs.charAt(0);
            if (sep != '/') {
                path = path.replace(sep, '/');
            }
        }

        if (path.length() > 0 && path.charAt(0) != '/') {
            path = '/' + path;
        }
        try {
            return new URL("file", null, path);
        } catch (MalformedURLException e) {
            System.out.println("Exception :Sybase12DisconnSourceModelLoad.fileToURL(): " + e.toString());
            throw new Error("Unexpected MalformedURLException");
        }
    }

    /**
     * Creates 32 indexes on the loaded repository tables, running each statement on its own. A
     * failed create, for example because the index already exists, is printed and the next one
     * still runs. Only a failure to create or close the shared statement ends the method early,
     * and even that is printed rather than thrown, so loadSourceModel carries on. Every name here
     * also needs a DROP in sourceModelIndexDrop; otherwise a truncate leaves the index in place
     * and the next load's create of it fails.
     */
    private void sourceModelIndexCreate(Connection conn)
    {
        Statement statement = null;
        String indexSql = null;
        Vector indexStatements = new Vector();

        try {
            // Column names are quoted upper-case identifiers, so they must match the stored column
            // names exactly.
            indexStatements.addElement("CREATE INDEX sysobj_db_id            on sybase12_sysobjects (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX sysobj_id                                  on sybase12_sysobjects (\"ID\")");
            indexStatements.addElement("CREATE INDEX sysobj_type                        on sybase12_sysobjects (\"TYPE\")");
            indexStatements.addElement("CREATE INDEX sysobj_uid                         on sybase12_sysobjects (\"UID\")");
            indexStatements.addElement("CREATE INDEX syscol_id                                  on sybase12_syscolumns (\"ID\")");
            indexStatements.addElement("CREATE INDEX syscol_db_id                     on sybase12_syscolumns (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX sysindex_db_id                   on sybase12_sysindexes (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX sysindex_id                        on sybase12_sysindexes (\"ID\")");
            indexStatements.addElement("CREATE INDEX sysuser_uid                        on sybase12_sysusers (\"UID\")");
            indexStatements.addElement("CREATE INDEX systypes_utyp                    on sybase12_systypes (\"USERTYPE\")");
            indexStatements.addElement("CREATE INDEX syscomments_dbid             on sybase12_syscomments (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX syscomments_id                 on sybase12_syscomments (\"ID\")");
            indexStatements.addElement("CREATE INDEX syscomments_colid                    on sybase12_syscomments (\"COLID\")");
            indexStatements.addElement("CREATE INDEX syslogins_suid                 on sybase12_syslogins (\"SUID\")");
            indexStatements.addElement("CREATE INDEX sysusers_suid                    on sybase12_sysusers (\"SUID\")");
            indexStatements.addElement("CREATE INDEX mtg_sysprimkey_db_id       on mtg_sysprimkey (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX mtg_sysprimkey_pk_id       on mtg_sysprimkey (\"PK_ID\")");
            indexStatements.addElement("CREATE INDEX sysconstraints_constid  on sybase12_sysconstraints (\"CONSTRID\")");
            indexStatements.addElement("CREATE INDEX sysconstraints_id            on sybase12_sysconstraints (\"COLID\")");
            indexStatements.addElement("CREATE INDEX sysreferences_rkeyid       on sybase12_sysreferences (\"INDEXID\")");
            indexStatements.addElement("CREATE INDEX sysreferences_constid      on sybase12_sysreferences (\"CONSTRID\")");
            indexStatements.addElement("CREATE INDEX sysreferences_db_id          on sybase12_sysreferences (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX sysconstraints_db_id       on sybase12_sysconstraints (\"DB_ID\")");
            // Unquoted here; an unquoted identifier is folded to upper case, so this resolves to
            // the same DB_ID column as the quoted forms.
            indexStatements.addElement("CREATE INDEX sysprotects_db_id                        on sybase12_sysprotects (DB_ID)");
            indexStatements.addElement("CREATE INDEX sysprotects_id                   on sybase12_sysprotects (\"ID\")");
            indexStatements.addElement("CREATE INDEX sysprotects_uid                  on sybase12_sysprotects (\"UID\")");
            indexStatements.addElement("CREATE INDEX sysprotects_action                       on sybase12_sysprotects (\"ACTION\")");
            indexStatements.addElement("CREATE INDEX sysprotects_protecttype                  on sybase12_sysprotects (\"PROTECTTYPE\")");
            indexStatements.addElement("CREATE INDEX syssptvalues_db_id                       on sybase12_syssptvalues (\"DB_ID\")");
            indexStatements.addElement("CREATE INDEX syssptvalues_type                on sybase12_syssptvalues (\"TYPE\")");
            indexStatements.addElement("CREATE INDEX syssptvalues_number                      on sybase12_syssptvalues (\"NUMBER\")");
            indexStatements.addElement("CREATE INDEX sysusers_gid                     on sybase12_sysusers (\"GID\")");

            statement = conn.createStatement();
            for (Enumeration e = indexStatements.elements(); e.hasMoreElements(); ) {
                indexSql = (String)e.nextElement();
                try {
                    statement.execute(indexSql);
                } catch (SQLException e1) {
                    System.out.println(e1.toString());
                }
            }
            statement.close();
            indexStatements.removeAllElements();
        } catch (SQLException sqle) {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException sqle1) {
            }
            System.out.println("EXCEPTION :SybaseSourceModelLoad.sourceModelIndexCreate " + sqle.toString());
        }
    }

    /**
     * Writes msg as an info entry with no object type; the load and truncate steps report their
     * progress through it.
     */
    private void _writeLoadingLog(String msg)
    {
        m_logService.writeInfoLog(msg, 0, 0, 0, Logging.SCHEMA_OBJ_NONE, 0);
    }

    /**
     * Empties the repository source model. It deletes the project's capture, create and migration
     * logs, clears the index key store for every database key in hash and lets SybaseSourceModel
     * truncate its tables. It then drops the indexes and clears each table that MTG_SOURCE_LOAD
     * lists for this database type with MULTIPLE = 'N'. SQL and migration SQL failures release the
     * connection and surface as MigrationSourceModelException.
     */
    public void truncateSourceModel(Hashtable hash) throws MigrationSourceModelException
    {
        // Built with the repository's OLite flag; its truncate runs later on the same connection.
        SybaseSourceModel sourceModel = new SybaseSourceModel(m_logService, m_serviceAccess, m_dbAccess.isRepositoryOLite());

        Statement statement2 = null;
        Statement statement = null;
        Connection conn = null;
        ResultSet rs = null;
        int currentProjectId = 0;

        try {
            // If the project id cannot be read, the error is only printed and the log deletions
            // below run with id 0.
            currentProjectId = m_projectService.getProjectId();
        } catch (MigrationBadIdException mbide) {
            System.out.println("EXCEPTION : Sybase12SourceModelLoad. truncateSourceModel()" + mbide.toString());
        }

        try {
            conn = m_dbAccess.getRepositoryConnection();
            // The logs are cleared before any table is touched, so they stay deleted even if a
            // later step fails.
            m_logService.deleteCapturePhaseLogs(currentProjectId);
            m_logService.deleteCreatePhaseLogs(currentProjectId);
            m_logService.deleteMigrationPhaseLogs(currentProjectId);

            for (Enumeration e = hash.keys(); e.hasMoreElements(); ) {
                File dbFile = (File)e.nextElement();
                // getDbId yields 0 for a name not found in SYBASE12_SYSDATABASES, and that 0 is
                // passed on as is. The lookup runs before the truncation steps below, so it sees
                // the ids left by the previous load.
                SybaseIndexKeyStore.truncate(conn, getDbId(conn, dbFile.getName()));
            }
            sourceModel.truncateSourceModel(conn, _dbType);

            // The indexes are dropped here, and the next load recreates them in
            // sourceModelIndexCreate.
            sourceModelIndexDrop(conn);
            m_logService.writeInfoLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL), 0, 0, 0, 
                Logging.SCHEMA_OBJ_NONE, 0);

            statement = conn.createStatement();
            statement2 = conn.createStatement();
            
            // On an OLite repository rows are removed with DELETE, and otherwise TRUNCATE TABLE is
            // used; either prefix is completed by appending a table name read below.
            String deleteOrTruncate = m_dbAccess.isRepositoryOLite() ? "delete from "
                                                                              : "truncate table ";

            // _dbType is an int, so concatenating it gives a plain numeric literal. Each returned
            // name is cleared through the second statement because the first is still open on this
            // result set.
            rs = statement.executeQuery("SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD" +
                " WHERE DB_TYPE = " + _dbType + " AND MULTIPLE = \'N\'");
            while (rs.next()) {
                statement2.executeUpdate(deleteOrTruncate + rs.getString(1));
            }
            rs.close();
            statement2.close();
            statement.close();

            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.TRUNCATED_MASTER_TABLES));
            _writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL));

            m_dbAccess.releaseRepositoryConnection(conn);
        } catch (SQLException sqle) {
            m_dbAccess.releaseRepositoryConnection(conn);
            System.out.println("EXCEPTION :Sybase12SourceModelLoad.truncateSourceModel " + sqle.toString());
            throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) + sqle.getMessage());
        } catch (MigrationSQLException msqle) {
            // The connection is released here too; the log deletions and key-store truncation
            // above may already have taken effect.
            m_dbAccess.releaseRepositoryConnection(conn);
            System.out.println("EXCEPTION :Sybase12SourceModelLoad.truncateSourceModel " + msqle.toString());
            throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) + msqle.getMessage());
        }
    }

    /**
     * Drops the indexes that sourceModelIndexCreate builds, plus three mtg_migentity indexes that
     * the create list does not build. Each DROP runs on its own and any failure of it is ignored,
     * so calling this when some or none of the indexes exist raises nothing to the caller. Only a
     * failure to create or close the statement ends it early, and that is printed, not thrown.
     */
    private void sourceModelIndexDrop(Connection conn)
    {
        Statement statement = null;
        String indexSql = null;
        Vector indexStatements = new Vector();

        try {
            statement = conn.createStatement();
            // Drop the source model indexes
            indexStatements.addElement("DROP INDEX sysobj_db_id");
            indexStatements.addElement("DROP INDEX sysobj_id");
            indexStatements.addElement("DROP INDEX sysobj_type");
            indexStatements.addElement("DROP INDEX sysobj_uid");
            indexStatements.addElement("DROP INDEX syscol_id");
            indexStatements.addElement("DROP INDEX syscol_db_id");
            indexStatements.addElement("DROP INDEX sysuser_uid");
            indexStatements.addElement("DROP INDEX systypes_utyp");
            indexStatements.addElement("DROP INDEX syscomments_dbid");
            indexStatements.addElement("DROP INDEX syscomments_id");
            indexStatements.addElement("DROP INDEX syscomments_colid");
            indexStatements.addElement("DROP INDEX syslogins_suid");
            indexStatements.addElement("DROP INDEX sysusers_suid");
            indexStatements.addElement("DROP INDEX sysindex_db_id");
            indexStatements.addElement("DROP INDEX sysindex_id");
            // These three are dropped here but not created by sourceModelIndexCreate.
            indexStatements.addElement("DROP INDEX mtg_migentity_src_id");
            indexStatements.addElement("DROP INDEX mtg_migentity_src_db_id");
            indexStatements.addElement("DROP INDEX mtg_migentity_component");
            indexStatements.addElement("DROP INDEX mtg_sysprimkey_db_id");
            indexStatements.addElement("DROP INDEX mtg_sysprimkey_pk_id");
            indexStatements.addElement("DROP INDEX sysconstraints_constid");
            indexStatements.addElement("DROP INDEX sysconstraints_db_id");
            indexStatements.addElement("DROP INDEX sysconstraints_id");
            indexStatements.addElement("DROP INDEX sysreferences_rkeyid");
            indexStatements.addElement("DROP INDEX sysreferences_constid");
            indexStatements.addElement("DROP INDEX sysreferences_db_id");
            indexStatements.addElement("DROP INDEX sysprotects_db_id");
            indexStatements.addElement("DROP INDEX sysprotects_id");
            indexStatements.addElement("DROP INDEX sysprotects_uid");
            indexStatements.addElement("DROP INDEX sysprotects_action");
            indexStatements.addElement("DROP INDEX sysprotects_protecttype");
            indexStatements.addElement("DROP INDEX syssptvalues_db_id");
            indexStatements.addElement("DROP INDEX syssptvalues_type");
            indexStatements.addElement("DROP INDEX syssptvalues_number");
            indexStatements.addElement("DROP INDEX sysusers_gid");

            for (Enumeration e = indexStatements.elements(); e.hasMoreElements(); ) {
                indexSql = (String)e.nextElement();
                try {
                    statement.execute(indexSql);
                } catch (SQLException e1) {
                    // a missing index is not an error here
                }
            }
            statement.close();
            indexStatements.removeAllElements();
        } catch (SQLException sqle) {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException sqle1) {
            }
            System.out.println("EXCEPTION :SybaseSourceModelLoad.sourceModelIndexDrop " + sqle.toString());
        }
    }
}
