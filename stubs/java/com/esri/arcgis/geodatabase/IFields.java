/*
 * Stand-in for the engine's field set interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IFields {

	int getFieldCount() throws IOException;

	IField getField(int index) throws IOException;
}
