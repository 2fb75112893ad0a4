package oracle.mtg.migration;

/**
 * Stand-in for the host program: a service that opens the object a log entry refers to.
 */
public interface LogViewer
{
  public void viewLogEntry(int severity, int category, int entryType, String source, String text,
   int lineNo, int colNo, String detail, int sequence, Object data);
}
