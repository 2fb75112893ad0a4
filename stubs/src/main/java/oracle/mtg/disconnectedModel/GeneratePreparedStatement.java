package oracle.mtg.disconnectedModel;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Stand-in for the host program: prepares the insert of one offline row. The first column
 * (DB_ID) takes the database id; each field is bound by its ORACLE_* type, an empty field as
 * NULL, a DATE as bcp's character mode writes it (Jan 5 2001 10:30:00:000AM), a RAW as hex.
 */
public class GeneratePreparedStatement
{
  private PreparedStatement m_stmt;
  private String m_values;

  public GeneratePreparedStatement(Connection conn, int dbId, String[] types, String table,
   Vector values) throws SQLException, ParseException
  {
    if (values.size() != types.length - 1)
      throw new SQLException(table + ": " + values.size() + " fields for "
       + (types.length - 1) + " columns");
    StringBuffer sql = new StringBuffer("INSERT INTO " + table + " VALUES (?");
    m_values = Integer.toString(dbId);
    for (int i = 1; i < types.length; i++)
    {
      sql.append(", ?");
      m_values += ", " + values.elementAt(i - 1);
    }
    m_stmt = conn.prepareStatement(sql.append(")").toString());
    try
    {
      m_stmt.setInt(1, dbId);
      for (int i = 1; i < types.length; i++)
        bind(i + 1, types[i], ((String)values.elementAt(i - 1)).trim());
    }
    catch (SQLException | RuntimeException | ParseException e)
    {
      m_stmt.close();
      throw e;
    }
  }

  private void bind(int index, String type, String value) throws SQLException, ParseException
  {
    if (value.length() == 0)
      m_stmt.setNull(index, Types.NULL);
    else if (type.equals("NUMBER"))
      m_stmt.setBigDecimal(index, new BigDecimal(value));
    else if (type.equals("DATE"))
      m_stmt.setTimestamp(index, new Timestamp(new SimpleDateFormat("MMM d yyyy h:mm:ss:SSSa",
       Locale.US).parse(value.replaceAll("\\s+", " ")).getTime()));
    else if (type.equals("RAW"))
      m_stmt.setBytes(index, HexFormat.of().parseHex(value.replaceFirst("^0[xX]", "")));
    else
      m_stmt.setString(index, value);
  }

  public PreparedStatement getPreparedStatement()
  {
    return m_stmt;
  }

  public String getInsertValues()
  {
    return m_values;
  }
}
