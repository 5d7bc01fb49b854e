/*
 * Stand-in for the engine's table: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class Table implements ITable {

	public Table(Object dataset) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public int rowCount(QueryFilter filter) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public ICursor ITable_search(QueryFilter filter, boolean recycling) throws IOException {
		throw AoInitialize.notLicensed();
	}
}
