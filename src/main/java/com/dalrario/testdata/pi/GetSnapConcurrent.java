/*
 * Runs a concurrency check on a JDBC driver: ten threads are started, and each opens a connection
 * twice in turn, prints the driver and database metadata, and lists snapshot rows whose tag
 * matches a pattern. Each pass owns its connection, statement and result set and closes them in
 * finally, so a failed query still releases them. main does not wait for the threads and returns
 * once all are started.
 */
package com.dalrario.testdata.pi;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class GetSnapConcurrent {
	public static void main(String args[]) {
		Connection con = null;
		Properties props = new Properties();
		props.put("user", "exampledomain\\build.user");
		props.put("password", "<password>");
		props.put("LogConsole", "True");
		props.put("LogLevel", "3");

		try {
			// Loading and instantiating the driver class lets DriverManager find it for the
			// jdbc:pisql URL.
			Class.forName("com.osisoft.jdbc.Driver").newInstance();

			for(int i = 0; i < 10; i++) {
				System.out.println("i = " + i);

				// All threads read the same Properties object for their logins.
				Thread thread = new Thread(new Runnable() {
					public void run() {
							for(int j = 0; j < 2; j++) {
								Connection con = null;
								Statement stmt = null;
								ResultSet rs = null;

								try {
									System.out.println("j = " + j);
									con = DriverManager.getConnection("jdbc:pisql://203.0.113.10/Data Source=DEMOSERVER01;Integrated Security=SSPI;Session ID=-1;", props);

									// A scroll-insensitive, read-only statement is asked for,
									// though the rows are only read forward.
									stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

									DatabaseMetaData dbMetaData = con.getMetaData();
				System.out.println(dbMetaData.getDriverName() + " " + dbMetaData.getDriverVersion());
				System.out.println(dbMetaData.getDatabaseProductName());
				System.out.println(dbMetaData.getDatabaseProductVersion() + "\n");


									rs = stmt.executeQuery("SELECT tag, value FROM pisnapshot WHERE tag like 'sinu*'");

				while(rs.next()) {
					String tag = rs.getString(1);
					String tagValue = rs.getString(2);
					System.out.println(tag + " " + tagValue);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// Result set, then statement, then connection are closed, each in its own try so
				// one failed close does not skip the rest.
				if(rs != null) {
					try {
						rs.close();
					} catch(SQLException sqlE) {
						//ignore
					}
				}
				if(stmt != null) {
					try {
						stmt.close();
					} catch(SQLException sqlE) {
						//ignore
					}
				}
				try {
					System.out.println("before trying to close  the connection[" + con + "]");
					if(con != null) {
						con.close();
					}
				} catch(SQLException sqlE) {
					//ignore
				}
			}
		}
	}
				});

				thread.start();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(con != null) {
				try {
					con.close();
				} catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
