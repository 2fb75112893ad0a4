package oracle.mtg.migration;

/**
 * Stand-in for the host program's exception of the same name.
 */
public class MigrationSQLException extends MigrationException
{
  public MigrationSQLException()
  {
  }

  public MigrationSQLException(String message)
  {
    super(message);
  }
}
