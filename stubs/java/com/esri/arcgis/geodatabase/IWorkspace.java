/*
 * Stand-in for the engine's workspace interface.
 */
package com.esri.arcgis.geodatabase;

public interface IWorkspace {
}
