/*
 * Builds the Sybase source model in the repository and clears it again. loadSourceModel reads
 * MTG_SOURCE_LOAD rows for the project's database type. It first loads the MULTIPLE = 'N' tables
 * once under dbid 1, then, for each attribute, the MULTIPLE = 'Y' tables qualified by that
 * database's name. Each batch goes to SybaseSourceModel.populateSourceModel, and index keys are
 * built per database. The guest user fix and index creation run once at the end.
 * truncateSourceModel works the other way: it deletes phase logs, truncates the model and the
 * per-database key stores, drops the same indexes and truncates the master tables. Both paths
 * share the services and _dbType set in the constructor.
 */
package oracle.mtg.sybase12.server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationException;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationSourceModelException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.Project;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.SourceModel;
import oracle.mtg.migrationServer.SourceModelTable;
import oracle.mtg.sybase12.ui.SybaseCaptureWizard;

public class SybaseSourceModelLoad implements ResConsts{

	private ServiceAccess m_serviceAccess;
	private LoggingImpl m_logService;
	/**
	 * Supplies the text of every log entry and exception message here, looked up with key
	 * constants from oracle.mtg.plugin.server.ResConsts.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sybase12.server.SybaseServerRes");
	private DatabaseAccess m_dbAccess;
	/**
	 * Read once in the constructor and used as the DB_TYPE filter in every MTG_SOURCE_LOAD query;
	 * it keeps the int default 0 if reading the project info throws.
	 */
	private int	_dbType;
	private Project m_projectService;

/**
 * Constructor - initializes the services and the database type.
 */

public SybaseSourceModelLoad(ServiceAccess serviceAccess)
{

		m_serviceAccess	= serviceAccess;
		m_logService	= serviceAccess.getLoggingService();
		m_dbAccess		= serviceAccess.getDatabaseAccess();
		m_projectService = serviceAccess.getProjectService();
		// Any failure here is only printed, so the object is still built, with _dbType left at 0.
		try{
			_dbType		= (m_projectService.getProjectInfo()).dbtype;
		}
		catch(Exception e)
		{
			System.out.println("SybaseSourceModelLoad.constructor(): " + e.toString());
		}
}

/**
 * This is the main method for loading the Source Model.
 *
 * @param  optionAttributes
 * @return void
 */

public void loadSourceModel(Attribute optionAttributes) throws MigrationStopException, MigrationSourceModelException
{
	// Wraps the single attribute in a one-element array so both overloads run through the same
	// array-based load.
	Attribute	at[] = new Attribute[1];
	at [0]		 = optionAttributes;
	loadSourceModel(at);
}

/**
 * This is the main method for loading the Source Model.
 * This method is called from loadSourceModel(Attribute attr) method.
 *
 * @param  optionAttributes
 * @return void
 */
public void loadSourceModel(Attribute optionAttributes[]) throws MigrationStopException, MigrationSourceModelException
{
	SybaseSourceModel sModel = new SybaseSourceModel(m_logService, m_serviceAccess);
	// One reusable batch: it is filled with SourceModelTable pairs, handed to populateSourceModel
	// and then cleared, so each call sees only its own rows.
	Vector v = new Vector();
	Statement stmt = null;
	Statement stmt1 = null;
	Connection conn = null;
	Connection sconn = null;
	// The service instance supplies the source connection and is passed to each per-database
	// SybaseIndexKeyStore.
	SybaseServiceImpl serv = SybaseServiceLocator.getServiceInstance(m_serviceAccess);
	StringBuffer tab = null;
	int dbid;
	// With an empty array only the master tables are loaded; the guest update and index creation
	// still run afterwards.
	int count = optionAttributes.length;
	SybaseCaptureWizard wiz = new SybaseCaptureWizard();

	try
	{
		// Cancellation is checked before any connection is taken, again for every master-table row
		// and again at the start of each database.
		CancelOperation.isSet();
		// Both connections are taken up front and released on the success path and in each catch
		// block below.
		conn = m_dbAccess.getRepositoryConnection();
		sconn = serv.getSourceConnection();
		stmt = conn.createStatement();
		// The integer _dbType is concatenated straight into the SQL text.
		ResultSet rs = stmt.executeQuery(
		"SELECT SOURCE_SYS_TABLE, ORACLE_SYS_TABLE  FROM MTG_SOURCE_LOAD WHERE DB_TYPE = " + _dbType + " AND MULTIPLE = 'N'");

		while(rs.next())
		{
			CancelOperation.isSet();
			String l_st		= rs.getString("SOURCE_SYS_TABLE");
			String l_ot		= rs.getString("ORACLE_SYS_TABLE");
			// Pairs the source system table name with the repository table it is copied into.
			SourceModelTable l_smt = new SourceModelTable(l_st, l_ot);
			v.addElement(l_smt);
		}
		rs.close();
		writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL));
		writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_MASTER_TABLES));

		// Master tables are always populated under the fixed dbid 1, before any per-database load.
		sModel.populateSourceModel(wiz, _dbType, 1, v);

		// Clearing here keeps the master-table rows out of the first database's batch.
		v.removeAllElements();

		writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADED_MASTER_TABLES));

		// One pass per attribute: the attribute's value is the database name and its id is the
		// dbid stored with the captured rows.
		for(int i =0; i < count; i++)
		{

			CancelOperation.isSet();
			// Joining the name with ".." gives a database-qualified table name with the default
			// owner. For example, DBName "pubs2" and SOURCE_SYS_TABLE "sysobjects" become
			// "pubs2..sysobjects".
			String separator = "..";
			String DBName = optionAttributes[i].value;
			dbid	 = optionAttributes[i].id;

			// The same query is run again for every database because only the name prefix differs;
			// re-executing on stmt replaces the previous result set.
			rs = stmt.executeQuery
			    ("SELECT SOURCE_SYS_TABLE, ORACLE_SYS_TABLE  FROM MTG_SOURCE_LOAD WHERE DB_TYPE = " + _dbType + " AND MULTIPLE = 'Y' ");

			while(rs.next())
			{
				// A null database name passes through String.valueOf and becomes the text "null"
				// in the qualified name.
				tab = new StringBuffer(String.valueOf(DBName));
				tab.append(separator);
				tab.append(rs.getString("SOURCE_SYS_TABLE"));
				String l_ot = rs.getString("ORACLE_SYS_TABLE");
				SourceModelTable l_smt = new SourceModelTable(tab.toString(),l_ot);
				v.addElement(l_smt);
			}
			rs.close();

			writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.LOADING_SOURCE_MODEL_FOR)+ DBName);

			// Populates this database's rows under its own dbid. This must finish before its index
			// keys are generated below.
			sModel.populateSourceModel(wiz, _dbType, dbid, v);

			v.removeAllElements();

			// Now Generate Index Key for the Captured Objects
			// A new key store is built per database on the repository connection. It runs only
			// after that database's rows have been populated.
			SybaseIndexKeyStore ikStore = new SybaseIndexKeyStore(serv, conn);
			// Index keys are built for this dbid only, from rows just populated on the repository
			// connection.
			ikStore.insertAllIndexKeys(dbid);
			m_logService.writeInfoLog( DBName + " " +res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED), 0,0,0, Logging.SCHEMA_OBJ_NONE,0);
		}//end for
		// Runs once, after every database is loaded, so the guest rows of all databases are
		// updated together; its SQL errors are only printed.
		updateSysusersForGuest(conn);

		// The statement is closed before index creation, which opens its own statement on the same
		// connection.
		stmt.close();
		// Indexes are created only after all rows are inserted. A CREATE that fails, for example
		// for an index that already exists, is printed and skipped.
		sourceModelIndexCreate(conn);
		writeLoadingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL_LOADED));
		m_dbAccess.releaseRepositoryConnection(conn);
		serv.releaseSourceConnection(sconn);
	}
	catch(MigrationStopException mse)
	{
		// Closing errors are ignored so that both connections are still released before the
		// exception leaves.
		try{if(stmt != null) {stmt.close();}}
		catch(SQLException e){}
		try{if(stmt1 != null) {stmt1.close();}}
		catch(SQLException e){}
		m_dbAccess.releaseRepositoryConnection(conn);
		serv.releaseSourceConnection(sconn);
		// A stop is rethrown unchanged, while the failures caught below are wrapped in
		// MigrationSourceModelException with the bundle's failure text prefixed.
		throw mse;
	}
	catch(MigrationException origException)
	{
		try{if(stmt != null){stmt.close();}}
		catch(SQLException e){}
		try{if(stmt1 != null){stmt1.close();}}
		catch(SQLException e){}
		m_dbAccess.releaseRepositoryConnection(conn);
		serv.releaseSourceConnection(sconn);
		// Uses toString of the original exception, so its class name is kept in the message.
		throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE) + origException.toString());
	}
	catch(SQLException origException)
	{
		try{if(stmt != null){stmt.close();}}
		catch(SQLException e){}
		try{if(stmt1 != null){stmt1.close();}}
		catch(SQLException e){}
		m_dbAccess.releaseRepositoryConnection(conn);
		serv.releaseSourceConnection(sconn);
		// Uses only getMessage of the SQLException, so the exception class name is not kept.
		throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_LOAD_SOURCE) + origException.getMessage());
	}
}

