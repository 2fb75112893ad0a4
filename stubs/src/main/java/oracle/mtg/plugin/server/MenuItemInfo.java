package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: a menu item a plug-in adds. This plug-in adds none.
 */
public class MenuItemInfo
{
}
