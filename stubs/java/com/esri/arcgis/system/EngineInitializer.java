/*
 * Stand-in for the engine's runtime loader: the stand-in engine has no native runtime to load.
 */
package com.esri.arcgis.system;

public class EngineInitializer {

	public static void initializeEngine() {
	}
}
