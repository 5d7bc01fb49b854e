/*
 * Stand-in for the Magma platform's dashboard model: the base of every dashboard type.
 */
package com.dalrario.config.dashboard.model;

public abstract class Basedashboardtype implements java.io.Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
