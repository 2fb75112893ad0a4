package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects table (rules)
 */

public final class Rule
{
		/**
		 * One rule and its owner. The no-arg constructor leaves the strings null and the id 0.
		 */
		public String	name;
		public String	owner;
		public int	id;
/**
 * Rule - initializes the object.
 */

public Rule()
{
}

public Rule(String name,
			String owner,
			int id)
{
	this.name = name;
	this.owner = owner;
	this.id = id;
}

}
