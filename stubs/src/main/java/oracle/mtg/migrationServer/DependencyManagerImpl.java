package oracle.mtg.migrationServer;

import java.util.Hashtable;
import java.util.Vector;

import oracle.mtg.migration.MigrationSQLException;

/**
 * Stand-in for the host program: keeps the dependencies between model objects and the renames
 * the host records. A name with no rename maps to itself.
 */
public class DependencyManagerImpl
{
  private Vector m_dependencies = new Vector();
  private Hashtable m_changes = new Hashtable();
  private Hashtable m_names = new Hashtable();

  public synchronized void addDependency(Dependency dependency) throws MigrationSQLException
  {
    m_dependencies.addElement(dependency);
  }

  public synchronized Vector getDependencies()
  {
    return (Vector)m_dependencies.clone();
  }

  /**
   * What the host records when the user renames model object id, formerly name.
   */
  public synchronized void rename(int id, String name, String newName)
  {
    m_changes.put(new Integer(id), new ColumnDependencyChange[] { new ColumnDependencyChange(newName) });
    m_names.put(name, newName);
  }

  public synchronized ColumnDependencyChange[] getColumnInfo(int id)
  {
    return (ColumnDependencyChange[])m_changes.get(new Integer(id));
  }

  public synchronized String getMappedColumnName(String name)
  {
    String mapped = (String)m_names.get(name);
    return mapped == null ? name : mapped;
  }
}
