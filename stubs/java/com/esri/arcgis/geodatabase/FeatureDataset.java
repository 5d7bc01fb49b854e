/*
 * Stand-in for the engine's feature dataset: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class FeatureDataset implements IFeatureDataset {

	public FeatureDataset(Object dataset) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public String getName() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public String getFullName() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public IEnumDataset getSubsets() throws IOException {
		throw AoInitialize.notLicensed();
	}
}
