/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the rows of a
 * table.
 */
package com.dalrario.stapiaf.model;

public class Rows {

	private Row[] row = new Row[0];

	public Row[] getRow() {
		return row;
	}

	public int getRowCount() {
		return row.length;
	}

	public void setRow(Row[] row) {
		this.row = row;
	}
}
