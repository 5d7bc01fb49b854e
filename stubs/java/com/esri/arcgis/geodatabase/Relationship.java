/*
 * Stand-in for the engine's relationship: it needs a licence, so it refuses.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

import com.esri.arcgis.system.AoInitialize;

public class Relationship implements IRelationship {

	public Relationship(Object dataset) throws IOException {
		throw AoInitialize.notLicensed();
	}

	public IObject getOriginObject() throws IOException {
		throw AoInitialize.notLicensed();
	}

	public IObject getDestinationObject() throws IOException {
		throw AoInitialize.notLicensed();
	}
}
