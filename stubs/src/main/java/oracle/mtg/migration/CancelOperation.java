package oracle.mtg.migration;

/**
 * Stand-in for the host program: the flag its Cancel button sets. Long operations call isSet,
 * which throws MigrationStopException once the host has asked to cancel.
 */
public class CancelOperation
{
  private static boolean s_cancel = false;

  public static void setCancel(boolean cancel)
  {
    s_cancel = cancel;
  }

  public static void isSet() throws MigrationStopException
  {
    if (s_cancel)
      throw new MigrationStopException("cancelled");
  }
}
