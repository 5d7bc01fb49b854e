/*
 * Stand-in for the PI server's JDBC driver: every jdbc:pisql: URL opens the PI archive stand-in, the
 * tables of the MariaDB database that the setting pi.archive.url names, and PI SQL is translated.
 */
package com.osisoft.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {

	/** The MariaDB database that holds the PI archive. */
	static final String ARCHIVE_URL = System.getProperty("pi.archive.url", "jdbc:mariadb://127.0.0.1:3306/test?user=root");

	private static final List<String> SQL_METHODS = Arrays.asList("prepareStatement", "prepareCall", "nativeSQL", "execute",
			"executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch");

	private static final Pattern TABLE = Pattern.compile("(?i)\\bpi(comp|snapshot)\\b");

	/** A PI time such as '20-Sep-10 13:00:00' or '30-Aug-2010 13:00:00 250', milliseconds optional. */
	private static final Pattern TIME = Pattern.compile("'(\\d{1,2}-[A-Za-z]{3}-\\d{2}(?:\\d{2})? \\d{1,2}:\\d{2}:\\d{2})(?:[ .](\\d{3}))?'");

	private static final Pattern DATE = Pattern.compile("(?i)\\bdate\\s*\\(\\s*('[^']*')\\s*\\)");

	private static final Pattern LIKE = Pattern.compile("(?i)\\blike\\s*'[^']*'");

	private static boolean tablesMade;

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// The URL after its prefix and the info properties are ignored here, so every connection
		// goes to ARCHIVE_URL; the PI driver uses them to reach its data access server and to log
		// in.
		Connection archive = DriverManager.getConnection(ARCHIVE_URL);
		makeTables(archive);
		return (Connection) translating(archive, Connection.class);
	}

	private static synchronized void makeTables(Connection archive) throws SQLException {
		if (!tablesMade) {
			try (Statement statement = archive.createStatement()) {
				statement.execute("CREATE TABLE IF NOT EXISTS picomp (tag VARCHAR(255) NOT NULL, time DATETIME(3) NOT NULL, "
						+ "value DOUBLE, KEY (tag, time))");
				statement.execute("CREATE VIEW IF NOT EXISTS pisnapshot AS SELECT c.tag, c.time, c.value FROM picomp c "
						+ "WHERE c.time = (SELECT MAX(l.time) FROM picomp l WHERE l.tag = c.tag)");
			}
			tablesMade = true;
		}
	}

	/** A proxy of the connection or statement that hands on its SQL translated. */
	private static Object translating(Object target, Class<?> type) {
		return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			String name = method.getName();
			// The metadata gives a fixed driver name, the version 1.0 and the MariaDB product
			// name, where the PI driver reports its own name and version.
			if (target instanceof DatabaseMetaData && name.equals("getDriverName")) {
				return "PI JDBC driver stand-in";
			} else if (target instanceof DatabaseMetaData && name.equals("getDriverVersion")) {
				return "1.0";
			} else if (target instanceof DatabaseMetaData && name.equals("getDatabaseProductName")) {
				return "PI archive stand-in on " + ((DatabaseMetaData) target).getDatabaseProductName();
			}
			if (SQL_METHODS.contains(name) && args != null && args[0] instanceof String) {
				args[0] = translate((String) args[0]);
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (name.equals("createStatement")) {
				return translating(result, Statement.class);
			}
			return result instanceof DatabaseMetaData ? translating(result, DatabaseMetaData.class) : result;
		});
	}

	/** MariaDB's SQL for PI SQL: table names in lower case, PI times, date('...') and * in LIKE. */
	static String translate(String sql) {
		sql = replace(TABLE, sql, m -> m.group().toLowerCase());
		sql = replace(TIME, sql, m -> {
			SimpleDateFormat pi = new SimpleDateFormat("d-MMM-yy HH:mm:ss", Locale.ENGLISH);
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			pi.setTimeZone(TimeZone.getTimeZone("UTC"));
			iso.setTimeZone(pi.getTimeZone());
			try {
				return "'" + iso.format(pi.parse(m.group(1))) + (m.group(2) == null ? "" : "." + m.group(2)) + "'";
			} catch (ParseException e) {
				return m.group();
			}
		});
		sql = replace(DATE, sql, m -> m.group(1));
		return replace(LIKE, sql, m -> m.group().replace('*', '%'));
	}

	private static String replace(Pattern pattern, String sql, java.util.function.Function<Matcher, String> by) {
		Matcher m = pattern.matcher(sql);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(out, Matcher.quoteReplacement(by.apply(m)));
		}
		return m.appendTail(out).toString();
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:pisql:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
