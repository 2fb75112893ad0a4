package oracle.mtg.sybase12.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.mtg.migration.MigrationSQLException;
import oracle.mtg.migrationServer.Attribute;
import oracle.mtg.migrationServer.ServiceAccess;

/**
 * The data move script of the Sybase plug-in: for each database to migrate, a shell script that
 * unloads its captured user tables from the server with bcp in character mode, as the project's
 * login on its ODBC data source; bcp asks for the password.
 */
public class SybaseScript
{
	private ServiceAccess m_serviceAccess;

public SybaseScript(ServiceAccess serviceAccess)
{
	m_serviceAccess = serviceAccess;
}

/**
 * Writes DATABASE_unload.sh into dir for each database to migrate.
 *
 * @return the scripts written
 */
public File[] writeScripts(File dir) throws IOException, MigrationSQLException
{
	SybaseServiceImpl serv = SybaseServiceLocator.getServiceInstance(m_serviceAccess);
	Attribute[] dbs = serv.getDatabasesToMigrate();
	File[] scripts = new File[dbs.length];
	for (int i = 0; i < dbs.length; i++)
	{
		scripts[i] = new File(dir, dbs[i].value + "_unload.sh");
		PrintWriter out = new PrintWriter(scripts[i], "UTF-8");
		out.println("#!/bin/sh");
		out.println("# Unloads the user tables of database " + dbs[i].value);
		Table[] tables = serv.getTables(dbs[i].id);
		for (int j = 0; j < tables.length; j++)
		{
			String table = dbs[i].value + "." + tables[j].owner + "." + tables[j].name;
			out.println("bcp " + table + " out " + table + ".dat -c -U " + serv.getSourceUsername()
				+ " -S " + serv.getSourceODBCDataSource());
		}
		out.close();
	}
	return scripts;
}
}
