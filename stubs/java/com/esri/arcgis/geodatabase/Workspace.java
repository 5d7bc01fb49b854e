/*
 * Stand-in for the engine's workspace: only a licensed engine opens one, so none is ever made.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public abstract class Workspace implements IWorkspace {

	public abstract IEnumDatasetName getDatasetNames(int type) throws IOException;

	public abstract IEnumDataset getDatasets(int type) throws IOException;
}
