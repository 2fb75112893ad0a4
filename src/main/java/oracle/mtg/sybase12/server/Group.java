package oracle.mtg.sybase12.server;

/**
 *				For Sysusers table (groups)
 */

public final class Group
{
		/**
		 * One group of a database. The no-arg constructor leaves the name null and the uid 0.
		 */
		public String	name;
		public int	uid;
/**
 * Group - initializes the object.
 */

public Group()
{
}

public Group(String name,
			int uid)
{
	this.name = name;
	this.uid = uid;
}

}
