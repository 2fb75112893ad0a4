/*
 * Declares what the navigator nodes, the error reference panel and the unload script read from the
 * captured catalogue. Most methods take a database id: the id of an Attribute from
 * getDatabasesToMigrate, whose value is the database name.
 */
package oracle.mtg.sybase12.server;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;

/**
 * The catalogue the Sybase plug-in service reads from the repository copies of the source
 * catalogue, as the navigator and the other parts of the plug-in see it.
 */
public interface SybaseService
{
  /**
   * Unlike the other reads, it declares no MigrationSQLException.
   */
  public Attribute[] getDatabasesToMigrate();

  public Login[] getLogins() throws MigrationSQLException;

  public Group[] getGroups( int db ) throws MigrationSQLException;

  /**
   * The groups node passes a Group's uid as gid.
   */
  public User[] getUsers( int db, int gid ) throws MigrationSQLException;

  public String getDatabaseOwner( String name ) throws MigrationSQLException;

  public String getDatabaseOwner( int dbId ) throws MigrationSQLException;

  public String getUsername( int dbId, int uid ) throws MigrationSQLException;

  public ForeignKey[] getForeignKeys( int dbId ) throws MigrationSQLException;

  public View[] getViews( int dbId ) throws MigrationSQLException;

  public Trigger[] getTriggers( int dbId ) throws MigrationSQLException;

  public Index[] getIndices( int db_id ) throws MigrationSQLException;

  public Index[] getPrimaryKeys( int db_id ) throws MigrationSQLException;

  public Table[] getTables( int dbId ) throws MigrationSQLException;

  /**
   * tableId and indNum are an Index's id and indid. The primary key node passes true for p_key and
   * the index node passes false.
   */
  public Column[] getIndexColumns( int dbId, int tableId, int indNum, boolean p_key )
  throws MigrationSQLException;

  public Column[] getTableColumns( int dbId, int id ) throws MigrationSQLException;

  public UserType[] getUserTypes( int dbId ) throws MigrationSQLException;

  public Procedure[] getStoredProcedures( int dbId ) throws MigrationSQLException;

  public Check[] getChecks( int dbId ) throws MigrationSQLException;

  public Rule[] getRules( int dbId ) throws MigrationSQLException;

  /**
   * The error reference panel passes the database id and the object id of a procedure, trigger or
   * view.
   */
  public String getSQLText( int dbId, int id ) throws MigrationSQLException;
}
