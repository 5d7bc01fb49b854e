/*
 * Stand-in for the Magma platform's dashboard model: one value definition of a dashboard.
 */
package com.dalrario.config.dashboard.model;

public class Valuetypedef implements java.io.Serializable {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
