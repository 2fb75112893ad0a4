package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (stored procedures)
 */

public final class Procedure
{
		/**
		 * One stored procedure and its owner. The no-arg constructor leaves the strings null and the
		 * id 0.
		 */
		public String	name;
		public String	owner;
		public int	id;
/**
 * Procedure - initializes the object.
 */

public Procedure()
{
}

public Procedure(String name,
				String owner,
				int id)
{
	this.name = name;
	this.owner = owner;
	this.id = id;
}

}
