package oracle.mtg.sybase12.server;

import oracle.mtg.plugin.server.IWorkbenchListener;
import oracle.mtg.plugin.server.WorkbenchEvent;

/**
 * This class defines the Listener Service for WorkbenchEvent.
 */


public class WorkbenchEventListener implements IWorkbenchListener
{

	
/**
 * Event dispatcher.
 *
 * @param event the event which occurred.
 */
public void eventDispatch(WorkbenchEvent event) 
{
		// No event id has a case, so every event falls to default and is ignored. Handling needs a
		// new case here.
		switch(event.getEventId())
		{
			default: break;
		}
		return;
}

}
