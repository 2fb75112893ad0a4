package oracle.mtg.oracleModel.server;

import oracle.mtg.migrationServer.DatabaseAccess;
import oracle.mtg.migrationServer.ServiceAccess;

/**
 * Stand-in for the host program: the lookups its SQL parser asks a plug-in for.
 */
public abstract class ParserIntelligence
{
  protected DatabaseAccess m_databaseAccess;

  public ParserIntelligence(ServiceAccess serviceAccess)
  {
    m_databaseAccess = serviceAccess.getDatabaseAccess();
  }

  public abstract int getSourceOwnerID(int databaseID, String ownerName);

  public abstract String getSourceOwnerName(int ownerID);

  public abstract int getSourceOwnerID(String sourceType, int databaseID, int sourceID);

  public abstract int getSourceID(String sourceType, int databaseID, int ownerID, String sourceName);

  public abstract int getDatabaseID(String databaseName);

  public abstract String getDatabaseName(int databaseID);

  public abstract String getSourceName(int nameID);
}
