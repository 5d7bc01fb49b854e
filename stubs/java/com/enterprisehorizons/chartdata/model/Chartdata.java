/*
 * Stand-in for the Magma platform's chart-data model: one named series of dated values.
 */
package com.enterprisehorizons.chartdata.model;

import java.util.ArrayList;
import java.util.List;

public class Chartdata implements java.io.Serializable {

	private String name;

	private final List<Dateseriesdata> dateseriesdata = new ArrayList<Dateseriesdata>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Dateseriesdata> getDateseriesdata() {
		return dateseriesdata;
	}

	public void addDateseriesdata(Dateseriesdata value) {
		dateseriesdata.add(value);
	}
}
