/*
 * Stand-in for the engine's field type codes: distinct codes of the stand-in's own.
 */
package com.esri.arcgis.geodatabase;

public interface esriFieldType {

	int esriFieldTypeBlob = 0, esriFieldTypeDate = 1, esriFieldTypeDouble = 2, esriFieldTypeGeometry = 3,
			esriFieldTypeInteger = 4, esriFieldTypeOID = 5, esriFieldTypeSingle = 6, esriFieldTypeSmallInteger = 7,
			esriFieldTypeString = 8;
}
