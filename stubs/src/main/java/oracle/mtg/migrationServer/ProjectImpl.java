package oracle.mtg.migrationServer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.mtg.migration.MigrationBadIdException;
import oracle.mtg.migration.MigrationSQLException;

/**
 * Stand-in for the host program: the open project. Its attributes live in the repository table
 * MTG_PROJECT_ATTRIBUTES; an attribute is one row per project, name and id.
 */
public class ProjectImpl implements Project
{
  private DatabaseAccess m_dbAccess;
  private int m_projectId;
  private ProjectInfo m_info;

  public ProjectImpl(DatabaseAccess dbAccess, int projectId, int dbType)
  {
    m_dbAccess = dbAccess;
    m_projectId = projectId;
    m_info = new ProjectInfo(dbType);
  }

  public int getProjectId() throws MigrationBadIdException
  {
    if (m_projectId <= 0)
      throw new MigrationBadIdException("no project is open");
    return m_projectId;
  }

  public ProjectInfo getProjectInfo()
  {
    return m_info;
  }

  public void setAttribute(int projectId, String name, int id, String value)
   throws MigrationSQLException
  {
    update("DELETE FROM MTG_PROJECT_ATTRIBUTES WHERE PROJECT_ID = ? AND NAME = ? AND ID = ?",
     projectId, name, id, null);
    update("INSERT INTO MTG_PROJECT_ATTRIBUTES VALUES (?, ?, ?, ?)", projectId, name, id, value);
  }

  public String getSingleAttribute(int projectId, String name, int id) throws MigrationSQLException
  {
    Attribute[] all = query(projectId, name, " AND ID = " + id);
    return all.length == 0 ? null : all[0].value;
  }

  public Attribute[] getMultiAttribute(int projectId, String name) throws MigrationSQLException
  {
    return query(projectId, name, "");
  }

  /**
   * Runs sql with the project, name and id bound, and the value when one is given.
   */
  private void update(String sql, int projectId, String name, int id, String value)
   throws MigrationSQLException
  {
    Connection conn = m_dbAccess.getRepositoryConnection();
    try
    {
      PreparedStatement ps = conn.prepareStatement(sql);
      ps.setInt(1, projectId);
      ps.setString(2, name);
      ps.setInt(3, id);
      if (value != null)
        ps.setString(4, value);
      ps.executeUpdate();
      ps.close();
    }
    catch (SQLException e)
    {
      throw new MigrationSQLException(e.getMessage());
    }
    finally
    {
      m_dbAccess.releaseRepositoryConnection(conn);
    }
  }

  private Attribute[] query(int projectId, String name, String filter) throws MigrationSQLException
  {
    Connection conn = m_dbAccess.getRepositoryConnection();
    Vector res = new Vector();
    try
    {
      PreparedStatement ps = conn.prepareStatement("SELECT ID, VALUE FROM MTG_PROJECT_ATTRIBUTES "
       + "WHERE PROJECT_ID = ? AND NAME = ?" + filter + " ORDER BY ID");
      ps.setInt(1, projectId);
      ps.setString(2, name);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        res.addElement(new Attribute(rs.getInt(1), rs.getString(2)));
      ps.close();
    }
    catch (SQLException e)
    {
      throw new MigrationSQLException(e.getMessage());
    }
    finally
    {
      m_dbAccess.releaseRepositoryConnection(conn);
    }
    Attribute[] attributes = new Attribute[res.size()];
    res.copyInto(attributes);
    return attributes;
  }
}
