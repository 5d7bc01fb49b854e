/*
 * Stand-in for the Magma platform's dashboard model: the attributes of a dashboard's rows.
 */
package com.dalrario.config.dashboard.model;

import java.util.ArrayList;
import java.util.List;

public class Attributes implements java.io.Serializable {

	private final List<Attribute> attributes = new ArrayList<Attribute>();

	public void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}

	public Attribute[] getAttribute() {
		return attributes.toArray(new Attribute[attributes.size()]);
	}
}
