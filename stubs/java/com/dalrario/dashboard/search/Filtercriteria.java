/*
 * Stand-in for the Magma platform's search model: the criteria of a search, read by Castor from
 * <filtercriteria><filterbean propertyname=".." propertytype=".." operator=".." comparatorvalue=".."/>...</filtercriteria>.
 */
package com.dalrario.dashboard.search;

import java.util.ArrayList;
import java.util.List;

public class Filtercriteria implements java.io.Serializable {

	private final List<Filterbean> filterbeans = new ArrayList<Filterbean>();

	public void addFilterbean(Filterbean filterbean) {
		filterbeans.add(filterbean);
	}

	public Filterbean getFilterbean(int index) {
		return filterbeans.get(index);
	}

	public int getFilterbeanCount() {
		return filterbeans.size();
	}
}
