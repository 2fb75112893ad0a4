package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: a dependency of one model object on another.
 */
public class Dependency
{
  public int type;
  public int fromId;
  public int toId;
  public int kind;

  public Dependency(int type, int fromId, int toId, int kind)
  {
    this.type = type;
    this.fromId = fromId;
    this.toId = toId;
    this.kind = kind;
  }
}
