/*
 * Stand-in for the Magma platform's unchecked exception, which plug-ins throw with a message.
 */
package com.enterprisehorizons.exception;

public class EHRuntimeException extends RuntimeException {

	public EHRuntimeException(String message) {
		super(message);
	}

	public EHRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
