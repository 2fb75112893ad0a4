package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: an Oracle data type with its length or precision and scale.
 */
public class OracleDataType
{
  private String m_name;
  private int m_precisionOrLength;
  private int m_scale;

  public OracleDataType(String name, int precisionOrLength, int scale)
  {
    m_name = name;
    m_precisionOrLength = precisionOrLength;
    m_scale = scale;
  }

  public String getName()
  {
    return m_name;
  }

  public int getPrecisionOrLength()
  {
    return m_precisionOrLength;
  }

  public int getScale()
  {
    return m_scale;
  }
}
