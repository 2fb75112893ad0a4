package oracle.mtg.sybase12.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.mtg.migration.MigrationException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ProjectImpl;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.sybase12.server.SybaseServiceImpl;
import oracle.mtg.sybase12.server.SybaseServiceLocator;
import oracle.mtg.sybase12.server.SybaseSourceModelLoad;

/**
 * The capture panel of the Sybase plug-in: the ODBC data source, login and password of the
 * server, the server's databases to choose from, and the capture of the chosen ones. Progress
 * and errors show in its status line.
 */
public class SybaseCaptureWizard extends JPanel
{
  private ServiceAccess m_serviceAccess;
  JTextField m_dsn = new JTextField(20);
  JTextField m_login = new JTextField(20);
  JPasswordField m_password = new JPasswordField(20);
  JList m_databases = new JList();
  JLabel m_status = new JLabel(" ");
  private Attribute[] m_found = new Attribute[0];

  /**
   * A panel that only shows progress, as the source model loaders build it.
   */
  public SybaseCaptureWizard()
  {
    this(null);
  }

  public SybaseCaptureWizard(ServiceAccess serviceAccess)
  {
    super(new BorderLayout());
    m_serviceAccess = serviceAccess;
    JPanel fields = new JPanel(new GridLayout(3, 2));
    fields.add(new JLabel("ODBC data source"));
    fields.add(m_dsn);
    fields.add(new JLabel("Login"));
    fields.add(m_login);
    fields.add(new JLabel("Password"));
    fields.add(m_password);
    JButton list = new JButton("List databases");
    list.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        listDatabases();
      }
    });
    JButton capture = new JButton("Capture");
    capture.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        capture();
      }
    });
    JPanel buttons = new JPanel(new BorderLayout());
    buttons.add(list, BorderLayout.WEST);
    buttons.add(capture, BorderLayout.EAST);
    buttons.add(m_status, BorderLayout.SOUTH);
    add(fields, BorderLayout.NORTH);
    add(new JScrollPane(m_databases), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  public void showStatus(String text)
  {
    m_status.setText(text);
  }

  private SybaseServiceImpl service()
  {
    return SybaseServiceLocator.getServiceInstance(m_serviceAccess);
  }

  /**
   * Lists the databases of the server for the user to choose from.
   */
  public void listDatabases()
  {
    try
    {
      m_found = service().getDatabases(m_login.getText(), new String(m_password.getPassword()),
       m_dsn.getText());
      Vector names = new Vector();
      for (int i = 0; i < m_found.length; i++)
        names.addElement(m_found[i].value);
      m_databases.setListData(names);
      showStatus(m_found.length + " databases");
    }
    catch (MigrationException e)
    {
      showStatus(e.getMessage());
    }
  }

  /**
   * Captures the chosen databases: the project is given the data source, login, password and
   * databases that the service reads, then the source model is loaded.
   */
  public void capture()
  {
    int[] chosen = m_databases.getSelectedIndices();
    Attribute[] dbs = new Attribute[chosen.length];
    try
    {
      ProjectImpl project = m_serviceAccess.getProjectService();
      int projectId = project.getProjectId();
      project.setAttribute(projectId, "SOURCE_ODBC_DSN", 0, m_dsn.getText());
      project.setAttribute(projectId, "SOURCE_USERNAME", 0, m_login.getText());
      project.setAttribute(projectId, "SOURCE_PASSWORD", 0, new String(m_password.getPassword()));
      for (int i = 0; i < chosen.length; i++)
      {
        dbs[i] = m_found[chosen[i]];
        project.setAttribute(projectId, "SOURCE_DATABASE", dbs[i].id, dbs[i].value);
      }
      service().setSourceODBCDataSource(m_dsn.getText());
      new SybaseSourceModelLoad(m_serviceAccess).loadSourceModel(dbs);
      showStatus("Captured " + dbs.length + " databases");
    }
    catch (MigrationException e)
    {
      showStatus(e.getMessage());
    }
  }
}
