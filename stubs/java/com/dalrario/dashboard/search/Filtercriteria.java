/*
 * Stand-in for the Magma platform's search criteria, read by Castor: a list of Filterbean.
 */
package com.dalrario.dashboard.search;

import java.util.ArrayList;
import java.util.List;

public class Filtercriteria {

	private List<Filterbean> filterbean = new ArrayList<Filterbean>();

	public void addFilterbean(Filterbean bean) {
		filterbean.add(bean);
	}

	public Filterbean getFilterbean(int index) {
		return filterbean.get(index);
	}

	public Filterbean[] getFilterbean() {
		return filterbean.toArray(new Filterbean[filterbean.size()]);
	}

	public int getFilterbeanCount() {
		return filterbean.size();
	}
}
