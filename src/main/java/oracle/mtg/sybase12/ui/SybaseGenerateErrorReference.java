/*
 * Shows a failed procedure, trigger or view from a log entry's error reference. Each failed method
 * reads the objects of the database in the source row and finds the one whose id matches. open
 * then fills this panel with that object's owner.name and its captured SQL text. Every service
 * call goes through the locator's no-arg getServiceInstance, so a service must already have been
 * handed out. A window opens only when a display exists.
 */
package oracle.mtg.sybase12.ui;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.plugin.server.ErrorReference;
import oracle.mtg.sybase12.server.Procedure;
import oracle.mtg.sybase12.server.SybaseServiceImpl;
import oracle.mtg.sybase12.server.SybaseServiceLocator;
import oracle.mtg.sybase12.server.Trigger;
import oracle.mtg.sybase12.server.View;

/**
 * Opens the object a log entry's ErrorReference names (its source row holds the database id and
 * the object id): its name and its captured SQL text, in a window when there is a display.
 */
public class SybaseGenerateErrorReference extends JPanel
{
  JLabel m_name = new JLabel();
  JTextArea m_text = new JTextArea(20, 72);

  public SybaseGenerateErrorReference()
  {
    super(new BorderLayout());
    m_text.setEditable(false);
    add(m_name, BorderLayout.NORTH);
    add(new JScrollPane(m_text), BorderLayout.CENTER);
  }

  public void procedureFailed(ErrorReference ref) throws MigrationSQLException
  {
    // row[0] is the database id and row[1] is the object id.
    int[] row = ref.getSourceRow();
    Procedure[] procs = SybaseServiceLocator.getServiceInstance().getStoredProcedures(row[0]);
    // When no procedure matches, nothing is filled or shown.
    for (int i = 0; i < procs.length; i++)
      if (procs[i].id == row[1])
        open(procs[i].owner + "." + procs[i].name, row);
  }

  public void triggerFailed(ErrorReference ref) throws MigrationSQLException
  {
    int[] row = ref.getSourceRow();
    Trigger[] triggers = SybaseServiceLocator.getServiceInstance().getTriggers(row[0]);
    for (int i = 0; i < triggers.length; i++)
      if (triggers[i].id == row[1])
        open(triggers[i].owner + "." + triggers[i].name, row);
  }

  public void viewFailed(ErrorReference ref) throws MigrationSQLException
  {
    int[] row = ref.getSourceRow();
    View[] views = SybaseServiceLocator.getServiceInstance().getViews(row[0]);
    for (int i = 0; i < views.length; i++)
      if (views[i].id == row[1])
        open(views[i].owner + "." + views[i].name, row);
  }

  private void open(String name, int[] row) throws MigrationSQLException
  {
    SybaseServiceImpl service = SybaseServiceLocator.getServiceInstance();
    m_name.setText(name);
    m_text.setText(service.getSQLText(row[0], row[1]));
    // Without a display the panel is still filled, but no frame is built.
    if (GraphicsEnvironment.isHeadless())
      return;
    JFrame frame = new JFrame(name);
    // Each open adds this one panel to a new frame. A Swing component has a single parent, so a
    // later open takes the panel from any earlier frame.
    frame.getContentPane().add(this);
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
