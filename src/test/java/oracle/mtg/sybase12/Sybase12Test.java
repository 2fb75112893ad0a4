/*
 * Checks an installed repository against what the Sybase12 plug-in declares: its version and
 * label, its source-model tables, the source-load entries, its workbench listener and its first
 * tree model.
 */
package oracle.mtg.sybase12;

import static org.junit.Assert.assertEquals;

import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.plugin.server.IWorkbenchListener;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.WorkbenchEvent;

import org.junit.Test;

public class Sybase12Test
{
  @Test
  public void installLeavesTablesOptionsAndMappings() throws Exception
  {
    ServiceAccess access = Repository.installed();
    PluginIntegration plugin = new Sybase12();
    assertEquals("9.2.0.1.0", plugin.getDisplayableVersion());
    assertEquals("Sybase Adaptive Server 12", plugin.getLabel());
    String[] tables = plugin.getSourceModelTableList();
    assertEquals(22, tables.length);
    for (int i = 0; i < tables.length; i++)
      assertEquals(tables[i].equals("SYB12_PARSE_OPTIONS_PREF") ? 1 : 0, Repository.count(access, tables[i]));
    assertEquals("2", Repository.query(access, "SELECT FUNCTION_PROCEDURE FROM SYB12_PARSE_OPTIONS_PREF "
     + "WHERE SOURCE_DB_ID = 0 AND OBJECT_ID = 0 AND OBJECT_TYPE IS NULL"));
    assertEquals(21, Repository.count(access, "MTG_SOURCE_LOAD WHERE DB_TYPE = " + ServiceAccess.DB_TYPE));
    // Of the source-load rows, 7 have MULTIPLE 'N' and read master tables, and 14 have MULTIPLE
    // 'Y' and read sys tables.
    assertEquals(7, Repository.count(access, "MTG_SOURCE_LOAD WHERE MULTIPLE = 'N' AND SOURCE_SYS_TABLE LIKE 'master.%'"));
    assertEquals(14, Repository.count(access, "MTG_SOURCE_LOAD WHERE MULTIPLE = 'Y' AND SOURCE_SYS_TABLE LIKE 'sys%'"));
    // The listener class named by the plug-in must load by name and accept an event built from 1
    // without throwing.
    IWorkbenchListener listener = (IWorkbenchListener)Class.forName(
     plugin.getWorkbenchEventListenerClass()).getDeclaredConstructor().newInstance();
    listener.eventDispatch(new WorkbenchEvent(1));
    assertEquals("oracle.mtg.sybase12.ui.SybaseSourceModelTree", plugin.getTreeModels()[0].getClassName());
  }
}
