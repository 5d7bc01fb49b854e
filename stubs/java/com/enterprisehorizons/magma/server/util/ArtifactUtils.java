/*
 * Stand-in for the Magma platform's artifact helpers: the data driver of an artifact's data source
 * in the session's artifact layer (a CSV file that the layer names).
 */
package com.enterprisehorizons.magma.server.util;

import java.io.FileReader;
import java.util.Map;

import com.enterprisehorizons.magma.datamashup.IDataDriver;
import com.enterprisehorizons.magma.designtime.artifact.ArtifactLayer;
import com.enterprisehorizons.magma.designtime.artifact.IArtifactLayer;
import com.enterprisehorizons.magma.server.Session;
import com.enterprisehorizons.magma.server.SessionManager;

public class ArtifactUtils {

	/**
	 * The driver of the artifact's data source of that name (its first one for a null name), from
	 * the session's artifact layer or else the layer file ecoexpml; null when the artifact has no
	 * such data source. The stand-in's CSV sources take no parameters.
	 */
	public static IDataDriver getDataDriver(String sessionId, String ecoexpml, String artifactName, Map params,
			String dataSourceName) {
		Session session = SessionManager.getInstance().getSession(sessionId);
		IArtifactLayer layer = session == null ? null : session.getArtifactLayer();
		if (layer == null) {
			layer = ArtifactLayer.load(ecoexpml);
		}
		final String file = layer.getDataSourceFile(artifactName, dataSourceName);
		if (file == null) {
			return null;
		}
		return () -> new FileReader(file);
	}
}
