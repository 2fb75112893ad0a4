/*
 * Holds one user row: name, uid, login and gid, as public fields set directly or through the
 * four-argument constructor.
 */
package oracle.mtg.sybase12.server;

/**
 *				For Sysusers table
 */

public final class User
{
		public String	username;
		public int		uid;
		public String	login;
		public int		gid;
/**
 * User - initializes the object.
 */

public User()
{
}

public User(String username,
			int uid,
			String login,
			int gid)
{
	this.username = username;
	this.uid = uid;
	this.login = login;
	this.gid = gid;
}

}
