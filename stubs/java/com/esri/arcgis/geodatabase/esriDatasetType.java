/*
 * Stand-in for the engine's dataset type codes; the samples compare feature datasets with 4,
 * feature classes with 5, tables with 10 and relationship classes with 11.
 */
package com.esri.arcgis.geodatabase;

public interface esriDatasetType {

	int esriDTAny = 1;

	int esriDTFeatureDataset = 4;

	int esriDTFeatureClass = 5;
}
