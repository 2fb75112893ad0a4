package oracle.mtg.migrationServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the host program: the captured source model. truncateSourceModel empties the
 * per-database tables (MULTIPLE = 'Y') that MTG_SOURCE_LOAD lists for a database type; an OLite
 * repository has no TRUNCATE, so its rows are deleted.
 */
public class SourceModel
{
  protected LoggingImpl m_logService;
  private boolean m_olite;

  public SourceModel(LoggingImpl logService)
  {
    this(logService, false);
  }

  public SourceModel(LoggingImpl logService, boolean olite)
  {
    m_logService = logService;
    m_olite = olite;
  }

  public void truncateSourceModel(Connection conn, int dbType) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement("SELECT ORACLE_SYS_TABLE FROM MTG_SOURCE_LOAD "
     + "WHERE DB_TYPE = ? AND MULTIPLE = 'Y'");
    ps.setInt(1, dbType);
    ResultSet rs = ps.executeQuery();
    Statement stmt = conn.createStatement();
    while (rs.next())
      stmt.executeUpdate((m_olite ? "DELETE FROM " : "TRUNCATE TABLE ") + rs.getString(1));
    stmt.close();
    ps.close();
  }
}
