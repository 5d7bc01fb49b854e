/*
 * Stand-in for the Magma platform's dashboard model: the root that carries a renderer's error
 * message.
 */
package com.dalrario.config.dashboard.model;

public class Dashboardroot implements java.io.Serializable {

	private String errormessage;

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
}
