/*
 * Stand-in for the Magma platform's dashboard model: a group of value definitions.
 */
package com.dalrario.config.dashboard.model;

public class Valuestypedef implements java.io.Serializable {

	private Valuetypedef[] valuetypedef = new Valuetypedef[0];

	public Valuetypedef[] getValuetypedef() {
		return valuetypedef;
	}

	public void setValuetypedef(Valuetypedef[] valuetypedef) {
		this.valuetypedef = valuetypedef;
	}
}
