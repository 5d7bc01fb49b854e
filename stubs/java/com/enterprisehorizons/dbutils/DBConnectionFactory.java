/*
 * Stand-in for the Magma platform's connection factory: connections made from the JDBC driver and
 * URL of a properties file on the classpath.
 */
package com.enterprisehorizons.dbutils;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class DBConnectionFactory {

	/**
	 * A connection to the URL of the properties file (driver, url, and user and password when
	 * given); every connection type opens it the same way.
	 */
	public static Connection getDBConnectionClass(int type, String propertiesFile) {
		Properties settings = new Properties();
		try (InputStream in = DBConnectionFactory.class.getResourceAsStream("/" + propertiesFile)) {
			settings.load(in);
			Class.forName(settings.getProperty("driver"));
			return DriverManager.getConnection(settings.getProperty("url"), settings);
		} catch (Exception e) {
			throw new IllegalStateException(propertiesFile + " gives no connection: " + e.getMessage(), e);
		}
	}
}
