/*
 * Stand-in for the engine's licence initializer. No licence can be had here: every product is
 * refused, and work that needs a licence fails with the IOException of notLicensed.
 */
package com.esri.arcgis.system;

import java.io.IOException;

public class AoInitialize {

	/** The status that initialize returns: the product is not licensed. */
	public static final int NOT_LICENSED = 2;

	public int initialize(int productCode) throws IOException {
		return NOT_LICENSED;
	}

	/** Nothing was checked out, so there is nothing to give back. */
	public void shutdown() throws IOException {
	}

	/** The failure of every call that needs a licence. */
	public static IOException notLicensed() {
		return new IOException("Not licensed: no licence has been initialized for this product");
	}
}
