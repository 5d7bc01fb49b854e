/*
 * Stand-in for the Magma platform's attribute renderer of DataTables: the table of the artifact's
 * data source, given to transform, which renders each row's cells as name and value attributes.
 */
package com.dalrario.analytics.renderer;

import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

import com.dalrario.analytics.DataTableController;
import com.dalrario.analytics.DataTableUtils;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.magma.server.util.ArtifactUtils;
import com.google.visualization.datasource.datatable.DataTable;
import com.google.visualization.datasource.datatable.TableRow;

public class DatatableAttributeXMLRenderer extends BaseXMLRenderImpl {

	/** The artifact of the request (`artifactname`). */
	protected String artifactName;

	public Class getModelType() {
		return String.class;
	}

	protected void setRequest(Map params) {
		super.setRequest(params);
		artifactName = (String) params.get("artifactname");
	}

	/** Renders the table of the artifact's data source named `datasource` (its first one when none is named). */
	protected Object render(Map params) {
		return transform(params, DataTableController.getDataTable(sessionId,
				ArtifactUtils.getDataDriver(sessionId, ecoexpml, artifactName, null, (String) params.get("datasource"))));
	}

	/** The table as XML: a row element per row, holding an attribute element (name, value) per cell. */
	public Object transform(Map argsMap, DataTable table) {
		StringBuffer xml = new StringBuffer("<datatable>");
		for (TableRow row : table.getRows()) {
			xml.append("<row>");
			for (int i = 0; i < table.getNumberOfColumns(); i++) {
				Object value = DataTableUtils.getJavaObject(row.getCell(i).getValue());
				xml.append("<attribute name=\"").append(StringEscapeUtils.escapeXml(table.getColumnDescription(i).getId()))
						.append("\" value=\"").append(value == null ? "" : StringEscapeUtils.escapeXml(value.toString())).append("\"/>");
			}
			xml.append("</row>");
		}
		return xml.append("</datatable>").toString();
	}
}
