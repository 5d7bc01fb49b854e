/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): what a
 * successful response holds.
 */
package com.dalrario.stapiaf.model;

public class STAPIAFServiceResponseChoice {

	private Searchserviceresult searchserviceresult;

	public Searchserviceresult getSearchserviceresult() {
		return searchserviceresult;
	}

	public void setSearchserviceresult(Searchserviceresult searchserviceresult) {
		this.searchserviceresult = searchserviceresult;
	}
}
