/*
 * Stand-in for the engine's feature class interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

/**
 * This is only part of the engine's IFeatureClass, which also has insert, update and getFeature.
 */
public interface IFeatureClass {

	int featureCount(QueryFilter filter) throws IOException;

	String getAliasName() throws IOException;

	String getShapeFieldName() throws IOException;

	int getShapeType() throws IOException;

	IFeatureCursor search(QueryFilter filter, boolean recycling) throws IOException;

	int findField(String name) throws IOException;

	IFields getFields() throws IOException;
}