/**
 *  This method drops indexes on source tables.
 *
 * @param  conn    Database Connection
 * @return void
 */

private void sourceModelIndexDrop(Connection conn)
{
	// Drops a fixed list of index names one by one. Besides the indexes that
	// sourceModelIndexCreate makes, the list names three mtg_migentity indexes.
	String SQLS = null;
	Statement stmt = null;
	Vector vector = new Vector();
	try{
		stmt = conn.createStatement();
		vector.addElement("DROP INDEX sysobj_db_id");
		vector.addElement("DROP INDEX sysobj_id");
		vector.addElement("DROP INDEX sysobj_type");
		vector.addElement("DROP INDEX sysobj_uid");
		vector.addElement("DROP INDEX syscol_id");
		vector.addElement("DROP INDEX syscol_db_id");
		vector.addElement("DROP INDEX sysuser_uid");
		vector.addElement("DROP INDEX systypes_utyp");
		vector.addElement("DROP INDEX syscomments_dbid");
		vector.addElement("DROP INDEX syscomments_id");
		vector.addElement("DROP INDEX syscomments_colid");
		vector.addElement("DROP INDEX syslogins_suid");
		vector.addElement("DROP INDEX sysusers_suid");
		vector.addElement("DROP INDEX sysindex_db_id");
		vector.addElement("DROP INDEX sysindex_id");
		vector.addElement("DROP INDEX mtg_migentity_src_id");
		vector.addElement("DROP INDEX mtg_migentity_src_db_id");
		vector.addElement("DROP INDEX mtg_migentity_component");
		vector.addElement("DROP INDEX mtg_sysprimkey_db_id");
		vector.addElement("DROP INDEX mtg_sysprimkey_pk_id");
		vector.addElement("DROP INDEX sysconstraints_constid");
		vector.addElement("DROP INDEX sysconstraints_db_id");
		vector.addElement("DROP INDEX sysconstraints_id");
		vector.addElement("DROP INDEX sysreferences_rkeyid");
		vector.addElement("DROP INDEX sysreferences_constid");
		vector.addElement("DROP INDEX sysreferences_db_id");
		vector.addElement("DROP INDEX sysprotects_db_id");
		vector.addElement("DROP INDEX sysprotects_id");
		vector.addElement("DROP INDEX sysprotects_uid");
		vector.addElement("DROP INDEX sysprotects_action");
		vector.addElement("DROP INDEX sysprotects_protecttype");
		vector.addElement("DROP INDEX syssptvalues_db_id");
		vector.addElement("DROP INDEX syssptvalues_type");
		vector.addElement("DROP INDEX syssptvalues_number");
		vector.addElement("DROP INDEX sysusers_gid");
		Enumeration enum_ = vector.elements();
		while(enum_.hasMoreElements())
		{
			SQLS = (String)enum_.nextElement();
			// Each failed drop, for example of an index that does not exist, is swallowed silently
			// so the rest of the list still runs.
			try
			{
				stmt.execute(SQLS);
			}
			catch(SQLException se)
			{
			}
		}
		stmt.close();
		vector.removeAllElements();
	} //end try
	catch(SQLException e)
	{
		// Only a failure to create or close the statement reaches here; it is printed and not
		// rethrown.
		try
		{
			if(stmt != null){
				stmt.close();
			}
		}
		catch(SQLException err){}
		System.out.println("EXCEPTION :SybaseSourceModelLoad.sourceModelIndexDrop " + e.toString());
	}
 }

