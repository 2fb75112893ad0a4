package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (check constraints)
 */

public final class Check
{
		/**
		 * One check constraint and its owner. The no-arg constructor leaves the strings null and the
		 * id 0.
		 */
		public String	name;
		public String	owner;
		public int	id;
/**
 * Check - initializes the object.
 */

public Check()
{
}

public Check(String name,
			String owner,
			int id)
{
	this.name = name;
	this.owner = owner;
	this.id = id;
}

}
