package oracle.mtg.migration;

/**
 * Stand-in for the host program's exception of the same name.
 */
public class MigrationBadIdException extends MigrationException
{
  public MigrationBadIdException()
  {
  }

  public MigrationBadIdException(String message)
  {
    super(message);
  }
}
