/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the
 * attributes of an element.
 */
package com.dalrario.stapiaf.model;

public class Attributes {

	private Attribute[] attribute = new Attribute[0];

	public Attribute[] getAttribute() {
		return attribute;
	}

	public int getAttributeCount() {
		return attribute.length;
	}

	public void setAttribute(Attribute[] attribute) {
		this.attribute = attribute;
	}
}
