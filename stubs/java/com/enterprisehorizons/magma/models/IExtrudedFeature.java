/*
 * Stand-in for the Magma platform's mark of features drawn extruded down to the ground.
 */
package com.enterprisehorizons.magma.models;

public interface IExtrudedFeature {
}
