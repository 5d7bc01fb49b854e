/*
 * Stand-in for the engine's feature dataset interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IFeatureDataset {

	String getName() throws IOException;

	String getFullName() throws IOException;

	IEnumDataset getSubsets() throws IOException;
}
