/*
 * Stand-in for the Magma platform's CEP error: what the CEP manager throws when its engine refuses.
 */
package com.dalrario.cep;

public class CEPException extends Exception {

	private static final long serialVersionUID = 1L;

	public CEPException(String message, Throwable cause) {
		super(message, cause);
	}
}
