package oracle.mtg.migration;

/**
 * Stand-in for the host program: the base of its migration exceptions.
 */
public class MigrationException extends Exception
{
  public MigrationException()
  {
  }

  public MigrationException(String message)
  {
    super(message);
  }
}
