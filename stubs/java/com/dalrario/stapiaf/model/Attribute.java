/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): an attribute
 * of an element, static or dynamic.
 */
package com.dalrario.stapiaf.model;

public class Attribute {

	private String name;

	private String type;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
