/*
 * Dashboard renderer that runs a SQL query against a named datasource and turns each result row
 * into an attribute element of XML. An optional searchcriteria XML is unmarshalled into a
 * Filtercriteria, turned into a where clause with bind values, and appended to the query. Dates
 * are formatted as text. Rows whose dateField column falls outside startDate..endDate are dropped,
 * and the kept dates widen minDate and maxDate before addTimeElements writes the time elements.
 */
package com.dalrario.custimplrefernces.renderers;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer;
import com.enterprisehorizons.magma.server.util.SearchUtils;
import com.enterprisehorizons.util.CastorUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.SearchCriteria;
import com.enterprisehorizons.util.StringUtils;
import com.enterprisehorizons.util.URLUtils;
import com.dalrario.dashboard.search.Filtercriteria;
import com.dalrario.db.model.util.DBDatasourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class CustomDBRenderer extends BaseDashboardRenderer {

	private static final String ROOT_NODE = "artifactdashboarddata";
	private static final String ELEMENT_ATTRIBUTES = "attributes";
	private static final String ELEMENT_ATTRIBUTE = "attribute";

	/**
	 * Instance fields, so they keep the last parsed search criteria between calls on the same
	 * renderer.
	 */
	private String searchCriteria = null;
	Filtercriteria filterCriteria = null;

	/**
	 * @see com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer#getRootNode()
	 */
	protected String getRootNode(){
		return ROOT_NODE;
	}

	/**
	 * @see com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer
	 *      #render(java.util.Map)
	 */
	protected StringBuffer render(Map xmlParamsMap){
		// Builds the attributes element. Each row appears as an attribute element whose XML
		// attributes are the row's columns.
		StringBuffer xml = new StringBuffer();

		String datasourceKey = (String) xmlParamsMap.get("datasource");
		String coordinatesColumn = (String) xmlParamsMap.get("coordinatesColumn");
		String sqlQuery = (String) xmlParamsMap.get("query");
		String where = null;
		Object[] whereValues = {};
		DBAccess db = null;
		DBResults results = null;

		SimpleDateFormat dateFormatMMddyyyy = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		if (StringUtils.isNull(datasourceKey)) { throw new EHRuntimeException("Parameter [datasource ] can not be null"); }
		if (StringUtils.isNull(sqlQuery)) { throw new EHRuntimeException("Parameter [query] can not be null"); }

		// The query arrives URL-encoded and is checked again after decoding.
		sqlQuery = URLUtils.decode(sqlQuery);
		if (StringUtils.isNull(sqlQuery)) { throw new EHRuntimeException("Parameter [query] can not be null"); }
		if (Logger.isInfoEnabled(CustomDBRenderer.class)) {
			Logger.info("Query = [" + sqlQuery + "]", CustomDBRenderer.class);
		}
		// Removes every semicolon, but only when the first one is not at index 0.
		if (sqlQuery.indexOf(";") > 0) {
			sqlQuery = sqlQuery.replace(";", "");
		}
		if (!StringUtils.isNull((String) xmlParamsMap.get("searchcriteria"))) {
			searchCriteria = (String) xmlParamsMap.get("searchcriteria");
			if (searchCriteria != null) {
				filterCriteria = (Filtercriteria) CastorUtils.unmarshalString(searchCriteria, Filtercriteria.class);
				if (filterCriteria != null) {
					// This local variable shadows the searchCriteria field for the rest of the
					// block.
					SearchCriteria searchCriteria = SearchUtils.buildSearchCriteria(filterCriteria);
					if (searchCriteria != null) {
						where = searchCriteria.getDBWhereClause();
						whereValues = searchCriteria.getDBValues();
					}
				}
			}
		}
		if (!StringUtils.isNull(where)) {
			// If the query already has a where, the clause's leading ' where ' is stripped and the
			// clause is joined with ' and '. For example, 'select * from t where a=1' plus ' where
			// b = ?' becomes 'select * from t where a=1 and b = ?'. Otherwise the clause is
			// appended unchanged.
			int pos = sqlQuery.toLowerCase().indexOf("where");
			if (pos > 0) {
				where = where.replaceFirst(" where ", "");
				sqlQuery = sqlQuery + " and " + where;
			} else {
				sqlQuery = sqlQuery + where;
			}
		}

		if (!StringUtils.isNull(datasourceKey)) {
			db = DBDatasourceUtils.getDBAccess(datasourceKey);
			if (StringUtils.isNull(db)) { throw new EHRuntimeException("Parameter [datasource] is incorrect or null"); }
		}

		try {
			results = db.executeQuery(sqlQuery, whereValues, false);
			String[] colnames = null;
			int colcount = 0;
			Object[] colvalues = null;
			xml.append("<").append(ELEMENT_ATTRIBUTES).append(">");
			while (results.getNextRow()) {
				// Column names are read once on the first row and reused for every later row.
				if (colnames == null) {
					colnames = results.getColNames();
					colcount = colnames == null ? 0 : colnames.length;
					for (int idx = 0; idx < colcount; idx++) {
						// The configured coordinates column is renamed to 'coordinates' before it
						// is made a valid attribute name.
						if (coordinatesColumn != null && coordinatesColumn.equals(colnames[idx])) {
							colnames[idx] = "coordinates";
						}
						colnames[idx] = StringUtils.toXMLAttribute(colnames[idx]);
					}
				}
				colvalues = results.nextElement();

				// Cleared when the row is dropped, so that the closing '/>' is not written.
				boolean isImageDataFeedValid = true;
				xml.append("<").append(ELEMENT_ATTRIBUTE);

				for (int idx = 0; idx < colcount; idx++) {
					if (colvalues[idx] != null && (colvalues[idx] instanceof Date)) {
						// Only the column named by dateField takes part in the time-window filter.
						if (colnames[idx].equals(dateField)) {
							// rows outside the requested time window are dropped
							if (startDate != null && startDate.after((Date) colvalues[idx])) {
								// Values pass through escapeXml, so the last '<' should be this
								// row's opening tag. Cutting the buffer there removes the
								// half-written element.
								xml = new StringBuffer(xml.substring(0, xml.lastIndexOf("<")));
								isImageDataFeedValid = false;
								break;
							} else if (endDate != null && endDate.before((Date) colvalues[idx])) {
								xml = new StringBuffer(xml.substring(0, xml.lastIndexOf("<")));
								isImageDataFeedValid = false;
								break;
							}
							// The first kept date sets both bounds. Later dates only widen the
							// range.
							if (minDate == null) {
								minDate = (Date) colvalues[idx];
								maxDate = (Date) colvalues[idx];
							} else {
								minDate = minDate.after((Date) colvalues[idx]) ? (Date) colvalues[idx] : minDate;
								maxDate = maxDate.before((Date) colvalues[idx]) ? (Date) colvalues[idx] : maxDate;
							}
						}
						// Dates are written as 'MM/dd/yyyy HH:mm:ss' text after any comparison
						// against the window.
						colvalues[idx] = dateFormatMMddyyyy.format(colvalues[idx]);
					}
					addAttribute(xml, colnames[idx], StringEscapeUtils.escapeXml(colvalues[idx] == null ? "" : colvalues[idx].toString().trim()));

				}
				if (isImageDataFeedValid) {
					xml.append("/>");
				}
			}
			xml.append("</").append(ELEMENT_ATTRIBUTES).append(">");
			addTimeElements(xml);
		} finally {
			// The connection is closed even when the query or the XML building throws.
			db.close();
		}
		return xml;
	}

}
