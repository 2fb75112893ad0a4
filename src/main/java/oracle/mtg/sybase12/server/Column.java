package oracle.mtg.sybase12.server;

/**
 *				For Syscolumns table
 */

public final class Column
{
		/**
		 * One column, or one key column of an index. The no-arg constructor leaves the strings null
		 * and the numbers 0.
		 */
		public String	name;
		public int	id;
		public String	type;
		public int	length;
/**
 * Column - initializes the object.
 */

public Column()
{
}

public Column(String name,
			int id,
			String type,
			int length)
{
	this.name = name;
	this.id = id;
	this.type = type;
	this.length = length;
}

}
