/*
 * Stand-in for the engine's feature interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.geometry.IGeometry;

/**
 * This is only part of the engine's IFeature, which also has store and delete.
 */
public interface IFeature {

	IGeometry getShape() throws IOException;

	IFields getFields() throws IOException;

	int getFeatureType() throws IOException;

	int getOID() throws IOException;

	Object getValue(int index) throws IOException;
}
