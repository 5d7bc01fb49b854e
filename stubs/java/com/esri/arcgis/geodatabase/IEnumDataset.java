/*
 * Stand-in for the engine's dataset enumeration.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IEnumDataset {

	IDataset next() throws IOException;
}
