/*
 * Resolves Sybase catalogue identifiers against repository copies of the sysusers, sysobjects and
 * sysdatabases tables, turning names into numeric ids and ids back into names for owners,
 * databases and source objects. Each lookup borrows a repository connection from the inherited
 * m_databaseAccess, runs one query, keeps the first row and prints a warning if a second row
 * exists. The class keeps no state between calls. getSourceOwnerID and getSourceID take the
 * database id that getDatabaseID returns, and getSourceID also takes an owner id, so name-based
 * lookups chain database, then owner, then object. SQL and repository failures are printed to
 * stdout and yield -1, null or an empty string rather than an exception.
 */
package oracle.mtg.sybase12.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.ServiceAccess;
import oracle.mtg.oracleModel.server.ParserIntelligence;

public class SybaseParserIntelligence extends ParserIntelligence
{
   // services
   private ServiceAccess m_serviceAccess;
   private DatabaseAccess m_dbAccess;

  // attributes
  private Hashtable hashProcedures = null;
  private Hashtable hashTablesOrViews = null;
  private Hashtable hashFormatMask = null;



   /**
    * Only forwards the services to the base class; every lookup below reads its connection source
    * from the inherited m_databaseAccess field.
    */
   public SybaseParserIntelligence (ServiceAccess serviceAccess)
   {
      super(serviceAccess);
   }

   public String toString ()
   {
      return "Class: SybaseParserIntelligence";
   }

