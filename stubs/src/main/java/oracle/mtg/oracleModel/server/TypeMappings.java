package oracle.mtg.oracleModel.server;

/**
 * Stand-in for the host program: the source type codes of a view, a table and a procedure.
 */
public class TypeMappings
{
  public String view;
  public String table;
  public String procedure;

  public TypeMappings(String view, String table, String procedure)
  {
    this.view = view;
    this.table = table;
    this.procedure = procedure;
  }
}
