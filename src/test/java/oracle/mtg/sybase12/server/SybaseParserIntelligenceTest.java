/*
 * Checks the lookups of SybaseParserIntelligence over the captured sales database. A miss gives -1
 * for ids, null for owner and database names, and the empty string for object names. Owner names,
 * database names, type codes and object names match regardless of case.
 */
package oracle.mtg.sybase12.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import oracle.mtg.oracleModel.server.ParserIntelligence;
import oracle.mtg.sybase12.Repository;

import org.junit.Test;

public class SybaseParserIntelligenceTest
{
  @Test
  public void namesAndIdsAreLookedUp() throws Exception
  {
    ParserIntelligence parser = new SybaseParserIntelligence(Repository.captured());
    assertEquals(1, parser.getSourceOwnerID(4, "DBO"));
    assertEquals(-1, parser.getSourceOwnerID(4, "nobody"));
    assertEquals("alice", parser.getSourceOwnerName(3));
    assertNull(parser.getSourceOwnerName(99));
    assertEquals(3, parser.getSourceOwnerID("u", 4, 1002));
    // The type must match: 1002 is a table, not a view.
    assertEquals(-1, parser.getSourceOwnerID("V", 4, 1002));
    assertEquals(1006, parser.getSourceID("p", 4, 1, "P_NEW_ORDER"));
    assertEquals(1007, parser.getSourceID("TR", 4, 1, "tr_orders_ins"));
    // Owner 3 does not own p_new_order, which belongs to owner 1.
    assertEquals(-1, parser.getSourceID("P", 4, 3, "p_new_order"));
    assertEquals(4, parser.getDatabaseID("Sales"));
    assertEquals(-1, parser.getDatabaseID("nosuchdb"));
    assertEquals("sales", parser.getDatabaseName(4));
    assertNull(parser.getDatabaseName(99));
    assertEquals("p_new_order", parser.getSourceName(1006));
    assertEquals("", parser.getSourceName(99));
  }
}
