/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): a table, its
 * column names and its rows.
 */
package com.dalrario.stapiaf.model;

public class Aftable {

	private String name;

	private String[] column = new String[0];

	private Rows rows;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getColumn() {
		return column;
	}

	public void setColumn(String[] column) {
		this.column = column;
	}

	public Rows getRows() {
		return rows;
	}

	public void setRows(Rows rows) {
		this.rows = rows;
	}
}
