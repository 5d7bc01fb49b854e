/*
 * Stand-in for the engine's feature class: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class FeatureClass implements IFeatureClass {

	/**
	 * This constructor always throws, so no FeatureClass is ever made; the engine's class wraps
	 * the dataset object it is given.
	 */
	public FeatureClass(Object dataset) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public int featureCount(QueryFilter filter) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public String getAliasName() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public String getShapeFieldName() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public int getShapeType() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public IFeatureCursor search(QueryFilter filter, boolean recycling) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public int findField(String name) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public IFields getFields() throws IOException {
		throw AoInitialize.notLicensed();
	}
}
