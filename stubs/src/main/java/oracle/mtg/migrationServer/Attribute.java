package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: one project attribute, an id and its value.
 */
public class Attribute
{
  public int id;
  public String value;

  public Attribute(int id, String value)
  {
    this.id = id;
    this.value = value;
  }
}
