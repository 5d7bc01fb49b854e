/*
 * Stand-in for the Magma platform's mark of features that the platform aligns on the globe itself.
 */
package com.enterprisehorizons.magma.models;

public interface IAutoGeoAlignable {
}
