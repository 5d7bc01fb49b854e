/*
 * Stand-in for the engine's dataset name enumeration.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IEnumDatasetName {

	IDatasetName next() throws IOException;
}
