/*
 * Stand-in for the engine's dataset interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IDataset {

	String getName() throws IOException;

	int getType() throws IOException;
}
