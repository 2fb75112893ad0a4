/*
 * Drives the Swing parts on repositories of their own: the capture wizard's fields and actions,
 * the navigator that ExampleHost builds for the Sybase12 plug-in, the opener for failed objects,
 * and the unload script of SybaseScript.
 */
package oracle.mtg.sybase12.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.mtg.migrationServer.ExampleHost;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.sybase12.Repository;
import oracle.mtg.sybase12.Sybase12;
import oracle.mtg.sybase12.server.SybaseScript;
import oracle.mtg.sybase12.server.SybaseServiceLocator;
import standin.sybase.SybaseServer;

import org.junit.Test;

public class SybaseUiTest
{
  @Test
  public void wizardCapturesTheChosenDatabaseAndReportsAWrongPassword() throws Exception
  {
    SybaseServer.start();
    ServiceAccess access = Repository.installed();
    SybaseCaptureWizard wizard = new SybaseCaptureWizard(access);
    wizard.m_dsn.setText("SYBASE");
    wizard.m_login.setText(SybaseServer.LOGIN);
    // With a wrong password, listDatabases must report the problem in m_status rather than throw.
    wizard.m_password.setText("wrong");
    wizard.listDatabases();
    assertTrue(wizard.m_status.getText(), wizard.m_status.getText().startsWith("Wrong user name or password"));
    wizard.m_password.setText(SybaseServer.PASSWORD);
    wizard.listDatabases();
    // Entry 1 is sales. capture loads the selected database, reports the count, and saves the DSN
    // and the database in the project.
    assertEquals("sales", wizard.m_databases.getModel().getElementAt(1));
    wizard.m_databases.setSelectedIndex(1);
    wizard.capture();
    assertEquals("Captured 1 databases", wizard.m_status.getText());
    assertEquals(9, Repository.count(access, "SYBASE12_SYSOBJECTS WHERE DB_ID = 4"));
    assertEquals("SYBASE", access.getProjectService().getSingleAttribute(1, "SOURCE_ODBC_DSN", 0));
    assertEquals("sales", access.getProjectService().getSingleAttribute(1, "SOURCE_DATABASE", 4));
  }

  /**
   * Writes a node as its user object followed by its children in brackets, so a leaf alice reads
   * alice[] and a folder reads Rules[r_positive[]].
   */
  private static String text(DefaultMutableTreeNode node)
  {
    String s = node.getUserObject() + "[";
    for (Enumeration e = node.children(); e.hasMoreElements();)
      s += text((DefaultMutableTreeNode)e.nextElement());
    return s + "]";
  }

  @Test
  public void navigatorListsTheCapturedObjects() throws Exception
  {
    ServiceAccess access = Repository.captured();
    PluginIntegration plugin = new Sybase12();
    String tree = text((DefaultMutableTreeNode)ExampleHost.navigator(access, plugin).getModel().getRoot());
    // Each piece must appear somewhere in the flattened tree. Logins sit at the top, while Groups
    // and the object folders repeat under the database entry sales. The unique index shows as
    // table.index over its columns.
    String[] shown = { "Logins[alice[]guest[]sa[]]", "Databases[sales[Groups[clerks[alice[]]public[dbo[]guest[]]]",
     "dbo.customers[cust_id int(4)[]name varchar(40)[]phone phone_t(20)[]]", "Check Constraints[ck_orders_amount[]]",
     "Rules[r_positive[]]", "Views[dbo.v_big_orders[]]",
     "User-Defined Types[amount_t (numeric)[]phone_t (varchar)[]salary_t (money)[]]",
     "Stored Procedures[dbo.p_new_order[]]", "orders.ux_orders_cust[cust_id[]order_id[]]",
     "Primary Keys[customers.pk_customers[cust_id[]]]", "Foreign Keys[orders.fk_orders_customers -> customers[]]",
     "Triggers[dbo.tr_orders_ins[]]" };
    for (int i = 0; i < shown.length; i++)
      assertTrue(shown[i] + " in " + tree, tree.indexOf(shown[i]) >= 0);
  }

  @Test
  public void failedObjectsOpenWithTheirText() throws Exception
  {
    ServiceAccess access = Repository.captured();
    // Only the effect of this call is needed, before the log entry is opened.
    SybaseServiceLocator.getServiceInstance(access);
    // as the host opens a log entry: nothing is thrown back
    access.getLoggingService().openEntry(access.getLoggingService().writeErrorLog("p_new_order failed",
     new ErrorReference(1, 4, 1006)));
    // procedureFailed, triggerFailed and viewFailed take a reference whose last two values are
    // database 4 and the object id, and they fill m_name with owner.name and m_text with the
    // stored text.
    SybaseGenerateErrorReference opener = new SybaseGenerateErrorReference();
    opener.procedureFailed(new ErrorReference(1, 4, 1006));
    assertEquals("dbo.p_new_order", opener.m_name.getText());
    assertTrue(opener.m_text.getText().startsWith("create procedure p_new_order"));
    opener.triggerFailed(new ErrorReference(2, 4, 1007));
    assertEquals("dbo.tr_orders_ins", opener.m_name.getText());
    opener.viewFailed(new ErrorReference(3, 4, 1005));
    // The view text is shown whole, as one string.
    assertEquals("create view v_big_orders as select * from orders where amount > 1000", opener.m_text.getText());
  }

  @Test
  public void dataMoveScriptUnloadsEveryCapturedUserTable() throws Exception
  {
    // writeScripts returns the files it wrote, the first named after the database.
    SybaseScript script = new SybaseScript(Repository.captured());
    File[] files = script.writeScripts(Files.createTempDirectory("script").toFile());
    assertEquals("sales_unload.sh", files[0].getName());
    String text = new String(Files.readAllBytes(files[0].toPath()));
    // Each user table gets one bcp out line with its owner-qualified name, a data file of the same
    // name, and the project's login and DSN; orders is owned by alice.
    assertTrue(text, text.indexOf("bcp sales.dbo.customers out sales.dbo.customers.dat -c -U sa -S SYBASE\n") >= 0);
    assertTrue(text, text.indexOf("bcp sales.alice.orders out sales.alice.orders.dat -c -U sa -S SYBASE\n") >= 0);
  }
}
