/*
 * Stand-in for the engine's geodatabase helper: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class GeoDatabaseHelper {

	public GeoDatabaseHelper() throws IOException {
		throw AoInitialize.notLicensed();
	}
}