/**
 *  This method creates indexes on source tables.
 *
 * @param  conn    Database Connection
 * @return void
 */

private void sourceModelIndexCreate(Connection conn)
{
	Statement stmt = null;
	Vector vector = new Vector();
	String SQLS = null;
	try{
		// The names match those in sourceModelIndexDrop, so a truncate followed by a load drops
		// and rebuilds the same indexes.
		vector.addElement("CREATE INDEX sysobj_db_id            on sybase12_sysobjects (\"DB_ID\")");
		vector.addElement("CREATE INDEX sysobj_id                                  on sybase12_sysobjects (\"ID\")");
		vector.addElement("CREATE INDEX sysobj_type                        on sybase12_sysobjects (\"TYPE\")");
		vector.addElement("CREATE INDEX sysobj_uid                         on sybase12_sysobjects (\"UID\")");
		vector.addElement("CREATE INDEX syscol_id                                  on sybase12_syscolumns (\"ID\")");
		vector.addElement("CREATE INDEX syscol_db_id                     on sybase12_syscolumns (\"DB_ID\")");
		vector.addElement("CREATE INDEX sysindex_db_id                   on sybase12_sysindexes (\"DB_ID\")");
		vector.addElement("CREATE INDEX sysindex_id                        on sybase12_sysindexes (\"ID\")");
		vector.addElement("CREATE INDEX sysuser_uid                        on sybase12_sysusers (\"UID\")");
		vector.addElement("CREATE INDEX systypes_utyp                    on sybase12_systypes (\"USERTYPE\")");
		vector.addElement("CREATE INDEX syscomments_dbid             on sybase12_syscomments (\"DB_ID\")");
		vector.addElement("CREATE INDEX syscomments_id                 on sybase12_syscomments (\"ID\")");
		vector.addElement("CREATE INDEX syscomments_colid                    on sybase12_syscomments (\"COLID\")");
		vector.addElement("CREATE INDEX syslogins_suid                 on sybase12_syslogins (\"SUID\")");
		vector.addElement("CREATE INDEX sysusers_suid                    on sybase12_sysusers (\"SUID\")");
		vector.addElement("CREATE INDEX mtg_sysprimkey_db_id       on mtg_sysprimkey (\"DB_ID\")");
		vector.addElement("CREATE INDEX mtg_sysprimkey_pk_id       on mtg_sysprimkey (\"PK_ID\")");
		vector.addElement("CREATE INDEX sysconstraints_constid  on sybase12_sysconstraints (\"CONSTRID\")");
		vector.addElement("CREATE INDEX sysconstraints_id            on sybase12_sysconstraints (\"COLID\")");
		vector.addElement("CREATE INDEX sysreferences_rkeyid       on sybase12_sysreferences (\"INDEXID\")");
		vector.addElement("CREATE INDEX sysreferences_constid      on sybase12_sysreferences (\"CONSTRID\")");
		vector.addElement("CREATE INDEX sysreferences_db_id          on sybase12_sysreferences (\"DB_ID\")");
		vector.addElement("CREATE INDEX sysconstraints_db_id       on sybase12_sysconstraints (\"DB_ID\")");
		// The unquoted DB_ID folds to uppercase in Oracle, so it names the same column as the
		// quoted "DB_ID" used elsewhere.
		vector.addElement("CREATE INDEX sysprotects_db_id                        on sybase12_sysprotects (DB_ID)");
		vector.addElement("CREATE INDEX sysprotects_id                   on sybase12_sysprotects (\"ID\")");
		vector.addElement("CREATE INDEX sysprotects_uid                  on sybase12_sysprotects (\"UID\")");
		vector.addElement("CREATE INDEX sysprotects_action                       on sybase12_sysprotects (\"ACTION\")");
		vector.addElement("CREATE INDEX sysprotects_protecttype                  on sybase12_sysprotects (\"PROTECTTYPE\")");
		vector.addElement("CREATE INDEX syssptvalues_db_id                       on sybase12_syssptvalues (\"DB_ID\")");
		vector.addElement("CREATE INDEX syssptvalues_type                on sybase12_syssptvalues (\"TYPE\")");
		vector.addElement("CREATE INDEX syssptvalues_number                      on sybase12_syssptvalues (\"NUMBER\")");
		vector.addElement("CREATE INDEX sysusers_gid                     on sybase12_sysusers (\"GID\")");

		stmt = conn.createStatement();
        Enumeration enum_ = vector.elements();

        while(enum_.hasMoreElements())
		{
			SQLS = (String)enum_.nextElement();
			try{
				stmt.execute(SQLS);
			}
			catch(SQLException se)
			{
				// A failed CREATE is printed and the loop moves on to the next index.
				System.out.println(se.toString());
			}
		}
		stmt.close();
		vector.removeAllElements();
	} //end try
	catch(SQLException e)
	{
		try
		{
			if(stmt != null)
			{
				stmt.close();
			}
		}
		catch(SQLException err){}
		System.out.println("EXCEPTION :SybaseSourceModelLoad.sourceModelIndexCreate " + e.toString());
	}
 }

