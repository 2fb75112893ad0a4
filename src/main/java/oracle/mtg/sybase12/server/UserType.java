/*
 * Holds one user-defined type: name, base type, id, size, precision, scale and nullsAllowed, as
 * public fields set directly or through the seven-argument constructor, with no checks.
 */
package oracle.mtg.sybase12.server;

/**
 *				For Sysusertypes table
 */
public final class UserType
{
	public String 	type;
	public String 	baseType;
	public int		id;
	public int		size;
	public int		prec;
	public int		scale;
	public int		nullsAllowed;

/**
 * UserType - initializes the object.
 */

public UserType()
{
}

public UserType(String type,
				String baseType,
				int id,
				int size,
				int prec,
				int scale,
				int nullsAllowed)
{
	this.type		 = type;
	this.baseType	 = baseType;
	this.id			 = id;
	this.size		 = size;
	this.prec		 = prec;
	this.scale		 = scale;
	this.nullsAllowed = nullsAllowed;
}

}
