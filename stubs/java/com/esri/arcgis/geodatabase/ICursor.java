/*
 * Stand-in for the engine's row cursor.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface ICursor {

	IRow nextRow() throws IOException;
}
