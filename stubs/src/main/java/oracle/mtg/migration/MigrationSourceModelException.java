package oracle.mtg.migration;

/**
 * Stand-in for the host program's exception of the same name.
 */
public class MigrationSourceModelException extends MigrationException
{
  public MigrationSourceModelException()
  {
  }

  public MigrationSourceModelException(String message)
  {
    super(message);
  }
}
