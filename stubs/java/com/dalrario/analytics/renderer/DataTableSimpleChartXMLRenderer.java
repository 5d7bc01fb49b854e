/*
 * Stand-in for the Magma platform's simple chart renderer of DataTables: the chart XML, one series
 * per value of the type column, with the addCustomChartSeries hook that fills it.
 */
package com.dalrario.analytics.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

import com.dalrario.analytics.DataTableUtils;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.util.StringUtils;
import com.google.visualization.datasource.datatable.DataTable;
import com.google.visualization.datasource.datatable.TableRow;

public class DataTableSimpleChartXMLRenderer extends BaseXMLRenderImpl {

	/** The artifact of the request (`artifactname`). */
	protected String artifactName;

	private String typeColumnName;

	public Class getModelType() {
		return String.class;
	}

	protected void setRequest(Map params) {
		super.setRequest(params);
		artifactName = (String) params.get("artifactname");
		typeColumnName = (String) params.get("typecolumn");
	}

	protected Object render(Map params) {
		return addCustomChartSeries(new StringBuffer("<chart>")).append("</chart>").toString();
	}

	/** Adds the chart's series; the simple chart has none of its own. */
	protected StringBuffer addCustomChartSeries(StringBuffer xml) {
		return xml;
	}

	/** The column whose values name the series (`typecolumn`). */
	public String getTypeColumnName() {
		return typeColumnName;
	}

	/**
	 * Appends a series for each value of the type column, in the order of their first rows; each row
	 * is a point whose attributes are the values of the other columns.
	 */
	protected StringBuffer buildChartData(DataTable table, StringBuffer xml, int typeColumn) {
		Map<String, StringBuffer> series = new LinkedHashMap<String, StringBuffer>();
		for (TableRow row : table.getRows()) {
			StringBuffer points = series.computeIfAbsent(text(row, typeColumn), type -> new StringBuffer());
			points.append("<point");
			for (int i = 0; i < table.getNumberOfColumns(); i++) {
				if (i != typeColumn) {
					points.append(' ').append(StringUtils.toXMLAttribute(table.getColumnDescription(i).getId()))
							.append("=\"").append(text(row, i)).append('"');
				}
			}
			points.append("/>");
		}
		for (Map.Entry<String, StringBuffer> entry : series.entrySet()) {
			xml.append("<series name=\"").append(entry.getKey()).append("\">").append(entry.getValue()).append("</series>");
		}
		return xml;
	}

	private static String text(TableRow row, int column) {
		Object value = DataTableUtils.getJavaObject(row.getCell(column).getValue());
		return value == null ? "" : StringEscapeUtils.escapeXml(value.toString());
	}
}
