/*
 * Describes a Sybase source to the workbench as fixed data, with no state beyond one shared
 * resource bundle. It supplies bundle-backed version, label and description strings, class names
 * for the capture wizard, data-move script and event listener, and a navigation tree of UI
 * classes. It also supplies DDL for the repository tables that hold copied system catalogs, a seed
 * row, type mappings, and catalog-to-table mappings. getSourceModelTableList, getCreateStatements
 * and getDropStatements list the same 22 tables in the same order, so an edit to one needs
 * matching edits to the others. The seed insert works only after its table has been created. Each
 * call builds new arrays.
 */
package oracle.mtg.sybase12;

import java.util.ResourceBundle;

import oracle.mtg.oracleModel.server.BLOB;
import oracle.mtg.oracleModel.server.CHAR;
import oracle.mtg.oracleModel.server.CLOB;
import oracle.mtg.oracleModel.server.DATE;
import oracle.mtg.oracleModel.server.FLOAT;
import oracle.mtg.oracleModel.server.LONG;
import oracle.mtg.oracleModel.server.LONG_RAW;
import oracle.mtg.oracleModel.server.NUMBER;
import oracle.mtg.oracleModel.server.OracleDataType;
import oracle.mtg.oracleModel.server.RAW;
import oracle.mtg.oracleModel.server.TIMESTAMP;
import oracle.mtg.oracleModel.server.VARCHAR2;
import oracle.mtg.plugin.server.DataTypeMapping;
import oracle.mtg.plugin.server.MenuItemInfo;
import oracle.mtg.plugin.server.PluginIntegration;
import oracle.mtg.plugin.server.PluginNotBackwardCompatibleException;
import oracle.mtg.plugin.server.TableMapping;
import oracle.mtg.plugin.server.TreeModel;
import oracle.mtg.plugin.server.TreeNode;
import oracle.mtg.sybase12.server.ResConsts;

/*
 * Sybase12 class describes the Sybase source specific
 * information to the workbench framework.
 *
 * Some specific information are
 *
 * Plugin version
 * Plugin Label
 * Plugin Description
 * PrefHandlerClasseses
 * Capture wizard Class
 * DataMoveScript Class
 * EventListener Class
 * Source Model TreeModels
 * Table Scripts For SourceModel Creation
 * Column Name to Oracle DataDictionary Table Mapping
  */

