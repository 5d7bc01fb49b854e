/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the tables
 * found.
 */
package com.dalrario.stapiaf.model;

public class Aftables {

	private Aftable[] aftable = new Aftable[0];

	public Aftable[] getAftable() {
		return aftable;
	}

	public Aftable getAftable(int index) {
		return aftable[index];
	}

	public void setAftable(Aftable[] aftable) {
		this.aftable = aftable;
	}
}