   // get the source owner id
   public int getSourceOwnerID (int databaseID,
                                String ownerName)
   {
      // -1 is the shared result for no matching row, a failed query and a connection that could
      // not be obtained.
      int ownerID = -1;
      Connection cnx = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
         // If this call fails, cnx stays null, and the finally block still hands that null to
         // releaseRepositoryConnection.
         cnx = super.m_databaseAccess.getRepositoryConnection();
         // The database id is concatenated into the text as an int, while the owner name is bound
         // as parameter 1; both sides are upper-cased, so an owner given as "Dbo" matches a row
         // stored as "dbo".
         stmt = cnx.prepareStatement(" SELECT \"UID\" " +
                                     " FROM sybase12_sysusers " +
                                     " WHERE db_id = " + databaseID +
                                     " AND   UPPER(name)  = ?");
         // A null ownerName throws NullPointerException here; it is not one of the caught types,
         // so it leaves the method once the finally block has released the connection.
         stmt.setString(1, ownerName.toUpperCase());

         rs = stmt.executeQuery();
         // Only the first row is read; with no row ownerID stays -1.
         if (rs.next())
         {
            ownerID = rs.getInt(1);
         }
         // A second row only triggers the warning; the value from whichever row came first is
         // still returned, since the query has no ORDER BY to fix that order.
         if (rs.next())
         {
            System.out.println("Warning:"
            + "SybaseParserIntelligence:getSourceOwnerID: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return -1
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
      }
      finally
      {
         // Runs on every path, including the uncaught-exception path, so the borrowed connection
         // is handed back whatever happened.
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            // Both null checks are needed because the exception may arise before the statement or
            // the result set was created.
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }

      return ownerID;
   }
   // get the source owner name
   public String getSourceOwnerName (int ownerID)
   {
      // null means that no owner has this UID or that the lookup failed.
      String ownerName = null;
      Connection cnx = null;
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         stmt = cnx.createStatement();

         // UID is double-quoted so the database reads it as that exact column name; no db_id is
         // given, so the same UID in two databases produces the duplicate warning and the first
         // row's name is returned.
         rs = stmt.executeQuery(" SELECT name" +
                                " FROM sybase12_sysusers " +
                                " WHERE \"UID\" = " + ownerID);
         if (rs.next())
         {
            ownerName = rs.getString(1);
         }
         if (rs.next())
         {
            System.out.println("Warning:"
            + "SybaseParserIntelligence:getSourceOwnerName: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return null
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerName"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerName"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerName"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }

      return ownerName;
   }
   // get the source owner id
   public int getSourceOwnerID (String sourceType,
                                int databaseID,
                                int sourceID)
   {
      int ownerID = -1;
      Connection cnx = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         // Reads the owner from the object's own row: the database and object ids are
         // concatenated, and the type is the only bound value.
         stmt = cnx.prepareStatement(" SELECT \"UID\" " +
                                     " FROM sybase12_sysobjects " +
                                     " WHERE db_id = " + databaseID +
                                     " AND   id  = " + sourceID +
                                     " AND UPPER(RTRIM(type)) = ?");
         // The type is compared upper-cased, without the padding of the CHAR(2) column, so "p" and
         // "P" select the same objects.
         stmt.setString(1, sourceType.toUpperCase());

         rs = stmt.executeQuery();
         if (rs.next())
         {
            ownerID = rs.getInt(1);
         }
         if (rs.next())
         {
            System.out.println("Warning:"
            + "SybaseParserIntelligence:getSourceOwnerID: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return -1
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceOwnerID"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }

      return ownerID;
   }
   // get the source object ID
   public int getSourceID (String sourceType,
                           int databaseID,
                           int ownerID,
                           String sourceName)
   {
      int sourceID = -1;
      Connection cnx = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         // All four keys together narrow the search to one object; for example db 4, owner 1, type
         // "p" and name "my_proc" match a row whose type is stored padded as "P " and whose name
         // is "MY_PROC" in any letter case.
         stmt = cnx.prepareStatement(" SELECT id " +
                                     " FROM sybase12_sysobjects " +
                                     " WHERE db_id = " + databaseID +
                                     " AND   \"UID\" = " + ownerID +
                                     " AND UPPER(RTRIM(type))  = ?" +
                                     " AND UPPER(name)  = ?");
         stmt.setString(1, sourceType.toUpperCase());
         // A null sourceType or sourceName raises NullPointerException at these calls, outside the
         // caught exception types, so the caller sees the exception instead of -1.
         stmt.setString(2, sourceName.toUpperCase());

         rs = stmt.executeQuery();
         if (rs.next())
         {
            sourceID = rs.getInt(1);
         }
         if (rs.next())
         {
            System.out.println("Warning:"
             + "SybaseParserIntelligence:getSourceID: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return -1
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceID"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceID"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceID"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }

      return sourceID;
   }
   // get the DataBase object ID
   public int getDatabaseID(String databaseName)
   {
      int databaseID = -1;
      Connection cnx = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         // Database names are matched case-insensitively over the whole sysdatabases copy; the
         // dbid returned is the value the other lookups expect as databaseID.
         stmt = cnx.prepareStatement(" SELECT dbid " +
                                     " FROM sybase12_sysdatabases " +
                                     " WHERE UPPER(name)  = ?");
         stmt.setString(1, databaseName.toUpperCase());

         rs = stmt.executeQuery();
         if (rs.next())
         {
            databaseID = rs.getInt(1);
         }
         // Two databases whose names differ only in letter case both match, so the warning is
         // printed and the first dbid read is kept.
         if (rs.next())
         {
            System.out.println("Warning:"
             + "SybaseParserIntelligence:getDatabaseID: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return -1
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseID"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseID"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseID"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }
      return databaseID;
   }
   // get the DataBase object name
   public String getDatabaseName (int databaseID)
   {
      String name = null;
      Connection cnx = null;
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         stmt = cnx.createStatement();

         // The id is concatenated as an int; the result stays null when no database has this dbid.
         rs = stmt.executeQuery(" SELECT name " +
                                " FROM sybase12_sysdatabases " +
                                " WHERE dbid  =" + databaseID);
         if (rs.next())
         {
            name = rs.getString(1);
         }
         if (rs.next())
         {
            System.out.println("Warning:"
             + "SybaseParserIntelligence:getDatabaseName: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return null
      catch (SQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseName"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
         System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseName"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
            if (stmt != null)
               stmt.close();
            if (rs != null)
               rs.close();
         }
         catch (SQLException ex)
         {
            System.out.println("EXCEPTION : SybaseParserIntelligence:getDatabaseName"+ex.getMessage());
         }

         stmt = null;
         rs = null;
         cnx = null;
      }

      return name;
   }
   // get the source object name
   public String getSourceName(int nameID)
   {
      // Unlike the other name lookups, the default here is an empty string rather than null, so
      // callers detect a miss or a failure by testing for "".
      String name = "";
      Connection cnx = null;
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         cnx = super.m_databaseAccess.getRepositoryConnection();
         stmt = cnx.createStatement();

         // Only the object id is filtered, so objects sharing an id under different db_id values
         // count as duplicates, and the first row's name wins.
         rs = stmt.executeQuery(" SELECT name " +
                                " FROM sybase12_sysobjects " +
                                " WHERE id  =" + nameID );
         if (rs.next())
         {
           // A NULL name column makes getString return null, replacing the empty-string default.
           name = rs.getString(1);
         }
         if (rs.next())
         {
           System.out.println("Warning:"
            + "SybaseParserIntelligence:getSourceName: non unique object found");
         }
      }
      // if the statement fails, print the exception to the stdout and return an empty string
      catch (SQLException ex)
      {
        System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceName"+ex.getMessage());
      }
      catch (MigrationSQLException ex)
      {
        System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceName"+ex.getMessage());
      }
      finally
      {
         super.m_databaseAccess.releaseRepositoryConnection(cnx);
         try
         {
           if (stmt != null)
              stmt.close();
           if (rs != null)
              rs.close();
         }
         catch (SQLException ex)
         {
           System.out.println("EXCEPTION : SybaseParserIntelligence:getSourceName"+ex.getMessage());
         }
      
         stmt = null;
         rs = null;
         cnx = null;
      }
      
      return name;
   }   
}
