/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): an element,
 * its template and its attributes.
 */
package com.dalrario.stapiaf.model;

public class Afelement {

	private String name;

	private String template;

	private Attributes attributes;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}
}
