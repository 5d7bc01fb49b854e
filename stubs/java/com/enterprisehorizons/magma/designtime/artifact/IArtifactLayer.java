/*
 * Stand-in for the Magma platform's artifact layer as the renderers see it.
 */
package com.enterprisehorizons.magma.designtime.artifact;

import com.dalrario.config.dashboard.model.Basedashboardtype;

public interface IArtifactLayer {

	/** The dashboard of that id in the layer, or null. */
	Basedashboardtype getDashboard(String id);

	/** The file of the artifact's data source of that name (its first one for a null name), or null. */
	String getDataSourceFile(String artifactName, String dataSourceName);
}
