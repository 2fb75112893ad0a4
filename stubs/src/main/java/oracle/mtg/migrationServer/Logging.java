package oracle.mtg.migrationServer;

/**
 * Stand-in for the host program: the kinds of schema object a log entry can name.
 */
public interface Logging
{
  public static final int SCHEMA_OBJ_NONE = 0;
  public static final int SCHEMA_OBJ_TABLE = 1;
}
