package oracle.mtg.plugin.server;

/**
 * Stand-in for the host program: the keys of the messages a plug-in reads from its bundle.
 */
public interface ResConsts
{
  public static final String LOADING_SOURCE_MODEL = "4001";
  public static final String LOADING_MASTER_TABLES = "4002";
  public static final String LOADED_MASTER_TABLES = "4003";
  public static final String LOADING_SOURCE_MODEL_FOR = "4004";
  public static final String SOURCE_MODEL_LOADED = "4005";
  public static final String FAILED_TO_LOAD_SOURCE = "4006";
  public static final String SOURCE_MODEL = "4007";
  public static final String TRUNCATED_MASTER_TABLES = "4008";
  public static final String FAILED_TO_TRUNCATE = "4009";
  public static final String UNKNOWN = "4010";
  public static final String FAILED_TO_GET_LOGINS = "4011";
  public static final String FAILED_TO_GET_GROUPS = "4012";
  public static final String FAILED_TO_GET_USERS = "4013";
  public static final String FAILED_TO_GET_DBO = "4014";
  public static final String FAILED_TO_GET_FKS = "4015";
  public static final String FAILED_TO_GET_VIEWS = "4016";
  public static final String FAILED_TO_GET_TRIGGERS = "4017";
  public static final String FAILED_TO_GET_INDEXES = "4018";
  public static final String FAILED_TO_GET_PK = "4019";
  public static final String FAILED_TO_GET_TABLES = "4020";
  public static final String FAILED_TO_GET_INDEXCOLS = "4021";
  public static final String FAILED_TO_GET_TABLECOLS = "4022";
  public static final String FAILED_TO_GET_USERTYPES = "4023";
  public static final String FAILED_TO_GET_PROCS = "4024";
  public static final String FAILED_TO_GET_CHECKS = "4025";
  public static final String FAILED_TO_GET_RULES = "4026";
  public static final String FAILED_TO_GET_TEXT = "4027";
}
