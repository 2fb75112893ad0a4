package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: a navigator tree, the class that shows it and its nodes.
 */
public class TreeModel
{
  private String m_className;
  private TreeNode[] m_nodes;

  public TreeModel(String className, TreeNode[] nodes)
  {
    m_className = className;
    m_nodes = nodes;
  }

  public String getClassName()
  {
    return m_className;
  }

  public TreeNode[] getTreeNodes()
  {
    return m_nodes;
  }
}
