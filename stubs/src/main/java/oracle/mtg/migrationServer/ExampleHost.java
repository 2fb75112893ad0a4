package oracle.mtg.migrationServer;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.plugin.server.IWorkbenchListener;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.server.TreeModel;
import oracle.mtg.plugin.server.WorkbenchEvent;
import oracle.mtg.sybase12.server.Sybase12DisconnSourceModelLoad;
import oracle.mtg.sybase12.server.SybaseParserIntelligence;
import oracle.mtg.sybase12.server.SybaseServiceImpl;
import oracle.mtg.sybase12.server.SybaseServiceLocator;
import oracle.mtg.sybase12.server.SybaseSourceModelLoad;
import standin.sybase.SybaseServer;

/**
 * Stand-in for the host program: a short example host. It installs the plug-in into the
 * repository, captures the Sybase server stand-in through the plug-in, prints what the plug-in
 * reads back, writes its data move script, then loads the sample offline capture files (or the
 * folder given as argument) and uninstalls the plug-in. With the argument "screens" it shows the
 * capture wizard and the navigator in a window instead.
 */
public class ExampleHost
{
  public static final String PLUGIN = "oracle.mtg.sybase12.Sybase12";

  /**
   * Installs a plug-in: runs its create and insert statements on the repository, records its
   * dictionary tables in MTG_SOURCE_LOAD for the project's database type and hands its data type
   * mappings to DataTypeMap.
   */
  public static PluginIntegration install(ServiceAccess access) throws Exception
  {
    PluginIntegration plugin = (PluginIntegration)Class.forName(PLUGIN).getDeclaredConstructor().newInstance();
    DatabaseAccess db = access.getDatabaseAccess();
    Connection conn = db.getRepositoryConnection();
    Statement stmt = conn.createStatement();
    String[] create = plugin.getCreateStatements();
    for (int i = 0; i < create.length; i++)
      stmt.execute(create[i]);
    String[] insert = plugin.getInsertStatements();
    for (int i = 0; i < insert.length; i++)
      stmt.execute(insert[i]);
    stmt.close();
    PreparedStatement ps = conn.prepareStatement("INSERT INTO MTG_SOURCE_LOAD VALUES (?, ?, ?, ?)");
    TableMapping[] tables = plugin.getDataDictionaryMappingDetails();
    for (int i = 0; i < tables.length; i++)
    {
      ps.setInt(1, access.getProjectService().getProjectInfo().dbtype);
      ps.setString(2, tables[i].getSourceTable());
      ps.setString(3, tables[i].getOracleTable());
      ps.setString(4, tables[i].getMultiple());
      ps.executeUpdate();
    }
    ps.close();
    db.releaseRepositoryConnection(conn);
    DataTypeMap.setMappings(plugin.getDataTypeMappings());
    return plugin;
  }

  /**
   * The host's navigator of the captured catalogue, built from the plug-in's tree model.
   */
  public static javax.swing.JTree navigator(ServiceAccess access, PluginIntegration plugin) throws Exception
  {
    TreeModel model = plugin.getTreeModels()[0];
    return (javax.swing.JTree)Class.forName(model.getClassName())
     .getConstructor(ServiceAccess.class, oracle.mtg.plugin.server.TreeNode[].class)
     .newInstance(access, model.getTreeNodes());
  }

  /**
   * What the host hands the offline loader for a folder of capture files: each database folder
   * in it and the Vector of its data files.
   */
  public static Hashtable offlineFolders(File folder)
  {
    Hashtable hash = new Hashtable();
    File[] dbs = folder.listFiles();
    for (int i = 0; dbs != null && i < dbs.length; i++)
      if (dbs[i].isDirectory())
        hash.put(dbs[i], new Vector(Arrays.asList(dbs[i].listFiles())));
    return hash;
  }

  private static void print(DefaultMutableTreeNode node, String indent)
  {
    System.out.println(indent + node.getUserObject());
    for (Enumeration e = node.children(); e.hasMoreElements();)
      print((DefaultMutableTreeNode)e.nextElement(), indent + "  ");
  }

