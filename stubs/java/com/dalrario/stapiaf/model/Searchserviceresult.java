/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the elements
 * or tables found.
 */
package com.dalrario.stapiaf.model;

public class Searchserviceresult {

	private Afelements afelements;

	private Aftables aftables;

	public Afelements getAfelements() {
		return afelements;
	}

	public void setAfelements(Afelements afelements) {
		this.afelements = afelements;
	}

	public Aftables getAftables() {
		return aftables;
	}

	public void setAftables(Aftables aftables) {
		this.aftables = aftables;
	}
}
