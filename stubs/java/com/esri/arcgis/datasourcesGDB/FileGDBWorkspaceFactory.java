/*
 * Stand-in for the engine's file geodatabase workspace factory: opening needs a licence, so it refuses.
 */
package com.esri.arcgis.datasourcesGDB;

import java.io.IOException;

import com.esri.arcgis.geodatabase.IWorkspace;
import com.esri.arcgis.geodatabase.IWorkspaceFactory;
import com.esri.arcgis.system.AoInitialize;

public class FileGDBWorkspaceFactory implements IWorkspaceFactory {

	public IWorkspace openFromFile(String path, int hWnd) throws IOException {
		throw AoInitialize.notLicensed();
	}
}
