/*
 * Stand-in for the Magma platform's exception of a feature that cannot be built.
 */
package com.enterprisehorizons.magma.models;

public class FeatureRenderingException extends Exception {

	private static final long serialVersionUID = 1L;

	public FeatureRenderingException(String message) {
		super(message);
	}
}
