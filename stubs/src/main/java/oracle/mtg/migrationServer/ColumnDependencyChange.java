package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: a rename the host recorded for a model object.
 */
public class ColumnDependencyChange
{
  public static class Change
  {
    public String currentValue;
  }

  public Change change = new Change();

  public ColumnDependencyChange(String currentValue)
  {
    change.currentValue = currentValue;
  }
}
