/*
 * Stand-in for the engine's release of the native object behind a proxy such as a cursor: the
 * stand-in engine holds no native objects, so there is nothing to free.
 */
package com.esri.arcgis.system;

public class Cleaner {

	public static void release(Object o) {
	}
}
