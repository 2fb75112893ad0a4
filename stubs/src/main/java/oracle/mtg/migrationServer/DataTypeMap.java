package oracle.mtg.migrationServer;

import java.util.Hashtable;

import oracle.mtg.oracleModel.server.OracleDataType;
import oracle.mtg.plugin.server.DataTypeMapping;

/**
 * Stand-in for the host program: the data type map of the installed plug-in. Each source type
 * (lower case) maps to the first Oracle type of its mapping.
 */
public class DataTypeMap
{
  private static Hashtable s_map = new Hashtable();

  /**
   * The host hands the plug-in's getDataTypeMappings() here when it installs the plug-in.
   */
  public static void setMappings(DataTypeMapping[] mappings)
  {
    s_map.clear();
    for (int i = 0; i < mappings.length; i++)
      s_map.put(mappings[i].getSourceType().toLowerCase(), mappings[i].getOracleTypes()[0]);
  }

  private static OracleDataType find(String type)
  {
    return type == null ? null : (OracleDataType)s_map.get(type.toLowerCase());
  }

  public static String dataTypeLookUp(String type)
  {
    OracleDataType t = find(type);
    return t == null ? null : t.getName();
  }

  public static int dataTypePrecisionOrLength(String type)
  {
    OracleDataType t = find(type);
    return t == null ? 0 : t.getPrecisionOrLength();
  }

  public static int dataTypeScale(String type)
  {
    OracleDataType t = find(type);
    return t == null ? 0 : t.getScale();
  }
}
