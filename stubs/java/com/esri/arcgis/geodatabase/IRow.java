/*
 * Stand-in for the engine's row interface.
 */
package com.esri.arcgis.geodatabase;

public interface IRow {
}
