package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: an event of the workbench, such as a project opened.
 */
public class WorkbenchEvent
{
  private int m_eventId;

  public WorkbenchEvent(int eventId)
  {
    m_eventId = eventId;
  }

  public int getEventId()
  {
    return m_eventId;
  }
}
