/*
 * Stand-in for the Magma platform's STAPIAF service response model (read by Castor): the response,
 * its error id and message and its choice.
 */
package com.dalrario.stapiaf.model;

public class STAPIAFServiceResponse {

	private int errorid;

	private String errormessage;

	private STAPIAFServiceResponseChoice sTAPIAFServiceResponseChoice;

	public int getErrorid() {
		return errorid;
	}

	public void setErrorid(int errorid) {
		this.errorid = errorid;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public STAPIAFServiceResponseChoice getSTAPIAFServiceResponseChoice() {
		return sTAPIAFServiceResponseChoice;
	}

	public void setSTAPIAFServiceResponseChoice(STAPIAFServiceResponseChoice choice) {
		this.sTAPIAFServiceResponseChoice = choice;
	}
}
