/*
 * Stand-in for the Magma platform's dashboard model: one attribute of a dashboard's rows, its name,
 * Java type and options ("name=value" pairs separated by commas).
 */
package com.dalrario.config.dashboard.model;

public class Attribute implements java.io.Serializable {

	private String name;

	private String type;

	private String options;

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

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}
}
