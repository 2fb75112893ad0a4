package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: a plug-in's listener for workbench events.
 */
public interface IWorkbenchListener
{
  public void eventDispatch(WorkbenchEvent event);
}
