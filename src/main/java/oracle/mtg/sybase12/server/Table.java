package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (user tables)
 */

public final class Table
{
		/**
		 * One user table and its owner. The no-arg constructor leaves the strings null and the id 0.
		 */
		public String	name;
		public String	owner;
		public int	id;
/**
 * Table - initializes the object.
 */

public Table()
{
}

public Table(String name,
			String owner,
			int id)
{
	this.name = name;
	this.owner = owner;
	this.id = id;
}

}
