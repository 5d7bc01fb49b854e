/*
 * Stand-in for the engine's point interface.
 */
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IPoint {

	double getX() throws IOException;

	double getY() throws IOException;

	double getZ() throws IOException;
}
