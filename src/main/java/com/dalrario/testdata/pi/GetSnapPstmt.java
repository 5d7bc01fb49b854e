/*
 * Opens one connection, prepares a snapshot query whose single placeholder is bound to one tag,
 * prints driver and database metadata, then prints each tag and value returned. Only the
 * connection is closed in finally, after any exception has been printed.
 */
package com.dalrario.testdata.pi;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class GetSnapPstmt {
	public static void main(String args[]) {
		Connection con = null;
		String url = "jdbc:pisql://203.0.113.10/Data Source=DEMOSERVER01;Integrated Security=SSPI;";
		String className = "com.osisoft.jdbc.Driver";
		Properties props = new Properties();
		props.put("user", "exampledomain\\build.user");
		props.put("password", "<password>");
		PreparedStatement pStmt = null;
		try {
			Class.forName(className).newInstance();
			con = DriverManager.getConnection(url, props);
			// The IN list holds one placeholder, so it matches only the single tag bound below.
			pStmt = con.prepareStatement("SELECT tag, value FROM pisnapshot where tag in (?)");
			// Prints the prepared statement object's own string form.
			System.out.println(pStmt);

			DatabaseMetaData dbMetaData = con.getMetaData();
			System.out.println(dbMetaData.getDriverName() + " " + dbMetaData.getDriverVersion());
			System.out.println(dbMetaData.getDatabaseProductName());
			System.out.println(dbMetaData.getDatabaseProductVersion() + "\n");

			// Binds the only placeholder before the query runs.
			pStmt.setString(1, "SINUSOID");
			ResultSet rs = pStmt.executeQuery();
			while(rs.next()) {
				String tag = rs.getString(1);
				String tagValue = rs.getString(2);
				System.out.println(tag + " " + tagValue);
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
