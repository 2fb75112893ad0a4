package oracle.mtg.migrationServer;

import java.util.Enumeration;
import java.util.Vector;

import oracle.mtg.migration.LogViewer;

/**
 * Stand-in for the host program's log. It prints and keeps the entries; opening an entry hands
 * its data to the registered viewers.
 */
public class LoggingImpl implements Logging
{
  public static final int INFO = 0;
  public static final int ERROR = 1;
  public static final int SUMMARY = 2;
  private static final String[] LABELS = { "INFO", "ERROR", "SUMMARY" };

  // each entry is { Integer severity, String text, Object data }
  private Vector m_entries = new Vector();
  private Vector m_viewers = new Vector();

  public void writeInfoLog(String text, int phase, int category, int lineNo, int objType, int objId)
  {
    write(INFO, text, null);
  }

  public void writeErrorLog(String text, int phase, int category, int objType, int objId)
  {
    write(ERROR, text, null);
  }

  /**
   * The host's own error entries, such as a failed conversion, carry an ErrorReference.
   *
   * @return the entry's index
   */
  public int writeErrorLog(String text, Object data)
  {
    return write(ERROR, text, data);
  }

  public void writeSummaryLog(String text, int phase, int category, int objType, int objId)
  {
    write(SUMMARY, text, null);
  }

  private synchronized int write(int severity, String text, Object data)
  {
    System.out.println("[" + LABELS[severity] + "] " + text);
    m_entries.addElement(new Object[] { new Integer(severity), text, data });
    return m_entries.size() - 1;
  }

  /**
   * The texts of the kept entries of one severity.
   */
  public synchronized Vector getEntries(int severity)
  {
    Vector texts = new Vector();
    for (Enumeration e = m_entries.elements(); e.hasMoreElements();)
    {
      Object[] entry = (Object[])e.nextElement();
      if (((Integer)entry[0]).intValue() == severity)
        texts.addElement(entry[1]);
    }
    return texts;
  }

  /**
   * What the host does when the user opens entry number index in its log window.
   */
  public void openEntry(int index)
  {
    Object[] entry = (Object[])m_entries.elementAt(index);
    for (Enumeration e = m_viewers.elements(); e.hasMoreElements();)
      ((LogViewer)e.nextElement()).viewLogEntry(((Integer)entry[0]).intValue(), 0, 0, "",
       (String)entry[1], 0, 0, "", index, entry[2]);
  }

  public void registerLogViewer(LogViewer viewer)
  {
    m_viewers.addElement(viewer);
  }

  /**
   * The stand-in has one project and no create or migration phase: this empties its log, and the
   * other two delete nothing.
   */
  public synchronized void deleteCapturePhaseLogs(int projectId)
  {
    m_entries.removeAllElements();
  }

  public void deleteCreatePhaseLogs(int projectId)
  {
  }

  public void deleteMigrationPhaseLogs(int projectId)
  {
  }
}
