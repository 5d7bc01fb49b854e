/*
 * Stand-in for the Magma platform's datasource registry: the JDBC settings of each datasource key
 * come from datasources.properties on the classpath.
 */
package com.dalrario.db.model.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import com.enterprisehorizons.dbutils.DBAccess;

public class DBDatasourceUtils {

	/** Database access on the datasource of that key, the default one for null; null for an unknown key. */
	public static DBAccess getDBAccess(String key) {
		Properties settings = new Properties();
		try (InputStream in = DBDatasourceUtils.class.getResourceAsStream("/datasources.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("datasources.properties can not be read", e);
		}
		if (key == null) {
			key = settings.getProperty("default");
		}
		String url = settings.getProperty(key + ".url");
		if (url == null) {
			return null;
		}
		try {
			return new DBAccess(DriverManager.getConnection(url, settings.getProperty(key + ".user"),
					settings.getProperty(key + ".password")));
		} catch (SQLException e) {
			throw new IllegalStateException("datasource [" + key + "] can not be opened: " + e.getMessage(), e);
		}
	}
}
