package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: the life cycle of a service a plug-in adds to the host.
 */
public interface UserDefinedService
{
  public void setServiceAccess(ServiceAccess access);

  public void init();

  public void deinit();

  public String getCorbaName();
}
