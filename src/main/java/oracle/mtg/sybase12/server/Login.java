package oracle.mtg.sybase12.server;

/**
 *				For Syslogins table
 */

public final class Login
{
		/**
		 * One login of the server. The no-arg constructor leaves the strings null and the id 0.
		 */
		public String	name;
		public String	dbname;
		public String	accdate;
		public int	id;
/**
 * Login - initializes the object.
 */

public Login()
{
}

public Login(String name,
			String dbname,
			String accdate,
			int id)
{
	this.name = name;
	this.dbname = dbname;
	this.accdate = accdate;
	this.id = id;
}

}
