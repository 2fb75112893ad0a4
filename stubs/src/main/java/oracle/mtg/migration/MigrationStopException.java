package oracle.mtg.migration;

/**
 * Stand-in for the host program's exception of the same name.
 */
public class MigrationStopException extends MigrationException
{
  public MigrationStopException()
  {
  }

  public MigrationStopException(String message)
  {
    super(message);
  }
}
