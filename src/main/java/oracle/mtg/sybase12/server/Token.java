package oracle.mtg.sybase12.server;

/**
 * *
 * This class represents token.
 */


class Token
{
	/**
	 * Stays 0 until setType is called.
	 */
	private int type  = 0;
	private StringBuffer value= null;

/**
 * Constructor - initializes the object.
 */

public Token()
{
	value = new StringBuffer();
}

/**
 * Method to set the type of the token.
 *
 * @param  type The 'type' of the token.
 */

void setType(int type)
{
	this.type = type;
}

/**
 * Method to return the type of the token.
 *
 * @return int    Returns the 'type' of the token.
 */

int getType()
{
	return type;
}

/**
 * Method to set the value of the token.
 *
 * @param  value The value of the token.
 */

void setValue(String value)
{
	// Replaces the whole buffer, so later appendToValue calls build on the new value. A null
	// argument throws NullPointerException.
	this.value = new StringBuffer(value);
}

/**
 * Method to append a characters to the current value of the token.
 *
 * @param  c Character to append.
 */

void appendToValue(char c)
{
	value.append(c);
}

/**
 * Method to return the value of the token.
 *
 * @return String Returns the 'value' of the token.
 */

String getValue()
{
	return value.toString();
}
}
