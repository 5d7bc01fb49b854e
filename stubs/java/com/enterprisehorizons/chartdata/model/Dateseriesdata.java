/*
 * Stand-in for the Magma platform's chart-data model: one value of a series at its date.
 */
package com.enterprisehorizons.chartdata.model;

public class Dateseriesdata implements java.io.Serializable {

	private String date;

	private String value;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
