package oracle.mtg.sybase12.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.mtg.migration.CancelOperation;
import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migration.MigrationStopException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.Logging;
import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.migrationServer.SourceModel;
import oracle.mtg.migrationServer.SourceModelTable;
import oracle.mtg.sybase12.ui.SybaseCaptureWizard;

/**
 * The source model of a Sybase server. populateSourceModel copies source catalogue tables into
 * the repository over a source connection of the Sybase service.
 */
public class SybaseSourceModel extends SourceModel
{
	static ResourceBundle res = ResourceBundle.getBundle("oracle.mtg.sybase12.server.SybaseServerRes");
	private ServiceAccess m_serviceAccess;
	private DatabaseAccess m_dbAccess;

public SybaseSourceModel(LoggingImpl logService, ServiceAccess serviceAccess)
{
	this(logService, serviceAccess, false);
}

public SybaseSourceModel(LoggingImpl logService, ServiceAccess serviceAccess, boolean olite)
{
	super(logService, olite);
	m_serviceAccess = serviceAccess;
	m_dbAccess = serviceAccess.getDatabaseAccess();
}

/**
 * Copies every row of each source table in tables (SourceModelTable) into its repository table,
 * with dbId in the leading DB_ID column. The source table's columns are those of the repository
 * table after DB_ID, in the same order. The count of each table is logged and shown in wizard.
 *
 * @param  wizard	the capture panel that shows the progress
 * @param  dbType	the project's database type
 * @param  dbId		the database id the rows are stored under
 * @param  tables	the tables to copy
 */
public void populateSourceModel(SybaseCaptureWizard wizard, int dbType, int dbId, Vector tables)
	throws MigrationStopException, MigrationSQLException, SQLException
{
	SybaseServiceImpl serv = SybaseServiceLocator.getServiceInstance(m_serviceAccess);
	Connection sconn = serv.getSourceConnection();
	Connection conn = null;
	Statement stmt = null;
	try
	{
		conn = m_dbAccess.getRepositoryConnection();
		stmt = sconn.createStatement();
		for (Enumeration e = tables.elements(); e.hasMoreElements(); )
		{
			CancelOperation.isSet();
			SourceModelTable table = (SourceModelTable)e.nextElement();
			ResultSet rs = stmt.executeQuery("select * from " + table.sourceTable);
			int columns = rs.getMetaData().getColumnCount();
			StringBuffer sql = new StringBuffer("INSERT INTO " + table.oracleTable + " VALUES (?");
			for (int i = 0; i < columns; i++)
				sql.append(", ?");
			PreparedStatement ps = conn.prepareStatement(sql.append(")").toString());
			int count = 0;
			while (rs.next())
			{
				ps.setInt(1, dbId);
				for (int i = 1; i <= columns; i++)
					ps.setObject(i + 1, rs.getObject(i));
				ps.executeUpdate();
				count++;
			}
			rs.close();
			ps.close();
			String msg = count + res.getString("4509") + table.oracleTable;
			m_logService.writeInfoLog(msg, 0, 0, 0, Logging.SCHEMA_OBJ_TABLE, 0);
			wizard.showStatus(msg);
		}
	}
	finally
	{
		if (stmt != null)
			stmt.close();
		serv.releaseSourceConnection(sconn);
		m_dbAccess.releaseRepositoryConnection(conn);
	}
}
}
