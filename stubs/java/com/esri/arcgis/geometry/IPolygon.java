/*
 * Stand-in for the engine's polygon interface.
 */
package com.esri.arcgis.geometry;

public interface IPolygon {
}