/**
 * This method writes log message.
 *
 * @return void
 */
private void writeLoadingLog(String msg)
{
	// Logs an info message with all numeric arguments 0 and no schema object.
	m_logService.writeInfoLog(msg, 0,0,0, Logging.SCHEMA_OBJ_NONE,0);
}

/**
 * This method writes log message.
 *
 * @return void
 */
private void writeClearingLog(String msg)
{
	// Identical to writeLoadingLog; it is used for the truncate-phase messages.
	m_logService.writeInfoLog(msg, 0,0,0,Logging.SCHEMA_OBJ_NONE,0);
}
/**
 * This method truncates Source Model schema.
 *
 * @return void
 */

public void truncateSourceModel(Attribute optionAttributes[]) throws  MigrationSourceModelException
{
	// Truncation uses the generic SourceModel, not SybaseSourceModel.
	SourceModel sModel = new SourceModel(m_logService);
	Statement stmt = null;
	Statement stmt1 = null;
	Connection conn = null;
	int	count = optionAttributes.length;
	int projectId	 = 0;
	try
	{
		// If the project id cannot be read, projectId stays 0 and the logs of project 0 are deleted.
		projectId = m_projectService.getProjectId();
	}
	catch(MigrationBadIdException err)
	{
		System.out.println("EXCEPTION : SybaseSourceModelLoad. truncateSourceModel()" + err.toString());
	}
	try
	{
		conn = m_dbAccess.getRepositoryConnection();
		// Capture, create and migration phase logs for the project are deleted before any table is
		// emptied.
		m_logService.deleteCapturePhaseLogs(projectId);
		m_logService.deleteCreatePhaseLogs(projectId);
		m_logService.deleteMigrationPhaseLogs(projectId);
		sModel.truncateSourceModel(conn, _dbType);
		
		for(int i=0; i<count; i++)
		{
			// Each attribute's id is the same dbid that loadSourceModel passes to
			// insertAllIndexKeys, so each database's key store is cleared.
			SybaseIndexKeyStore.truncate(conn, optionAttributes[i].id);
	 	}
	 	
	 	// Index drop failures are swallowed inside sourceModelIndexDrop and never stop the
	 	// truncate.
	 	sourceModelIndexDrop(conn);
		m_logService.writeInfoLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL), 0,0,0, Logging.SCHEMA_OBJ_NONE,0);
		// Two statements are needed because the result set from stmt stays open while stmt1 runs
		// the truncates; running them on stmt would close that result set.
		stmt = conn.createStatement();
		stmt1 = conn.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD WHERE DB_TYPE = " + _dbType + " AND MULTIPLE = 'N'");
		
		while(rs.next()){
			// Each MULTIPLE = 'N' repository table name from MTG_SOURCE_LOAD is concatenated into
			// a TRUNCATE TABLE statement.
			stmt1.executeUpdate("truncate table "+ rs.getString(1)) ;
		}
		rs.close();
		stmt1.close();
		stmt.close();

		writeClearingLog(res.getString(oracle.mtg.plugin.server.ResConsts.TRUNCATED_MASTER_TABLES));
		writeClearingLog(res.getString(oracle.mtg.plugin.server.ResConsts.SOURCE_MODEL));
		m_dbAccess.releaseRepositoryConnection(conn);
	}
	catch (SQLException e)
	{
		m_dbAccess.releaseRepositoryConnection(conn);
		System.out.println("EXCEPTION :SybaseSourceModelLoad.truncateSourceModel " + e.toString());
		// The SQL failure is printed and then wrapped with the bundle's truncate-failure text
		// prefixed to its message.
		throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) + e.getMessage());
	}
	catch(MigrationSQLException origException)
	{
		m_dbAccess.releaseRepositoryConnection(conn);
		System.out.println("EXCEPTION :SybaseSourceModelLoad.truncateSourceModel " + origException.toString());
		throw new MigrationSourceModelException(res.getString(oracle.mtg.plugin.server.ResConsts.FAILED_TO_TRUNCATE) + origException.getMessage());
	}
}
/**
 * This method updates SYSUSERS table for GUEST user.
 *
 * @param  oramConn  Database Connection
 * @return void
 */

private void updateSysusersForGuest(Connection oramConn) throws MigrationSQLException
{
	Statement oramStmt				= null;

	try
	{
		oramStmt = oramConn.createStatement();
		// Every sysusers row named guest, in any letter case, gets the suid of the guest login.
		// With no matching login the subquery yields NULL. With more than one, Oracle raises an
		// error, which is caught and printed below.
		String sql = "update sybase12_sysusers set suid = (select suid from sybase12_syslogins where lower(name) = 'guest') where lower(name) = 'guest'";

		oramStmt.executeUpdate(sql);
		oramStmt.close();
	}
	catch(SQLException e)
	{
		try
		{
			if(oramStmt != null) 	{oramStmt.close();		}
		}
		catch(SQLException sqle)
		{
		}
		// SQL errors are printed and not rethrown, so the load goes on to index creation.
		System.out.println("EXCEPTION : " + "SybaseSourceModelLoad.updateSysusersForGuest() "+ e.getMessage());
	}
}
}
