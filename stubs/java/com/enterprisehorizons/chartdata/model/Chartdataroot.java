/*
 * Stand-in for the Magma platform's chart-data model: the root, its series, their date range and
 * value range.
 */
package com.enterprisehorizons.chartdata.model;

import java.util.ArrayList;
import java.util.List;

public class Chartdataroot implements java.io.Serializable {

	private final List<Chartdata> chartdata = new ArrayList<Chartdata>();

	private String mindate;

	private String maxdate;

	private double minvalue;

	private double maxvalue;

	public List<Chartdata> getChartdata() {
		return chartdata;
	}

	public void addChartdata(Chartdata value) {
		chartdata.add(value);
	}

	public String getMindate() {
		return mindate;
	}

	public void setMindate(String mindate) {
		this.mindate = mindate;
	}

	public String getMaxdate() {
		return maxdate;
	}

	public void setMaxdate(String maxdate) {
		this.maxdate = maxdate;
	}

	public double getMinvalue() {
		return minvalue;
	}

	public void setMinvalue(double minvalue) {
		this.minvalue = minvalue;
	}

	public double getMaxvalue() {
		return maxvalue;
	}

	public void setMaxvalue(double maxvalue) {
		this.maxvalue = maxvalue;
	}
}
