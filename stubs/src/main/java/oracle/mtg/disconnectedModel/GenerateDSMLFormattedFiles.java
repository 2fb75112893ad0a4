package oracle.mtg.disconnectedModel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.mtg.migrationServer.LoggingImpl;
import oracle.mtg.util.io.FileUtils;

/**
 * Stand-in for the host program: turns the data files of an offline capture into XML files.
 * The given table maps each database folder (a File named like the database) to the Vector of
 * its data files, one per repository table and named after it (SYBASE12_SYSOBJECTS.dat). In a
 * data file the fields of a row are split by the column delimiter and the rows by the row
 * delimiter, as the offline capture scripts write them; line breaks after a row delimiter are
 * ignored.
 */
public class GenerateDSMLFormattedFiles
{
  private Hashtable m_xmlFiles = new Hashtable();

  public GenerateDSMLFormattedFiles(Hashtable dataFiles, LoggingImpl logService,
   String columnDelimiter, String rowDelimiter)
  {
    File outDir = new File(System.getProperty("java.io.tmpdir"), "dsml" + System.nanoTime());
    for (Enumeration e = dataFiles.keys(); e.hasMoreElements();)
    {
      File dbFolder = (File)e.nextElement();
      File xmlFolder = new File(outDir, dbFolder.getName());
      xmlFolder.mkdirs();
      Vector xmlFiles = new Vector();
      for (Enumeration f = ((Vector)dataFiles.get(dbFolder)).elements(); f.hasMoreElements();)
      {
        File data = (File)f.nextElement();
        File xml = new File(xmlFolder, FileUtils.getUnqualifiedName(data.getName()) + ".xml");
        try
        {
          String text = new String(Files.readAllBytes(data.toPath()), "UTF-8");
          PrintWriter out = new PrintWriter(xml, "UTF-8");
          out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
          out.println("<ROWSET>");
          String[] rows = text.split(java.util.regex.Pattern.quote(rowDelimiter));
          for (int i = 0; i < rows.length; i++)
          {
            String row = rows[i].replaceFirst("^[\r\n]+", "");
            if (row.length() == 0)
              continue;
            out.print("<ROW>");
            String[] fields = row.split(java.util.regex.Pattern.quote(columnDelimiter), -1);
            for (int j = 0; j < fields.length; j++)
              out.print("<COL>" + fields[j].replace("&", "&amp;").replace("<", "&lt;") + "</COL>");
            out.println("</ROW>");
          }
          out.println("</ROWSET>");
          out.close();
          xmlFiles.addElement(xml);
        }
        catch (IOException ex)
        {
          logService.writeErrorLog(data + ": " + ex.toString(), 0, 0, 0, 0);
        }
      }
      logService.writeInfoLog(dbFolder.getName() + ": " + xmlFiles.size() + " XML files", 0, 0, 0, 0, 0);
      m_xmlFiles.put(dbFolder, xmlFiles);
    }
  }

  public Hashtable getDSMLFormattedFilesTable()
  {
    return m_xmlFiles;
  }
}