  public static void main(String[] args) throws Exception
  {
    boolean screens = args.length > 0 && args[0].equals("screens");
    ServiceAccess access = new ServiceAccess(System.getProperty("repository.url", DatabaseAccess.DEFAULT_URL));
    PluginIntegration plugin = install(access);
    System.out.println("Installed " + plugin.getLabel() + " " + plugin.getDisplayableVersion()
     + ": " + plugin.getDescription());
    IWorkbenchListener listener = (IWorkbenchListener)Class.forName(
     plugin.getWorkbenchEventListenerClass()).getDeclaredConstructor().newInstance();
    listener.eventDispatch(new WorkbenchEvent(1));

    SybaseServer.start();
    ProjectImpl project = access.getProjectService();
    project.setAttribute(1, "SOURCE_ODBC_DSN", 0, "SYBASE");
    project.setAttribute(1, "SOURCE_USERNAME", 0, SybaseServer.LOGIN);
    project.setAttribute(1, "SOURCE_PASSWORD", 0, SybaseServer.PASSWORD);
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance(access);
    Attribute[] dbs = service.getDatabases(SybaseServer.LOGIN, SybaseServer.PASSWORD, "SYBASE");
    Vector chosen = new Vector();
    for (int i = 0; i < dbs.length; i++)
    {
      System.out.println("Server database " + dbs[i].id + " " + dbs[i].value);
      if (!dbs[i].value.equals("master"))
      {
        project.setAttribute(1, "SOURCE_DATABASE", dbs[i].id, dbs[i].value);
        chosen.addElement(dbs[i]);
      }
    }
    Attribute[] capture = (Attribute[])chosen.toArray(new Attribute[0]);
    new SybaseSourceModelLoad(access).loadSourceModel(capture);
    if (screens)
    {
      javax.swing.JTree tree = navigator(access, plugin);
      for (int i = 0; i < tree.getRowCount(); i++)
        tree.expandRow(i);
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
       (java.awt.Component)Class.forName(plugin.getCaptureClass()).getConstructor(ServiceAccess.class)
       .newInstance(access), new JScrollPane(tree));
      JFrame frame = new JFrame(plugin.getLabel());
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(split);
      frame.setSize(900, 600);
      frame.setVisible(true);
      access.getLoggingService().openEntry(access.getLoggingService().writeErrorLog(
       "p_new_order: failed to convert", new ErrorReference(1, capture[0].id,
       new SybaseParserIntelligence(access).getSourceID("P", capture[0].id, 1, "p_new_order"))));
      return;
    }
    System.out.println("Captured catalogue:");
    print((DefaultMutableTreeNode)navigator(access, plugin).getModel().getRoot(), "  ");

    int salesId = capture[0].id;
    SybaseParserIntelligence parser = new SybaseParserIntelligence(access);
    int procId = parser.getSourceID("P", salesId, parser.getSourceOwnerID(salesId, "dbo"), "p_new_order");
    System.out.println("Text of p_new_order: " + service.getSQLText(salesId, procId));
    service.updateSQLText(salesId, procId, service.getSQLText(salesId, procId) + " -- reviewed");
    System.out.println("Edited text: " + service.getSQLText(salesId, procId));
    System.out.println("money maps to " + service.mapType("money", 0, 0) + ", varchar(40) to "
     + service.mapType("varchar", 40, 0) + ", amount_t to " + service.mapUserDefinedType("amount_t"));
    System.out.println("Database " + salesId + " is " + parser.getDatabaseName(salesId) + ", owned by "
     + service.getDatabaseOwner(salesId));

    Object script = Class.forName(plugin.getDataMoveScriptClass()).getConstructor(ServiceAccess.class)
     .newInstance(access);
    File[] files = (File[])script.getClass().getMethod("writeScripts", File.class)
     .invoke(script, Files.createTempDirectory("datamove").toFile());
    for (int i = 0; i < files.length; i++)
      System.out.println("Data move script " + files[i] + ":\n" + new String(Files.readAllBytes(files[i].toPath())));
    new SybaseSourceModelLoad(access).truncateSourceModel(capture);

    File folder = new File(args.length > 0 ? args[0] : "stubs/sample/offline");
    Hashtable offline = offlineFolders(folder);
    new Sybase12DisconnSourceModelLoad(access).loadSourceModel(offline);
    System.out.println("Catalogue loaded from " + folder + ":");
    print((DefaultMutableTreeNode)navigator(access, plugin).getModel().getRoot(), "  ");
    new Sybase12DisconnSourceModelLoad(access).truncateSourceModel(offline);
    System.out.println("Source model emptied: " + service.getTables(salesId).length + " tables left");

    // The host's uninstall: the plug-in's drop statements run on the repository.
    Connection conn = access.getDatabaseAccess().getRepositoryConnection();
    Statement stmt = conn.createStatement();
    String[] drop = plugin.getDropStatements();
    for (int i = 0; i < drop.length; i++)
      stmt.execute(drop[i]);
    stmt.close();
    String[] tables = plugin.getSourceModelTableList();
    int left = 0;
    for (int i = 0; i < tables.length; i++)
      if (conn.getMetaData().getTables(null, null, tables[i], null).next())
        left++;
    access.getDatabaseAccess().releaseRepositoryConnection(conn);
    System.out.println("Uninstalled: " + left + " of the plug-in's " + tables.length + " tables left");
  }
}
