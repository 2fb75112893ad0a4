package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: what a source plug-in tells the workbench about itself.
 */
public interface PluginIntegration
{
  public int getVersion();
  public String getDisplayableVersion();
  public String getLabel();
  public String getDescription();
  public String[] getPrefHandlerClasses();
  public String getCaptureClass();
  public String getDataMoveScriptClass();
  public String getWorkbenchEventListenerClass();
  public TreeModel[] getTreeModels();
  public String[] getSourceModelTableList();
  public String[] getCreateStatements();
  public String[] getDropStatements();
  public String[] getUpgradeStatements(int oldVersion) throws PluginNotBackwardCompatibleException;
  public String[] getInsertStatements();
  public DataTypeMapping[] getDataTypeMappings();
  public TableMapping[] getDataDictionaryMappingDetails();
  public MenuItemInfo[] getMenuInformation();
}
