/*
 * Stand-in for the Magma platform's dashboard category tree: a labelled category, optionally of a
 * PI tag, and the categories under it.
 */
package com.dalrario.config.dashboard.category;

import java.util.ArrayList;
import java.util.List;

public class Category implements java.io.Serializable {

	private int id;

	private String label;

	private String pitag;

	private final List<Category> category = new ArrayList<Category>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPitag() {
		return pitag;
	}

	public void setPitag(String pitag) {
		this.pitag = pitag;
	}

	public List<Category> getCategory() {
		return category;
	}

	public void addCategory(Category value) {
		category.add(value);
	}
}
