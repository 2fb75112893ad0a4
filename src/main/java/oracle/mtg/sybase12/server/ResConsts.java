package oracle.mtg.sybase12.server;

/**
 * Keys of the plug-in's own messages in SybaseServerRes. The host's message keys are in
 * oracle.mtg.plugin.server.ResConsts.
 */
public interface ResConsts
{
  public static final String PLUGIN_VERSION = "PLUGIN_VERSION";
  public static final String PLUGIN_LABEL = "PLUGIN_LABEL";
  public static final String PLUGIN_DESCRIPTION = "PLUGIN_DESCRIPTION";
}
