package oracle.mtg.sybase12.server;

import java.util.Hashtable;

import oracle.mtg.migrationServer.ServiceAccess;

/**
 * Hands out the one Sybase service of a host's service access, created and initialised on
 * first use.
 */
public class SybaseServiceLocator
{
  private static Hashtable s_instances = new Hashtable();
  private static SybaseServiceImpl s_current;

  public static synchronized SybaseServiceImpl getServiceInstance(ServiceAccess serviceAccess)
  {
    SybaseServiceImpl service = (SybaseServiceImpl)s_instances.get(serviceAccess);
    if (service == null)
    {
      service = new SybaseServiceImpl();
      service.setServiceAccess(serviceAccess);
      service.init();
      s_instances.put(serviceAccess, service);
    }
    s_current = service;
    return service;
  }

  /**
   * The service handed out last, for the parts the host builds without a service access.
   */
  public static synchronized SybaseServiceImpl getServiceInstance()
  {
    return s_current;
  }
}