public class Sybase12
   implements PluginIntegration,ResConsts {

  /*
    Sybase 12 version
  */
  private final static int VERSION = 92010;

  /*
    Version constants based on Major, minor and point release versioning 
  */
  private final static int VERSION_20201 = 20201; 

  /**
   * Release constants packed as plain ints. Compared as numbers they order by release, for example
   * 20200 < 20201 for a later point release, and 12000 is the smallest.
   */
  private final static int VERSION_20200 = 20200; 

  private final static int VERSION_20100 = 20100; 

  private final static int VERSION_14100 = 14100; 

  /**
   * Like its neighbours, this sits far below VERSION (92010), so it cannot be confused with the
   * plugin's own version number.
   */
  private final static int VERSION_14000 = 14000;
  
  private final static int VERSION_13100 = 13100; 

  private final static int VERSION_13000 = 13000; 

  private final static int VERSION_12500 = 12500; 

  /**
   * The lowest release code in the series. Any new constant should keep the same five-digit form
   * so numeric comparison still orders releases correctly.
   */
  private final static int VERSION_12000 = 12000;


  // implementation of PluginIntegration methods

  public int getVersion() {
    // Returns the fixed integer 92010, not bundle text, so the value needs no resource lookup and
    // can be compared as a number.
    return VERSION;
  }

  /**
   * Unlike getVersion, this text comes from the resource bundle, so it can be changed without
   * recompiling.
   */
  public String getDisplayableVersion() {
    // ResourceBundle.getString throws MissingResourceException if PLUGIN_VERSION, a key from
    // ResConsts, is absent from SybaseServerRes.
    return sResBundle.getString(PLUGIN_VERSION);
  }

  public String getLabel() {
    // The label is looked up on every call, not cached, so it always reflects the bundle loaded
    // when the class was initialized.
    return sResBundle.getString(PLUGIN_LABEL);
  }

  public String getDescription() {
	  // Shares sResBundle with the other two text getters. A missing key fails here at call time,
	  // not when the class loads.
	  return sResBundle.getString(PLUGIN_DESCRIPTION);
  }

  /**
   * Returns null rather than an empty array, so a caller iterating the result must check for null
   * first.
   */
  public String[] getPrefHandlerClasses() {
    return null;
  }


  public String getCaptureClass() {
    // Returned as a fully qualified name string rather than a Class reference. A typo or a renamed
    // class therefore surfaces only when the name is resolved, not at compile time.
    return "oracle.mtg.sybase12.ui.SybaseCaptureWizard";
  }

  public String getDataMoveScriptClass() {
    // Same string-name contract as getCaptureClass: the name must match the server-side script
    // class's package and name exactly.
    return "oracle.mtg.sybase12.server.SybaseScript";
  }

  public String getWorkbenchEventListenerClass() {
    // A wrong name here fails only when the name is resolved, since nothing in this file loads or
    // checks the class.
    return "oracle.mtg.sybase12.server.WorkbenchEventListener";
  }

  /**
   * Builds a single tree model whose nodes link to each other by string keys rather than object
   * references.
   */
  public TreeModel[] getTreeModels() {
    // In each node, the first string matches the second string of an earlier node, except ROOT. So
    // DBCOMPONENTS hangs under ROOT, LOGINS and DBS under DBCOMPONENTS, and the eleven object
    // kinds from GROUP to TRIGGER under DBS, for 14 nodes in all. Renaming a key means updating
    // every child that points to it.
    TreeNode[] sybaseSourceTree = {
      new TreeNode("ROOT","DBCOMPONENTS",
           "oracle.mtg.sybase12.ui.SybaseDatabaseComponents"),
      new TreeNode("DBCOMPONENTS","LOGINS",
           "oracle.mtg.sybase12.ui.SybaseLogins"),
      new TreeNode("DBCOMPONENTS","DBS",
           "oracle.mtg.sybase12.ui.SybaseDatabases"),
      new TreeNode("DBS","GROUP",
           "oracle.mtg.sybase12.ui.SybaseGroups"),
      new TreeNode("DBS","TABLE",
           "oracle.mtg.sybase12.ui.SybaseTables"),
      new TreeNode("DBS","CONSTRAINT",
           "oracle.mtg.sybase12.ui.SybaseChecks"),
      new TreeNode("DBS","RULE",
           "oracle.mtg.sybase12.ui.SybaseRules"),
      new TreeNode("DBS","VIEW",
           "oracle.mtg.sybase12.ui.SybaseViews"),
      new TreeNode("DBS","USERTYPE",
           "oracle.mtg.sybase12.ui.SybaseUserTypes"),
      new TreeNode("DBS","PROCEDURE",
           "oracle.mtg.sybase12.ui.SybaseProcedures"),
      new TreeNode("DBS","INDEX",
           "oracle.mtg.sybase12.ui.SybaseIndexes"),
      new TreeNode("DBS","PRIMARYKEY",
           "oracle.mtg.sybase12.ui.SybasePrimaryKeys"),
      new TreeNode("DBS","FOREIGNKEY",
           "oracle.mtg.sybase12.ui.SybaseForeignKeys"),
      new TreeNode("DBS","TRIGGER",
           "oracle.mtg.sybase12.ui.SybaseTriggers")
    };

    // The array holds one model. Its first argument names the tree's UI class, and
    // sybaseSourceTree supplies every node.
    TreeModel[] models = new TreeModel[]
    {
      new TreeModel("oracle.mtg.sybase12.ui.SybaseSourceModelTree",
      sybaseSourceTree)
    };

    // A new array is built on each call, so callers do not share node arrays between calls.
    return models;
  }

  /**
   * The order matches getCreateStatements and getDropStatements entry for entry.
   * SYB12_PARSE_OPTIONS_PREF is the one entry without a SYBASE12_ prefix and the one with no
   * catalog mapping in getDataDictionaryMappingDetails.
   */
  public String[] getSourceModelTableList() {
    // Holds 22 names, the same count as the create and drop arrays.
    return new String[] {
      "SYBASE12_SYSLOGINS",
      "SYBASE12_SYSDATABASES",
      "SYBASE12_SYSDEVICES",
      "SYBASE12_SYSUSAGES",
      "SYBASE12_SYSALTERNATES",
      "SYBASE12_SYSCOLUMNS",
      "SYBASE12_SYSCOMMENTS",
      "SYBASE12_SYSCONSTRAINTS",
      "SYBASE12_SYSDEPENDS",
      "SYBASE12_SYSINDEXES",
      "SYBASE12_SYSKEYS",
      "SYBASE12_SYSSPTVALUES",
      "SYBASE12_SYSOBJECTS",
      "SYBASE12_SYSPROCEDURES",
      "SYBASE12_SYSPROTECTS",
      "SYBASE12_SYSREFERENCES",
      "SYBASE12_SYSSEGMENTS",
      "SYBASE12_SYSTYPES",
      "SYBASE12_SYSUSERS",
      "SYB12_PARSE_OPTIONS_PREF",
      "SYBASE12_SYSCONFIGURES",
      "SYBASE12_SYSLANGUAGES"
    };
  }

  /**
   * Returns one CREATE TABLE statement per repository table, in the order of
   * getSourceModelTableList. Each SYBASE12_ table starts with a DB_ID column, while the options
   * table uses SOURCE_DB_ID instead.
   */
  public String[] getCreateStatements() {
    // Identifiers are double-quoted, which Oracle needs for column names that are reserved words,
    // such as NUMBER, SIZE, UID and COMMENT. Because every quoted name is uppercase, it still
    // matches unquoted references: SYB12_PARSE_OPTIONS_PREF is created unquoted and dropped
    // quoted, and both resolve to the same uppercase name. Quoting a lowercase name would break
    // that match. In SYB12_PARSE_OPTIONS_PREF, OBJECT_TYPE is the only column without NOT NULL.
    // The order of its 16 columns is what the positional insert in getInsertStatements relies on.
    return new String[] {
      "" +
      " CREATE TABLE \"SYBASE12_SYSLOGINS\" ( "+
      "\"DB_ID\" number(5), "+
      " \"SUID\" NUMBER(5, 0) NOT NULL, \"STATUS\" NUMBER(5, 0) NOT NULL, "+
      " \"ACCDATE\" DATE NOT NULL, "+
      " \"TOTCPU\" NUMBER(10, 0) NOT NULL, "+
      " \"TOTIO\" NUMBER(10, 0) NOT NULL, "+
      " \"SPACELIMIT\" NUMBER(10, 0) NOT NULL, "+
      " \"TIMELIMIT\" NUMBER(10, 0) NOT NULL, "+
      " \"RESULTLIMIT\" NUMBER(10, 0) NOT NULL, "+
      " \"DBNAME\" VARCHAR2(30) , "+
      " \"NAME\" VARCHAR2(30) NOT NULL, "+
      " \"PASSWORD\" RAW(30), "+
      " \"LANGUAGE\" VARCHAR2(30), "+
      " \"PWDATE\" DATE, "+
      " \"AUDFLAGS\" NUMBER(10, 0) , "+
      "\"FULLNAME\" VARCHAR2(30), "+
      "\"SRVNAME\" VARCHAR2(30)"+
      ")","" + " CREATE TABLE \"SYBASE12_SYSDATABASES\"( "+
      "  \"DB_ID\" number(5), "+      
      "  \"NAME\" VARCHAR2(30) NOT NULL, "+
      "  \"DBID\" NUMBER(5,0) NOT NULL, "+
      "  \"SUID\" NUMBER(5,0) NOT NULL, "+
      "  \"STATUS\" NUMBER(5,0) NOT NULL, "+
      "  \"VERSION\" NUMBER(5,0) NOT NULL, "+
      "  \"LOGPTR\" NUMBER(10,0) NOT NULL, "+
      "  \"CRDATE\" DATE NOT NULL, "+
      "  \"DUMPTRDATE\" DATE NOT NULL, "+
      "  \"STATUS2\"  NUMBER(5, 0) , "+
      "  \"AUDFLAGS\" NUMBER(10, 0) , "+
      "  \"DEFTABAUD\" NUMBER(10, 0) , "+
      " \"DEFVWAUD\" NUMBER(10, 0) , "+
      " \"DEFPRAUD\" NUMBER(10, 0) , "+
      "  \"DEF_REMOTE_TYPE\" NUMBER(5, 0) , "+
      "  \"DEF_REMOTE_LOC\" VARCHAR2(255)"+
      ") " ,
      "" +
      " CREATE TABLE \"SYBASE12_SYSDEVICES\"( "+
      "  \"DB_ID\" NUMBER(5) NOT NULL, "+      
      "  \"LOW\" NUMBER(10,0) NOT NULL, "+
      "  \"HIGH\" NUMBER(10,0) NOT NULL, "+
      "  \"STATUS\" NUMBER(5,0) NOT NULL, "+
      "  \"CNTRLTYPE\" NUMBER(5,0) NOT NULL, "+
      "  \"NAME\" VARCHAR2(30), "+
      "  \"PHYNAME\" VARCHAR2(127), "+
      "  \"MIRRORNAME\" VARCHAR2(127)"+
      ") " ,
      "" +
      " CREATE TABLE \"SYBASE12_SYSUSAGES\"( "+
      "  \"DB_ID\" NUMBER(5) NOT NULL, "+ 
      "  \"DBID\" NUMBER(5,0) NOT NULL, "+
      "  \"SEGMAP\" NUMBER(10,0) NOT NULL, "+
      "  \"LSTART\" NUMBER(10,0) , "+
      "  \"SIZE\" NUMBER(10,0) , "+
      "  \"VSTART\" NUMBER(10,0), "+
      "  \"PAD\" NUMBER(5,0) , "+
      "  \"UNRESERVEDPGS\" NUMBER(10, 0)"+ 
      ") " ,
      "" +
      " CREATE TABLE \"SYBASE12_SYSALTERNATES\" "+
      "  (\"DB_ID\" number(5) , "+
      " \"SUID\" NUMBER(5, 0) NOT NULL , "+
      "  \"ALTSUID\" NUMBER(5, 0) NOT NULL "+
      ") ", "" +
      " CREATE TABLE \"SYBASE12_SYSCOLUMNS\" ( "+
      "\"DB_ID\" number(5), "+      
      " \"ID\" NUMBER(10, 0) NOT NULL , "+
      " \"NUMBER\" NUMBER(5, 0) NOT NULL , "+
      " \"COLID\" NUMBER(3, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(3, 0) NOT NULL , "+
      "\"TYPE\" NUMBER(3, 0) NOT NULL , "+
      " \"LENGTH\" NUMBER(3, 0) NOT NULL , "+
      "\"OFFSET\" NUMBER(5, 0) NOT NULL , "+
      "\"USERTYPE\" NUMBER(5, 0) NOT NULL , "+
      " \"CDEFAULT\" NUMBER(10, 0) NOT NULL , "+
      "\"DOMAIN\" NUMBER(10, 0) NOT NULL , "+
      " \"NAME\" VARCHAR2(30) NOT NULL , "+
      " \"PRINTFMT\" VARCHAR2(255), "+
      " \"PREC\" NUMBER(3, 0), "+
      " \"SCALE\" NUMBER(3, 0), "+
      " \"REMOTE_TYPE\" NUMBER(10, 0) , "+
      "\"REMOTE_NAME\" VARCHAR2(30) "+
      ")","" +
      " CREATE TABLE \"SYBASE12_SYSCOMMENTS\"  ( "+
      "\"DB_ID\" number(5), "+      
      " \"ID\" NUMBER(10, 0) NOT NULL , "+
      " \"NUMBER\" NUMBER(5, 0) NOT NULL , "+
      " \"COLID\" NUMBER(3, 0) NOT NULL , "+
      " \"TEXTTYPE\" NUMBER(5, 0) NOT NULL , "+
      " \"LANGUAGE\" NUMBER(5, 0) NOT NULL , "+
      " \"TEXT\" VARCHAR2(255) , "+
      " \"COLID2\" NUMBER(3, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(5, 0)"+
      ") "  ,
      "" +
      " CREATE TABLE \"SYBASE12_SYSCONSTRAINTS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"COLID\" NUMBER(3, 0) NOT NULL , "+
      "\"SPARE1\" NUMBER(3, 0) NOT NULL , "+
      "\"CONSTRID\" NUMBER(10, 0) NOT NULL , "+
      "\"TABLEID\" NUMBER(10, 0) NOT NULL ,  "+
      "\"ERROR\" NUMBER(10, 0) NOT NULL  ,  "+
      "\"STATUS\" NUMBER(10, 0) NOT NULL ,  "+
      "\"SPARE2\" NUMBER(10, 0) NOT NULL "+
      ") ", "" +
      " CREATE TABLE \"SYBASE12_SYSDEPENDS\" ( "+
      "\"DB_ID\" number(5) ,  "+
      "\"ID\" NUMBER(10, 0) NOT NULL ,  "+
      "\"NUMBER\" NUMBER(5, 0) NOT NULL ,  "+
      "\"DEPID\" NUMBER(10, 0) NOT NULL ,  "+
      "\"DEPNUMBER\" NUMBER(5, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(5, 0) NOT NULL , "+
      "\"SELALL\" NUMBER(1) NOT NULL ,  "+
      "\"RESULTOBJ\" NUMBER(1) NOT NULL ,  "+
      "\"READOBJ\" NUMBER(1) NOT NULL ) ", "" +
      " CREATE TABLE \"SYBASE12_SYSINDEXES\"( "+
      "\"DB_ID\" number(5), "+
      "\"NAME\" VARCHAR2(30), "+
      "\"ID\" NUMBER(10, 0) NOT NULL , "+
      "\"INDID\" NUMBER(5, 0) NOT NULL , "+
      "\"DOAMPG\" NUMBER(10, 0) NOT NULL , "+
      "\"IOAMPG\" NUMBER(10, 0) NOT NULL , "+
      "\"OAMPGTRIPS\" NUMBER(10, 0) NOT NULL , "+
      "\"STATUS2\" NUMBER(5, 0) NOT NULL , "+
      "\"IPGTRIPS\" NUMBER(10, 0) NOT NULL , "+
      "\"FIRST\" NUMBER(10, 0) NOT NULL , "+
      "\"ROOT\" NUMBER(10, 0) NOT NULL ,  "+
      "\"DISTRIBUTION\" NUMBER(10, 0) NOT NULL , "+
      "\"USAGECNT\" NUMBER(5, 0) NOT NULL , "+
      "\"SEGMENT\" NUMBER(5, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(5, 0) NOT NULL , "+
      "\"MAXROWSPERPAGE\" NUMBER(5, 0) NOT NULL ,  "+
      "\"MINLEN\" NUMBER(5, 0) NOT NULL , "+
      "\"MAXLEN\" NUMBER(5, 0) NOT NULL , "+
      "\"MAXIROW\" NUMBER(5, 0) NOT NULL ,  "+
      "\"KEYCNT\" NUMBER(5, 0) NOT NULL , "+
      "\"KEYS1\" RAW(255), \"KEYS2\" RAW(255), "+
      "\"SOID\" NUMBER(3, 0) NOT NULL ,  "+
      "\"CSID\" NUMBER(3, 0) NOT NULL , "+
      "\"BASE_PARTITION\" NUMBER(10, 0) , "+
      "\"FILL_FACTOR\" NUMBER(5, 0) , "+
      "\"RES_PAGE_GAP\" NUMBER(5, 0) , "+
      "\"EXP_ROWSIZE\" NUMBER(5, 0) , "+
      "\"KEYS3\" RAW(255) )", ""+

      " CREATE TABLE \"SYBASE12_SYSKEYS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"ID\" NUMBER(10, 0) NOT NULL , "+
      "\"TYPE\" NUMBER(5, 0) NOT NULL ,  "+
      "\"DEPID\" NUMBER(10, 0), "+
      "\"KEYCNT\" NUMBER(10, 0), "+
      "\"SIZE\" NUMBER(10, 0), "+
      "\"KEY1\" NUMBER(10, 0),  "+
      "\"KEY2\" NUMBER(10, 0), "+
      "\"KEY3\" NUMBER(10, 0), "+
      "\"KEY4\" NUMBER(10, 0), "+
      "\"KEY5\" NUMBER(10, 0), "+
      "\"KEY6\" NUMBER(10, 0), "+
      "\"KEY7\" NUMBER(10, 0), "+
      "\"KEY8\" NUMBER(10, 0), "+
      "\"DEPKEY1\" NUMBER(10, 0), "+
      "\"DEPKEY2\" NUMBER(10, 0), "+
      "\"DEPKEY3\" NUMBER(10, 0), "+
      "\"DEPKEY4\" NUMBER(10, 0), "+
      "\"DEPKEY5\" NUMBER(10, 0), "+
      "\"DEPKEY6\" NUMBER(10, 0), "+
      "\"DEPKEY7\" NUMBER(10, 0), "+
      "\"DEPKEY8\" NUMBER(10, 0)) ", ""+

      " CREATE TABLE \"SYBASE12_SYSSPTVALUES\" ( "+
      "\"DB_ID\" NUMBER(5), "+
      "\"NAME\" "+
      "VARCHAR2(28) NULL, "+
      "\"NUMBER\" NUMBER(10, 0) NOT "+
      "NULL , \"TYPE\" CHAR(2) NOT NULL, "+
      "\"LOW\" NUMBER(10, 0) NULL, "+
      "\"HIGH\" NUMBER(10, 0) NULL, "+
      "\"MSGNUM\" NUMBER(10, 0) NULL) ", ""+

      " CREATE TABLE \"SYBASE12_SYSOBJECTS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"NAME\" VARCHAR2(30) NOT NULL  , "+
      "\"ID\" NUMBER(10, 0) NOT NULL , "+
      "\"UID\" NUMBER(5, 0) NOT NULL , "+
      "\"TYPE\" CHAR(2) NOT NULL , "+
      "\"USERSTAT\" NUMBER(5, 0) NOT NULL , "+
      "\"SYSSTAT\" NUMBER(5, 0) NOT NULL , "+
      " \"INDEXDEL\"  NUMBER(5, 0) NOT NULL , "+
      "\"SCHEMACNT\" NUMBER(5, 0) NOT NULL  , "+
      "\"SYSSTAT2\" NUMBER(10, 0) NOT NULL ,  "+
      "\"CRDATE\" DATE NOT NULL  ,  "+
      "\"EXPDATE\" DATE NOT NULL  ,  "+
      "\"DELTRIG\" NUMBER(10, 0) NOT NULL , "+
      "\"INSTRIG\" NUMBER(10, 0) NOT NULL ,  "+
      "\"UPDTRIG\" NUMBER(10, 0) NOT NULL , "+
      "\"SELTRIG\" NUMBER(10, 0) NOT  NULL , "+
      "\"CKFIRST\" NUMBER(10, 0) NOT NULL , "+
      "\"CACHE\" NUMBER(5, 0) NOT NULL , "+
      "\"AUDFLAGS\" NUMBER(10, 0)  , "+
      "\"OBJSPARE\" NUMBER(10, 0) NOT NULL , "+
      "\"VERSIONTS\" RAW(12) "+
      ")", ""+

      " CREATE TABLE \"SYBASE12_SYSPROCEDURES\" ( "+
      "\"DB_ID\" number(5), "+
      "\"TYPE\" NUMBER(5, 0) NOT NULL  , "+
      "\"ID\" NUMBER(10, 0) NOT NULL , "+
      "\"SEQUENCE\" NUMBER(5, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(5, 0) NOT NULL  , "+
      "\"NUMBER\" NUMBER(5, 0) NOT NULL  , "+
      "\"VERSION\" NUMBER(10, 0) "+
      ")", ""+

      " CREATE TABLE \"SYBASE12_SYSPROTECTS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"ID\" NUMBER(10, 0) NOT NULL  , "+
      "\"UID\" NUMBER(5, 0) NOT NULL , "+
      "\"ACTION\" NUMBER(3, 0) NOT "+
      " NULL , \"PROTECTTYPE\" NUMBER(3, 0) NOT NULL , "+
      "\"COLUMNS\"  RAW(32), "+
      "\"GRANTOR\" NUMBER(5, 0)) ", ""+

      " CREATE TABLE \"SYBASE12_SYSREFERENCES\" ( "+
      "\"DB_ID\" number(5), "+
      "\"INDEXID\" NUMBER(5, 0) NOT NULL , "+
      "\"CONSTRID\" NUMBER(10, 0) NOT "+
      " NULL , "+
      "\"TABLEID\" NUMBER(10, 0) NOT  NULL , "+
      "\"REFTABID\" NUMBER(10, 0) NOT NULL , "+
      "\"KEYCNT\" NUMBER(5, 0) NOT NULL , "+
      "\"STATUS\" NUMBER(5, 0) NOT NULL , "+
      "\"FRGNDBID\" NUMBER(5, 0) NOT NULL , "+
      "\"PMRYDBID\" NUMBER(5, 0) NOT NULL , "+
      "\"SPARE2\" NUMBER(10, 0) NOT NULL , "+
      "\"FOKEY1\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY2\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY3\"  NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY4\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY5\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY6\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY7\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY8\" "+
      "NUMBER(3, 0)  NOT NULL , "+
      "\"FOKEY9\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY10\"  NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY11\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY12\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY13\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY14\" NUMBER(3, 0) NOT NULL , "+
      "\"FOKEY15\" NUMBER(3, 0)  NOT NULL , "+
      "\"FOKEY16\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY1\"  NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY2\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY3\" "+
      "NUMBER(3, 0) NOT NULL , \"REFKEY4\" NUMBER(3, 0) "+
      "NOT NULL , \"REFKEY5\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY6\" NUMBER(3, 0)  NOT NULL , "+
      "\"REFKEY7\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY8\"  "+
      " NUMBER(3, 0) NOT NULL , \"REFKEY9\" NUMBER(3, 0) NOT "+
      "NULL , \"REFKEY10\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY11\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY12\" NUMBER(3, 0) NOT NULL , "+
      "\"REFKEY13\" NUMBER(3, 0)  NOT NULL , "+
      "\"REFKEY14\" NUMBER(3, 0) NOT NULL , \"REFKEY15\"  "+
      "NUMBER(3, 0) NOT NULL , \"REFKEY16\" NUMBER(3, 0) "+
      "NOT NULL  , \"FRGNDBNAME\" VARCHAR2(30) , "+
      "\"PMRYDBNAME\" VARCHAR2(30)) ", ""+

      " CREATE TABLE \"SYBASE12_SYSSEGMENTS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"SEGMENT\" NUMBER(5, 0) NOT NULL ,  "+
      "\"NAME\" VARCHAR2(30) NOT NULL , "+
      "\"STATUS\" NUMBER(10, 0)) ", ""+

      " CREATE TABLE \"SYBASE12_SYSTYPES\" ( "+
      "\"DB_ID\" number(5), "+
      "\"UID\" NUMBER(5, 0) NOT NULL  , "+
      "\"USERTYPE\" NUMBER(5, 0) NOT NULL , "+
      "\"VARIABLE\" NUMBER(1)  NOT NULL , "+
      "\"ALLOWNULLS\" NUMBER(1) NOT NULL , "+
      "\"TYPE\"  NUMBER(3, 0) NOT NULL , "+
      "\"LENGTH\" NUMBER(3, 0) NOT NULL ,  "+
      "\"TDEFAULT\" NUMBER(10, 0) NOT NULL , "+
      "\"DOMAIN\" NUMBER(10, 0) NOT  NULL , "+
      "\"NAME\" VARCHAR2(30) NOT NULL , \"PRINTFMT\"  "+
      "VARCHAR2(255), \"PREC\" NUMBER(3, 0), \"SCALE\" "+
      "NUMBER(3, 0) , \"IDENT\" NUMBER(3, 0) , "+
      "\"HIERARCHY\" NUMBER(3, 0)) ", ""+

      " CREATE TABLE \"SYBASE12_SYSUSERS\" ( "+
      "\"DB_ID\" number(5), "+
      "\"SUID\" NUMBER(5, 0) NOT NULL  , "+
      "\"UID\" NUMBER(5, 0) NOT NULL , "+
      "\"GID\" NUMBER(5, 0) NOT NULL , "+
      "\"NAME\" VARCHAR2(30) NOT NULL , "+
      "\"ENVIRON\"  VARCHAR2(255)) ", ""+

      "CREATE TABLE SYB12_PARSE_OPTIONS_PREF " +
      "(SOURCE_DB_ID NUMBER(10) NOT NULL,"+
      "OBJECT_ID  NUMBER(20) NOT NULL,"+
      "OBJECT_TYPE NUMBER(1),"+
      "FUNCTION_PROCEDURE NUMBER(1) NOT NULL,"+
      "FUNCTION_RETURN  NUMBER(7) NOT NULL,"+
      "RESULT_SET NUMBER(1)  NOT NULL,"+
      "EXCEPTIONS  NUMBER(1)  NOT NULL,"+
      "DEBUG NUMBER(1)  NOT NULL,"+
      "VARIABLE_PREFIX NUMBER(1)  NOT NULL,"+
      "COMMENTS NUMBER(1)  NOT NULL,"+
      "ALIAS NUMBER(1)  NOT NULL,"+
      "IN_OUT NUMBER(1)  NOT NULL,"+
      "APPEND_PROC_NAME  NUMBER(1)  NOT NULL,"+
      "O8I_TEMP_TABLE NUMBER(1)  NOT NULL,"+
      "MORE_RESERVED_WORDS NUMBER(1)  NOT NULL,"+
      "REPLICATE_TRANCOUNT NUMBER(1)"+ 
      " NOT NULL)",
      "CREATE TABLE SYBASE12_SYSCONFIGURES " +
      "( \"DB_ID\"   number(5), "+
      "\"CONFIG\"  NUMBER(5)    NOT NULL,  "+ 
      "\"VALUE\"   NUMBER(10)   NOT NULL,  "+
      "\"COMMENT\" VARCHAR2(255) NOT NULL,  "+ 
      "\"STATUS\"  NUMBER(5)    NOT NULL,  "+ 
      "\"NAME\"    VARCHAR2(80),  "+ 
      "\"PARENT\"  NUMBER(5),  "+ 
      "\"VALUE2\"  VARCHAR2(255),  "+ 
      "\"VALUE3\"  NUMBER(10),  "+
      "\"VALUE4\"  NUMBER(10) "+ 
      ")", 
      "CREATE TABLE SYBASE12_SYSLANGUAGES ("+ 
      " \"DB_ID\"       number(5), "+
      " \"LANGID\"      NUMBER(5) NOT NULL, "+ 
      "\"DATEFORMAT\"  CHAR(3)   NOT NULL, "+
      "\"DATEFIRST\"   NUMBER(3) NOT NULL, "+ 
      "\"UPGRADE\"     NUMBER(10) NOT NULL,  "+ 
      "\"NAME\"        VARCHAR2(30) NOT NULL,  "+  
      "\"ALIAS\"       VARCHAR2(30),  "+ 
      "\"MONTHS\"      VARCHAR2(251) NOT NULL,  "+ 
      "\"SHORTMONTHS\" VARCHAR2(119) NOT NULL,  "+ 
      "\"DAYS\"        VARCHAR(216) NOT NULL"+ 
      ")"
    };
  }

  /**
   * One DROP per table, the same 22 names in the same order as the create list. A table added to
   * getCreateStatements needs an entry here too, or it will be left behind.
   */
  public String[] getDropStatements() {
    // Every name is quoted and uppercase, so it matches the tables whether they were created with
    // quoted or unquoted names.
    return new String[] {
      " DROP TABLE \"SYBASE12_SYSLOGINS\" ",
      " DROP TABLE \"SYBASE12_SYSDATABASES\" ",
      " DROP TABLE \"SYBASE12_SYSDEVICES\" ",
      " DROP TABLE \"SYBASE12_SYSUSAGES\" ",
      " DROP TABLE \"SYBASE12_SYSALTERNATES\" ",
      " DROP TABLE \"SYBASE12_SYSCOLUMNS\" ",
      " DROP TABLE \"SYBASE12_SYSCOMMENTS\" ",
      " DROP TABLE \"SYBASE12_SYSCONSTRAINTS\" ",
      " DROP TABLE \"SYBASE12_SYSDEPENDS\" ",
      " DROP TABLE \"SYBASE12_SYSINDEXES\" ",
      " DROP TABLE \"SYBASE12_SYSKEYS\" ",
      " DROP TABLE \"SYBASE12_SYSSPTVALUES\" ",
      " DROP TABLE \"SYBASE12_SYSOBJECTS\" ",
      " DROP TABLE \"SYBASE12_SYSPROCEDURES\" ",
      " DROP TABLE \"SYBASE12_SYSPROTECTS\" ",
      " DROP TABLE \"SYBASE12_SYSREFERENCES\" ",
      " DROP TABLE \"SYBASE12_SYSSEGMENTS\" ",
      " DROP TABLE \"SYBASE12_SYSTYPES\" ",
      " DROP TABLE \"SYBASE12_SYSUSERS\" ",
      " DROP TABLE \"SYB12_PARSE_OPTIONS_PREF\" ",
      " DROP TABLE \"SYBASE12_SYSCONFIGURES\" ",
      " DROP TABLE \"SYBASE12_SYSLANGUAGES\" "
    };
  }

  /**
   * For any oldVersion this returns null without throwing, even though the signature declares
   * PluginNotBackwardCompatibleException.
   */
  public String[] getUpgradeStatements(int oldVersion)
             throws PluginNotBackwardCompatibleException {
    // Null, not an empty array, so callers get no statements and must test for null.
    return null;
  }


  /**
   * Seeds one row into SYB12_PARSE_OPTIONS_PREF. It can only run after that table's CREATE
   * statement has succeeded.
   */
  public String[] getInsertStatements() {
    // The INSERT names no columns, so its 16 values bind to the columns by position in creation
    // order. Traced: SOURCE_DB_ID=0, OBJECT_ID=0, OBJECT_TYPE=NULL (the only nullable column),
    // FUNCTION_PROCEDURE=2, FUNCTION_RETURN=0, RESULT_SET=0, EXCEPTIONS=1, DEBUG=0,
    // VARIABLE_PREFIX=1, COMMENTS=1, ALIAS=0, IN_OUT=0, APPEND_PROC_NAME=0, O8I_TEMP_TABLE=1,
    // MORE_RESERVED_WORDS=0, REPLICATE_TRANCOUNT=1. Reordering the table's columns would shift
    // every value.
    return new String[] {
      "INSERT "+
      "INTO \"SYB12_PARSE_OPTIONS_PREF\" VALUES "+
      "( 0, 0, NULL, 2, 0, 0, "+
      "1, 0, 1, 1, 0, 0, 0, "+
      "1, 0, 1 )"
    };
  }

  /**
   * Maps each Sybase type name to the Oracle types offered for it. Where an array has more than
   * one entry, each entry is an alternative target.
   */
  public DataTypeMapping[] getDataTypeMappings() {
    // type arrays shared by several source types
    OracleDataType[] rawTypes = new OracleDataType[] { new RAW(255) };
    // One array instance is handed to intn, numeric, numericn, decimal and decimaln, so those five
    // mappings hold the same array object.
    OracleDataType[] numericTypes = new OracleDataType[] { new NUMBER(0, 0) };
    // Oracle NUMBER(19, 4) keeps 4 digits after the point, leaving 15 before it. Both money and
    // moneyn use it.
    OracleDataType[] moneyTypes = new OracleDataType[] { new NUMBER(19, 4) };
    // Shared by datetime, datetimn and smalldatetime, each offered DATE or TIMESTAMP.
    OracleDataType[] dateTypes = new OracleDataType[] { new DATE(),
                                                        new TIMESTAMP() };
    // Shared by float and floatn. real, below, repeats the same NUMBER entry but pairs it with
    // FLOAT(63) instead of FLOAT(126).
    OracleDataType[] floatTypes = new OracleDataType[] { new NUMBER(-9999, -9999),
                                                         new FLOAT(126) };
    // The fixed sizes follow the integer ranges. int goes to NUMBER(10, 0), enough for the 10
    // digits of 2147483647. smallint goes to NUMBER(5, 0) for 32767, and tinyint to NUMBER(3, 0).
    // smallmoney goes to NUMBER(10, 4), which keeps 6 digits before the point. text may map to
    // CLOB, LONG or VARCHAR2(4000), and nchar to CHAR, VARCHAR2 or CLOB.
    return new DataTypeMapping[] {
      new DataTypeMapping("binary", rawTypes),
      new DataTypeMapping("varbinary", rawTypes),
      new DataTypeMapping("intn", numericTypes),
      new DataTypeMapping("numeric", numericTypes),
      new DataTypeMapping("numericn", numericTypes),
      new DataTypeMapping("decimal", numericTypes),
      new DataTypeMapping("decimaln", numericTypes),
      new DataTypeMapping("timestamp",
          new OracleDataType[] { new NUMBER(10, 0),
                                 new VARCHAR2(20) }),
      new DataTypeMapping("bit",
          new OracleDataType[] { new NUMBER(1, 0) }),
      new DataTypeMapping("int",
          new OracleDataType[] { new NUMBER(10, 0) }),
      new DataTypeMapping("money", moneyTypes),
      new DataTypeMapping("moneyn", moneyTypes),
      new DataTypeMapping("smallmoney",
          new OracleDataType[] { new NUMBER(10, 4) }),
      new DataTypeMapping("smallint",
          new OracleDataType[] { new NUMBER(5, 0) }),
      new DataTypeMapping("tinyint",
          new OracleDataType[] { new NUMBER(3, 0) }),
      new DataTypeMapping("datetime", dateTypes),
      new DataTypeMapping("datetimn", dateTypes),
      new DataTypeMapping("smalldatetime", dateTypes),
      new DataTypeMapping("float", floatTypes),
      new DataTypeMapping("floatn", floatTypes),
      new DataTypeMapping("real",
          new OracleDataType[] { new NUMBER(-9999, -9999),
                                 new FLOAT(63) }),
      new DataTypeMapping("varchar",
          new OracleDataType[] { new VARCHAR2() }),
      new DataTypeMapping("sysname",
          new OracleDataType[] { new VARCHAR2(30) }),
      new DataTypeMapping("image",
          new OracleDataType[] { new BLOB(),
                                 new LONG_RAW() }),
      new DataTypeMapping("char",
          new OracleDataType[] { new CHAR(),
                                 new VARCHAR2() }),
      new DataTypeMapping("text",
          new OracleDataType[] { new CLOB(),
                                          new LONG(),
                                 new VARCHAR2(4000) }),
      new DataTypeMapping("nvarchar",
          new OracleDataType[] { new VARCHAR2() }),
      new DataTypeMapping("nchar",
          new OracleDataType[] { new CHAR(),
                                 new VARCHAR2(),
                                 new CLOB() })
    };
  }

  /**
   * Maps each Sybase catalog name to the repository table that holds its copy, under the
   * "sybase12" tag.
   */
  public TableMapping[] getDataDictionaryMappingDetails() {
    // There are 21 entries, one for every repository table except SYB12_PARSE_OPTIONS_PREF. The 14
    // unqualified per-database catalogs carry "Y". The 7 names qualified with master carry "N",
    // including master.dbo.spt_values, which feeds SYBASE12_SYSSPTVALUES.
    return new TableMapping[] {
      new TableMapping("sysalternates",
          "SYBASE12_SYSALTERNATES","sybase12","Y"),
      new TableMapping("syscolumns",
          "SYBASE12_SYSCOLUMNS","sybase12","Y"),
      new TableMapping("syscomments",
          "SYBASE12_SYSCOMMENTS","sybase12","Y"),
      new TableMapping("sysconstraints",
          "SYBASE12_SYSCONSTRAINTS","sybase12","Y"),
      new TableMapping("sysdepends",
          "SYBASE12_SYSDEPENDS","sybase12","Y"),
      new TableMapping("sysindexes",
          "SYBASE12_SYSINDEXES","sybase12","Y"),
      new TableMapping("syskeys",
          "SYBASE12_SYSKEYS","sybase12","Y"),
      new TableMapping("sysobjects",
          "SYBASE12_SYSOBJECTS","sybase12","Y"),
      new TableMapping("sysprocedures",
          "SYBASE12_SYSPROCEDURES","sybase12","Y"),
      new TableMapping("sysprotects",
          "SYBASE12_SYSPROTECTS","sybase12","Y"),
      new TableMapping("sysreferences",
          "SYBASE12_SYSREFERENCES","sybase12","Y"),
      new TableMapping("syssegments",
          "SYBASE12_SYSSEGMENTS","sybase12","Y"),
      new TableMapping("systypes",
          "SYBASE12_SYSTYPES","sybase12","Y"),
      new TableMapping("sysusers",
          "SYBASE12_SYSUSERS","sybase12","Y"),
      new TableMapping("master..syslogins",
          "SYBASE12_SYSLOGINS","sybase12","N"),
      new TableMapping("master..sysdevices",
          "SYBASE12_SYSDEVICES","sybase12","N"),
      new TableMapping("master..sysusages",
          "SYBASE12_SYSUSAGES","sybase12","N"),
      new TableMapping("master..sysdatabases",
          "SYBASE12_SYSDATABASES","sybase12","N"),
      new TableMapping("master.dbo.spt_values",
          "SYBASE12_SYSSPTVALUES","sybase12","N"),
      new TableMapping("master..sysconfigures",
          "SYBASE12_SYSCONFIGURES","sybase12","N"),
      new TableMapping("master..syslanguages",
          "SYBASE12_SYSLANGUAGES","sybase12","N")
    };
  }

  /**
   * Like getPrefHandlerClasses, this returns null, not an empty array.
   */
  public MenuItemInfo[] getMenuInformation() {
    return null;
  }

  /**
   * Loaded once during static initialization, before any method can run, and shared by
   * getDisplayableVersion, getLabel and getDescription. If the SybaseServerRes bundle cannot be
   * found, getBundle throws MissingResourceException and the class fails to initialize.
   */
  private static ResourceBundle sResBundle =
    ResourceBundle.getBundle("oracle.mtg.sybase12.server.SybaseServerRes");
}
