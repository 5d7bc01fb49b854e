/*
 * Stand-in for the Magma platform's database access: queries and updates on one JDBC connection.
 */
package com.enterprisehorizons.dbutils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

public class DBAccess {

	private final Connection connection;

	public DBAccess(Connection connection) {
		this.connection = connection;
	}

	public DBResults executeQuery(String sql) {
		return executeQuery(sql, false);
	}

	/** Runs the query and reads all its rows; a failed query gives results with return code -1. */
	public DBResults executeQuery(String sql, boolean scrollable) {
		try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
			return read(rs);
		} catch (SQLException e) {
			return new DBResults(e);
		}
	}

	/** Runs the query with the values bound to its parameters in order, a Date as a timestamp; as above. */
	public DBResults executeQuery(String sql, Object[] values, boolean scrollable) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i] instanceof Date ? new Timestamp(((Date) values[i]).getTime()) : values[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				return read(rs);
			}
		} catch (SQLException e) {
			return new DBResults(e);
		}
	}

	private static DBResults read(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		String[] names = new String[meta.getColumnCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = meta.getColumnLabel(i + 1);
		}
		DBResults results = new DBResults(names);
		while (rs.next()) {
			Object[] row = new Object[names.length];
			for (int i = 0; i < row.length; i++) {
				row[i] = rs.getObject(i + 1);
			}
			results.addRow(row);
		}
		return results;
	}

	public DBResults executeUpdate(String sql) {
		try (Statement statement = connection.createStatement()) {
			return new DBResults(statement.executeUpdate(sql));
		} catch (SQLException e) {
			return new DBResults(e);
		}
	}

	/** Runs the statement once for each row of parameters. */
	public DBResults executeUpdate(String sql, Object[][] rows) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++) {
					statement.setObject(i + 1, row[i]);
				}
				statement.addBatch();
			}
			int count = 0;
			for (int changed : statement.executeBatch()) {
				count += Math.max(changed, 0);
			}
			return new DBResults(count);
		} catch (SQLException e) {
			return new DBResults(e);
		}
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			// the connection is gone either way
		}
	}
}
