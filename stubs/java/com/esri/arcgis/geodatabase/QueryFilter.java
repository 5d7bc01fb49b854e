/*
 * Stand-in for the engine's query filter: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class QueryFilter {

	public QueryFilter() throws IOException {
		throw AoInitialize.notLicensed();
	}
}
