/*
 * Stand-in for the engine's workspace factory interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IWorkspaceFactory {

	IWorkspace openFromFile(String path, int hWnd) throws IOException;
}
