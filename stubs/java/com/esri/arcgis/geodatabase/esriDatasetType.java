/*
 * Stand-in for the engine's dataset type codes that the samples name; they compare tables with 10
 * and relationship classes with 11 as plain numbers.
 */
package com.esri.arcgis.geodatabase;

public interface esriDatasetType {

	int esriDTAny = 1;

	int esriDTFeatureDataset = 4;

	int esriDTFeatureClass = 5;
}
