/*
 * Stand-in for the engine's geometry interface.
 */
package com.esri.arcgis.geometry;

public interface IGeometry {
}
