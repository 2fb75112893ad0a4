package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: a plug-in cannot upgrade the repository of an older version.
 */
public class PluginNotBackwardCompatibleException extends Exception
{
}
