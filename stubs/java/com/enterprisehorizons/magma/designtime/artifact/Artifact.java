/*
 * Stand-in for the Magma platform's artifact: the base of the objects that its layers and its CEP
 * engine carry.
 */
package com.enterprisehorizons.magma.designtime.artifact;

import java.io.Serializable;

public class Artifact implements Serializable {

	private static final long serialVersionUID = 1L;
}
