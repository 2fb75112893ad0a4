package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (views)
 */

public final class View
{
		/**
		 * One view and its owner. The no-arg constructor leaves the strings null and the id 0.
		 */
		public int	id;
		public String	name;
		public String	owner;
/**
 * View - initializes the object.
 */

public View()
{
}

public View(int id,
			String name,
			String owner)
{
	this.id = id;
	this.name = name;
	this.owner = owner;
}

}
