/*
 * Stand-in for an artifact layer opened in a user session, read from the stand-in's own small XML
 * file (README shows one): its dashboards by id, each element unmarshalled by Castor into the
 * dashboard model class of the element's name, and the data sources of its artifacts.
 */
package com.enterprisehorizons.magma.designtime.artifact;

import java.io.File;
import java.io.StringReader;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.exolab.castor.xml.Unmarshaller;

import com.dalrario.config.dashboard.model.Basedashboardtype;

public class ArtifactLayer implements IArtifactLayer {

	private static final String MODEL_PACKAGE = "com.dalrario.config.dashboard.model.";

	private final Element root;

	private ArtifactLayer(Element root) {
		this.root = root;
	}

	public static ArtifactLayer load(String path) {
		try {
			return new ArtifactLayer(new SAXReader().read(new File(path)).getRootElement());
		} catch (DocumentException e) {
			throw new IllegalArgumentException("artifact layer [" + path + "] can not be read", e);
		}
	}

	public Basedashboardtype getDashboard(String id) {
		Element dashboards = root.element("dashboards");
		if (dashboards == null) {
			return null;
		}
		for (Element dashboard : dashboards.elements()) {
			if (id.equals(dashboard.attributeValue("id"))) {
				String name = dashboard.getName();
				try {
					Class<?> type = Class.forName(MODEL_PACKAGE + Character.toUpperCase(name.charAt(0)) + name.substring(1));
					return (Basedashboardtype) new Unmarshaller(type).unmarshal(new StringReader(dashboard.asXML()));
				} catch (Exception e) {
					throw new IllegalArgumentException("dashboard [" + id + "] can not be read", e);
				}
			}
		}
		return null;
	}

	public String getDataSourceFile(String artifactName, String dataSourceName) {
		for (Element artifact : root.elements("artifact")) {
			if (artifact.attributeValue("name").equals(artifactName)) {
				for (Element dataSource : artifact.elements("datasource")) {
					if (dataSourceName == null || dataSourceName.equals(dataSource.attributeValue("name"))) {
						return dataSource.attributeValue("file");
					}
				}
			}
		}
		return null;
	}
}
