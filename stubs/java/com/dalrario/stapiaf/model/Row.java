/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): a row of a
 * table, its values in column order.
 */
package com.dalrario.stapiaf.model;

public class Row {

	private String[] value = new String[0];

	public String[] getValue() {
		return value;
	}

	public void setValue(String[] value) {
		this.value = value;
	}
}
