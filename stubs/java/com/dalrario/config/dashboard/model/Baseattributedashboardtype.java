/*
 * Stand-in for the Magma platform's dashboard model: a dashboard that describes the attributes of
 * its rows. In an artifact layer: <baseattributedashboardtype id=".."><attributes>..</attributes>.
 */
package com.dalrario.config.dashboard.model;

public class Baseattributedashboardtype extends Basedashboardtype {

	private Attributes attributes;

	public Attributes getAttributes() {
		return attributes;
	}

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}
}
