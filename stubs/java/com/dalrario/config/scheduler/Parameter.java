/*
 * Stand-in for one parameter of a job in the Magma platform's scheduler settings.
 */
package com.dalrario.config.scheduler;

public class Parameter {

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return name + "=" + value;
	}
}
