package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: what a log entry of a failed object refers to. The type says
 * what failed (1 procedure, 2 trigger, 3 view, 0 unknown); the source row holds the failed
 * object's database id and object id, in that order.
 */
public class ErrorReference
{
  private int m_type;
  private int[] m_sourceRow;

  public ErrorReference(int type, int dbId, int objectId)
  {
    m_type = type;
    m_sourceRow = new int[] { dbId, objectId };
  }

  public int getType()
  {
    return m_type;
  }

  public int[] getSourceRow()
  {
    return m_sourceRow;
  }
}
