package oracle.mtg.migrationServer;

import oracle.mtg.oracleModel.server.OracleModelImpl;

/**
 * Stand-in for the host program: hands its services to a plug-in. One project (id 1) is open,
 * of the database type DB_TYPE.
 */
public class ServiceAccess
{
  public static final int DB_TYPE = 12;
  private DatabaseAccess m_dbAccess;
  private ProjectImpl m_project;
  private LoggingImpl m_logging = new LoggingImpl();
  private OracleModelImpl m_oracleModel = new OracleModelImpl();
  private DependencyManagerImpl m_dependencies = new DependencyManagerImpl();

  public ServiceAccess(String repositoryUrl)
  {
    m_dbAccess = new DatabaseAccess(repositoryUrl);
    m_project = new ProjectImpl(m_dbAccess, 1, DB_TYPE);
  }

  public DatabaseAccess getDatabaseAccess()
  {
    return m_dbAccess;
  }

  public ProjectImpl getProjectService()
  {
    return m_project;
  }

  public LoggingImpl getLoggingService()
  {
    return m_logging;
  }

  public OracleModelImpl getOracleModelService()
  {
    return m_oracleModel;
  }

  public DependencyManagerImpl getDependencyService()
  {
    return m_dependencies;
  }
}
