/*
 * Stand-in for the Magma platform's base of dashboard data renderers: the XML that render builds
 * inside the renderer's root node, and the date range of the rows it gave.
 */
package com.enterprisehorizons.magma.renderer.dashboard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import com.enterprisehorizons.magma.renderer.BaseXMLTagRenderer;

public abstract class BaseDashboardRenderer extends BaseXMLTagRenderer {

	protected Date minDate;

	protected Date maxDate;

	/** The rendered XML, with the date range of this request's rows only. */
	public Object renderModel(Map params) {
		minDate = null;
		maxDate = null;
		return super.renderModel(params);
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

	/**
	 * The date that the user gave in the user's zone (MM/dd/yyyy, or with HH:mm:ss) as the
	 * datasource's wall-clock time (MM/dd/yyyy HH:mm:ss) at its offset from GMT, such as "-05:00".
	 */
	protected String getServerDate(String date, String datasourceOffset, TimeZone userTimeZone) {
		SimpleDateFormat userFormat = new SimpleDateFormat(date.trim().length() > 10 ? REQUEST_DATE_FORMAT : "MM/dd/yyyy");
		userFormat.setTimeZone(userTimeZone);
		SimpleDateFormat serverFormat = new SimpleDateFormat(REQUEST_DATE_FORMAT);
		serverFormat.setTimeZone(TimeZone.getTimeZone("GMT" + datasourceOffset));
		try {
			return serverFormat.format(userFormat.parse(date.trim()));
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a date as MM/dd/yyyy: " + date, e);
		}
	}
}
