/*
 * Stand-in for the Magma platform's search model: one criterion of a search, read by Castor.
 */
package com.dalrario.dashboard.search;

public class Filterbean implements java.io.Serializable {

	private String propertyname;

	private String propertytype;

	private String operator;

	private String comparatorvalue;

	public String getPropertyname() {
		return propertyname;
	}

	public void setPropertyname(String propertyname) {
		this.propertyname = propertyname;
	}

	public String getPropertytype() {
		return propertytype;
	}

	public void setPropertytype(String propertytype) {
		this.propertytype = propertytype;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getComparatorvalue() {
		return comparatorvalue;
	}

	public void setComparatorvalue(String comparatorvalue) {
		this.comparatorvalue = comparatorvalue;
	}
}
