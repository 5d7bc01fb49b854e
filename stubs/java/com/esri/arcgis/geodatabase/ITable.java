/*
 * Stand-in for the engine's table interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface ITable {

	int rowCount(QueryFilter filter) throws IOException;

	ICursor ITable_search(QueryFilter filter, boolean recycling) throws IOException;
}
