/*
 * Stand-in for the engine's feature cursor.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IFeatureCursor {

	IFeature nextFeature() throws IOException;
}
