package oracle.mtg.sybase12.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.mtg.migration.MigrationSQLException;

/**
 * Stores the key columns of the captured indexes in MTG_SYSIDXCOL, and those of the primary keys
 * in MTG_SYSPRIMKEY, asking the source server for each key column with index_col.
 */
public class SybaseIndexKeyStore
{
	private SybaseServiceImpl m_service;
	private Connection m_conn;

/**
 * @param  service	the Sybase service, for source connections
 * @param  conn		the repository connection to work on
 */
public SybaseIndexKeyStore(SybaseServiceImpl service, Connection conn)
{
	m_service = service;
	m_conn = conn;
}

/**
 * Fills MTG_SYSIDXCOL with the key columns, in key order, of every index of the user tables of
 * database dbId captured in the repository, and MTG_SYSPRIMKEY with those of its primary keys
 * (status and status2 both with bit 0x02), where PK_ID is the table's id.
 */
public void insertAllIndexKeys(int dbId) throws SQLException, MigrationSQLException
{
	PreparedStatement ps = m_conn.prepareStatement("SELECT NAME FROM SYBASE12_SYSDATABASES WHERE DBID = ?");
	ps.setInt(1, dbId);
	ResultSet rs = ps.executeQuery();
	String dbName = rs.next() ? rs.getString(1) : null;
	ps.close();
	if (dbName == null)
		return;
	PreparedStatement indexes = m_conn.prepareStatement("SELECT o.NAME, i.ID, i.NAME, i.INDID, "
		+ "i.KEYCNT, i.STATUS, i.STATUS2 FROM SYBASE12_SYSOBJECTS o, SYBASE12_SYSINDEXES i "
		+ "WHERE o.DB_ID = ? AND i.DB_ID = o.DB_ID AND i.ID = o.ID AND o.TYPE = 'U' "
		+ "AND i.INDID > 0 AND i.INDID < 255 AND i.KEYCNT > 0");
	PreparedStatement idxCol = m_conn.prepareStatement("INSERT INTO MTG_SYSIDXCOL VALUES (?, ?, ?, ?, ?, ?)");
	PreparedStatement pkCol = m_conn.prepareStatement("INSERT INTO MTG_SYSPRIMKEY VALUES (?, ?, ?, ?, ?, ?, ?)");
	Connection sconn = m_service.getSourceConnection();
	try
	{
		Statement use = sconn.createStatement();
		use.execute("use " + dbName);
		use.close();
		PreparedStatement key = sconn.prepareStatement("select index_col(?, ?, ?)");
		indexes.setInt(1, dbId);
		rs = indexes.executeQuery();
		while (rs.next())
		{
			String table = rs.getString(1);
			int tableId = rs.getInt(2);
			String index = rs.getString(3);
			int indid = rs.getInt(4);
			boolean primary = (rs.getInt(6) & 0x02) == 0x02 && (rs.getInt(7) & 0x02) == 0x02;
			for (int n = 1; n <= rs.getInt(5); n++)
			{
				key.setString(1, table);
				key.setInt(2, indid);
				key.setInt(3, n);
				ResultSet kr = key.executeQuery();
				String column = kr.next() ? kr.getString(1) : null;
				kr.close();
				if (column == null)
					break;
				Object[] row = { new Integer(dbId), new Integer(tableId), index, new Integer(indid), new Integer(n), column };
				for (int i = 0; i < row.length; i++)
					idxCol.setObject(i + 1, row[i]);
				idxCol.executeUpdate();
				if (primary)
				{
					Object[] pk = { row[0], row[1], index, row[3], table, row[4], column };
					for (int i = 0; i < pk.length; i++)
						pkCol.setObject(i + 1, pk[i]);
					pkCol.executeUpdate();
				}
			}
		}
		key.close();
	}
	finally
	{
		indexes.close();
		idxCol.close();
		pkCol.close();
		m_service.releaseSourceConnection(sconn);
	}
}

/**
 * Deletes the stored key columns of database dbId.
 */
public static void truncate(Connection conn, int dbId) throws SQLException
{
	PreparedStatement ps = conn.prepareStatement("DELETE FROM MTG_SYSIDXCOL WHERE DB_ID = ?");
	ps.setInt(1, dbId);
	ps.executeUpdate();
	ps.close();
	ps = conn.prepareStatement("DELETE FROM MTG_SYSPRIMKEY WHERE DB_ID = ?");
	ps.setInt(1, dbId);
	ps.executeUpdate();
	ps.close();
}
}
