/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the elements
 * found.
 */
package com.dalrario.stapiaf.model;

public class Afelements {

	private Afelement[] afelement = new Afelement[0];

	public Afelement[] getAfelement() {
		return afelement;
	}

	public Afelement getAfelement(int index) {
		return afelement[index];
	}

	public void setAfelement(Afelement[] afelement) {
		this.afelement = afelement;
	}
}
