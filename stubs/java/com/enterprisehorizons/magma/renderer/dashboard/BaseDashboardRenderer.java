/*
 * Stand-in for the Magma platform's base of dashboard data renderers: the XML that render builds
 * inside the renderer's root node, and the date range of the rows it gave.
 */
package com.enterprisehorizons.magma.renderer.dashboard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;

public abstract class BaseDashboardRenderer extends BaseXMLRenderImpl {

	protected Date minDate;

	protected Date maxDate;

	protected abstract String getRootNode();

	protected abstract StringBuffer render(Map params);

	public Class getModelType() {
		return String.class;
	}

	/** The rendered XML: render's elements inside the root node. */
	public Object renderModel(Map params) {
		setRequest(params);
		minDate = null;
		maxDate = null;
		StringBuffer body = render(params);
		return "<" + getRootNode() + ">" + body + "</" + getRootNode() + ">";
	}

	protected void addAttribute(StringBuffer xml, String name, String value) {
		xml.append(' ').append(name).append("=\"").append(value).append('"');
	}

	/** The earliest and latest date of the rows, as mindate and maxdate elements. */
	protected void addTimeElements(StringBuffer xml) {
		SimpleDateFormat format = new SimpleDateFormat(REQUEST_DATE_FORMAT);
		if (minDate != null) {
			xml.append("<mindate>").append(format.format(minDate)).append("</mindate>");
		}
		if (maxDate != null) {
			xml.append("<maxdate>").append(format.format(maxDate)).append("</maxdate>");
		}
	}
}
