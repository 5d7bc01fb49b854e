/*
 * Stand-in for the Magma platform's artifact layer as the renderers see it.
 */
package com.enterprisehorizons.magma.designtime.artifact;

import com.dalrario.config.dashboard.model.Basedashboardtype;

public interface IArtifactLayer {

	/** The dashboard of that id in the layer, or null. */
	Basedashboardtype getDashboard(String id);
}
