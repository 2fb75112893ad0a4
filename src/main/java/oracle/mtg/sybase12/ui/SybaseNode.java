package oracle.mtg.sybase12.ui;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.sybase12.server.SybaseService;

/**
 * One kind of node of the Sybase navigator (a node class of Sybase12.getTreeModels): it lists
 * its objects through the Sybase service.
 */
public abstract class SybaseNode
{
  /**
   * The label of the node's folder.
   */
  public abstract String getLabel();

  /**
   * The objects of this kind in database db (null above the databases), or null when the node
   * only holds the nodes below it.
   */
  public abstract Object[] list(SybaseService service, Attribute db) throws MigrationSQLException;

  /**
   * The objects shown under one object, such as a table's columns; none by default.
   */
  public Object[] children(SybaseService service, Attribute db, Object item)
  throws MigrationSQLException
  {
    return null;
  }

  /**
   * The label of one object or of one of its children.
   */
  public abstract String label(Object item);
}
