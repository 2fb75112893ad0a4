package oracle.mtg.util.io;

/**
 * Stand-in for the host program's file helpers.
 */
public class FileUtils
{
  /**
   * The file name without its extension: SYBASE12_SYSOBJECTS.xml gives SYBASE12_SYSOBJECTS.
   */
  public static String getUnqualifiedName(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }
}
