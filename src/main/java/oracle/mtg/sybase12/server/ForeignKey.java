package oracle.mtg.sybase12.server;

/**
 *				For Sysobjects and Sysreferences tables
 */

public final class ForeignKey
{
		/**
		 * One foreign key, its owner, its table and the table it references. The no-arg constructor
		 * leaves the strings null and the id 0.
		 */
		public int	id;
		public String	name;
		public String	owner;
		public String	table;
		public String	refTable;
/**
 * ForeignKey - initializes the object.
 */

public ForeignKey()
{
}

public ForeignKey(int id,
				String name,
				String owner,
				String table,
				String refTable)
{
	this.id = id;
	this.name = name;
	this.owner = owner;
	this.table = table;
	this.refTable = refTable;
}

}
