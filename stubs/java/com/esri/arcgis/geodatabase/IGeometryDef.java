/*
 * Stand-in for the engine's geometry definition of a field.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IGeometryDef {

	int getGeometryType() throws IOException;
}
