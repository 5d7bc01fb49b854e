/*
 * Stand-in for the Magma platform's search criterion, read by Castor: a property, its type, an
 * operator and the value that the property is compared with.
 */
package com.dalrario.dashboard.search;

public class Filterbean {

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
