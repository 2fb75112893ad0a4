package oracle.mtg.oracleModel.server;

import java.util.Hashtable;

/**
 * Stand-in for the host program: the Oracle (target) model. Each source object gets a model id
 * the first time it is asked for; a removed object loses it.
 */
public class OracleModelImpl
{
  private Hashtable m_ids = new Hashtable();
  private int m_nextId = 1;

  /**
   * The model id of source object sourceId (0 when sourceId is -1, no object). The source type is
   * turned into the model's kind (TBL, VIW, SPR) through mappings.
   */
  public synchronized int getUniqueId(int sourceId, int dbId, String type, TypeMappings mappings)
  {
    if (sourceId == -1)
      return 0;
    String kind = type.equals(mappings.table) ? "TBL"
     : type.equals(mappings.view) ? "VIW" : type.equals(mappings.procedure) ? "SPR" : type;
    String key = dbId + "/" + kind + "/" + sourceId;
    Integer id = (Integer)m_ids.get(key);
    if (id == null)
    {
      id = new Integer(m_nextId++);
      m_ids.put(key, id);
    }
    return id.intValue();
  }

  public synchronized void removeSchemaObject(int sourceId, String kind, int dbId)
  {
    m_ids.remove(dbId + "/" + kind + "/" + sourceId);
  }

  public synchronized void removeSchemaObject(int sourceId, int indid, String kind, int dbId)
  {
    m_ids.remove(dbId + "/" + kind + "/" + sourceId + "/" + indid);
  }
}
