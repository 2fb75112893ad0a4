package oracle.mtg.plugin.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the host program: a pool of JDBC connections over DriverManager. A released
 * connection is kept for the next request with the same URL and login, up to size idle ones;
 * the one released last is handed out first. The second argument of the constructor is not
 * used by the stand-in.
 */
public class ConnectionCache
{
  private int m_size;
  // each entry is { String key, Connection connection }
  private Vector m_free = new Vector();
  private Vector m_used = new Vector();

  public ConnectionCache(int size, boolean shared)
  {
    m_size = size;
  }

  public synchronized Connection getConnection(String user, String password, String url)
   throws SQLException
  {
    String key = url + "\n" + user + "\n" + password;
    for (int i = m_free.size() - 1; i >= 0; i--)
    {
      Object[] entry = (Object[])m_free.elementAt(i);
      if (entry[0].equals(key))
      {
        m_free.removeElement(entry);
        m_used.addElement(entry);
        return (Connection)entry[1];
      }
    }
    Connection conn = DriverManager.getConnection(url, user, password);
    m_used.addElement(new Object[] { key, conn });
    return conn;
  }

  private Object[] take(Connection conn)
  {
    for (Enumeration e = m_used.elements(); e.hasMoreElements();)
    {
      Object[] entry = (Object[])e.nextElement();
      if (entry[1] == conn)
      {
        m_used.removeElement(entry);
        return entry;
      }
    }
    return null;
  }

  public synchronized void releaseConnection(Connection conn)
  {
    Object[] entry = take(conn);
    if (entry != null && m_free.size() < m_size)
      m_free.addElement(entry);
    else if (entry != null)
      closeConnection(conn);
  }

  public synchronized void closeConnection(Connection conn)
  {
    take(conn);
    try
    {
      if (conn != null)
        conn.close();
    }
    catch (SQLException e)
    {
    }
  }

  public synchronized void closeConnections()
  {
    Vector all = (Vector)m_free.clone();
    all.addAll(m_used);
    for (Enumeration e = all.elements(); e.hasMoreElements();)
      closeConnection((Connection)((Object[])e.nextElement())[1]);
    m_free.removeAllElements();
  }
}
