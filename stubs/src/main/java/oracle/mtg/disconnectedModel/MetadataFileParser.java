package oracle.mtg.disconnectedModel;

import java.net.URL;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host program: reads an XML file of GenerateDSMLFormattedFiles back into its
 * rows, each a Vector of field strings (without DB_ID).
 */
public class MetadataFileParser
{
  private Vector m_rows = new Vector();

  public MetadataFileParser(int dbId, URL url, String table) throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
    NodeList rows = doc.getElementsByTagName("ROW");
    for (int i = 0; i < rows.getLength(); i++)
    {
      NodeList cols = rows.item(i).getChildNodes();
      Vector row = new Vector();
      for (int j = 0; j < cols.getLength(); j++)
        row.addElement(cols.item(j).getTextContent());
      m_rows.addElement(row);
    }
  }

  public Vector getInsertStatements()
  {
    return m_rows;
  }
}
