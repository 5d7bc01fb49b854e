/*
 * Stand-in for the engine's geometry type codes: distinct codes of the stand-in's own.
 */
package com.esri.arcgis.geometry;

public interface esriGeometryType {

	int esriGeometryPoint = 1, esriGeometryMultipoint = 2, esriGeometryPolygon = 3, esriGeometryPolyline = 4,
			esriGeometryLine = 5;
}
