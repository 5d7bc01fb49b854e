/*
 * Stand-in for the engine's dataset name interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IDatasetName {

	String getName() throws IOException;
}
