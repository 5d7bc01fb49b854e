/*
 * Stand-in for the engine's object interface.
 */
package com.esri.arcgis.geodatabase;

public interface IObject {
}
