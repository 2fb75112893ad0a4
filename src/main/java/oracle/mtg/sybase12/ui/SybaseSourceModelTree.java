/*
 * Builds the Swing tree model from the TreeNode descriptors, starting from the key ROOT. Each
 * descriptor whose parent key matches the current key becomes a folder under the current node, and
 * it names a SybaseNode class that is created by reflection. If that class's list gives null, the
 * folder only groups, and the descriptors keyed to it go straight below it. Otherwise each listed
 * object becomes an entry with its children under it, and the descriptors keyed to the folder
 * repeat under every entry. An Attribute entry becomes the database handed to its subtree.
 */
package oracle.mtg.sybase12.ui;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.plugin.server.TreeNode;
import oracle.mtg.sybase12.server.SybaseService;
import oracle.mtg.sybase12.server.SybaseServiceLocator;

/**
 * The navigator of the captured Sybase catalogue, built from the node list of
 * Sybase12.getTreeModels: a folder for each node, holding the objects its class lists; the nodes
 * below a node that lists objects (the databases) repeat under each object.
 */
public class SybaseSourceModelTree extends JTree
{
  private SybaseService m_service;
  private TreeNode[] m_nodes;

  public SybaseSourceModelTree(ServiceAccess serviceAccess, TreeNode[] nodes) throws Exception
  {
    m_service = SybaseServiceLocator.getServiceInstance(serviceAccess);
    m_nodes = nodes;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Sybase 12");
    // The top call passes a null database, so root-level node classes must not read it.
    addNodes(root, "ROOT", null);
    setModel(new DefaultTreeModel(root));
  }

  private void addNodes(DefaultMutableTreeNode parent, String key, Attribute db) throws Exception
  {
    for (int i = 0; i < m_nodes.length; i++)
    {
      if (!m_nodes[i].getParentKey().equals(key))
        continue;
      SybaseNode node = (SybaseNode)Class.forName(m_nodes[i].getClassName()).getDeclaredConstructor().newInstance();
      DefaultMutableTreeNode folder = new DefaultMutableTreeNode(node.getLabel());
      parent.add(folder);
      Object[] items = node.list(m_service, db);
      if (items == null)
      {
        addNodes(folder, m_nodes[i].getKey(), db);
        continue;
      }
      for (int j = 0; j < items.length; j++)
      {
        DefaultMutableTreeNode item = new DefaultMutableTreeNode(node.label(items[j]));
        folder.add(item);
        Object[] children = node.children(m_service, db, items[j]);
        for (int k = 0; children != null && k < children.length; k++)
          item.add(new DefaultMutableTreeNode(node.label(children[k])));
        addNodes(item, m_nodes[i].getKey(), items[j] instanceof Attribute ? (Attribute)items[j] : db);
      }
    }
  }
}
