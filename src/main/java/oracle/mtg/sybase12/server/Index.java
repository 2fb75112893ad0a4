package oracle.mtg.sybase12.server;

/**
 *				For Sysindexes table
 */

public final class Index
{
		/**
		 * One index or primary key: the table id, the index id, the names of the index and its table,
		 * and whether it is unique. The no-arg constructor leaves the strings null, the numbers 0 and
		 * unique false.
		 */
		public int	id;
		public int	indid;
		public String	name;
		public String	tname;
		public boolean	unique;
/**
 * Index - initializes the object.
 */

public Index()
{
}

public Index(int id,
			int indid,
			String name,
			String tname,
			boolean unique)
{
	this.id = id;
	this.indid = indid;
	this.name = name;
	this.tname = tname;
	this.unique = unique;
}

}
