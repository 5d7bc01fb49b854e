/*
 * Stand-in for the Magma platform's database results: the rows of a query read at once, or the
 * outcome of an update, with the error that the database gave.
 */
package com.enterprisehorizons.dbutils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBResults {

	private String[] colNames = new String[0];

	private final List<Object[]> rows = new ArrayList<Object[]>();

	private int current = -1;

	private int returnCode;

	private int errorCode;

	private String errorMessage;

	DBResults(String[] colNames) {
		this.colNames = colNames;
	}

	DBResults(int returnCode) {
		this.returnCode = returnCode;
	}

	DBResults(SQLException e) {
		this.returnCode = -1;
		this.errorCode = e.getErrorCode();
		this.errorMessage = e.getMessage();
	}

	void addRow(Object[] row) {
		rows.add(row);
	}

	/** Moves to the next row; false when there is none. */
	public boolean getNextRow() {
		if (current + 1 >= rows.size()) {
			return false;
		}
		current++;
		return true;
	}

	/** The values of the current row. */
	public Object[] nextElement() {
		return rows.get(current);
	}

	public String getStringValue(int column) {
		Object value = nextElement()[column];
		return value == null ? null : value.toString();
	}

	public String[] getColNames() {
		return colNames;
	}

	public int getRowCount() {
		return rows.size();
	}

	/** The number of rows that an update changed; -1 when the statement failed. */
	public int getReturnCode() {
		return returnCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
