package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: one node of a navigator tree, its parent's key, its own key and
 * the class that lists its objects.
 */
public class TreeNode
{
  private String m_parentKey;
  private String m_key;
  private String m_className;

  public TreeNode(String parentKey, String key, String className)
  {
    m_parentKey = parentKey;
    m_key = key;
    m_className = className;
  }

  public String getParentKey()
  {
    return m_parentKey;
  }

  public String getKey()
  {
    return m_key;
  }

  public String getClassName()
  {
    return m_className;
  }
}
