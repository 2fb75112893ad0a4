package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (triggers)
 */

public final class Trigger
{
		/**
		 * One trigger and its owner. The no-arg constructor leaves the strings null and the id 0.
		 */
		public int	id;
		public String	name;
		public String	owner;
/**
 * Trigger - initializes the object.
 */

public Trigger()
{
}

public Trigger(int id,
			String name,
			String owner)
{
	this.id = id;
	this.name = name;
	this.owner = owner;
}

}
