/*
 * Stand-in for the engine's relationship interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IRelationship {

	IObject getOriginObject() throws IOException;

	IObject getDestinationObject() throws IOException;
}
