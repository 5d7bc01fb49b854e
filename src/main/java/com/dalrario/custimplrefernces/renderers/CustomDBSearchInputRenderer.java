/*
 * Search-input renderer that runs a URL-encoded SQL query on a named datasource and returns its
 * rows as XML. Each row becomes an attribute element, and Date values are formatted as 'MM/dd/yyyy
 * HH:mm:ss'. An optional searchcriteria XML is unmarshalled into a Filtercriteria, converted to a
 * where clause and bind values, and merged into the query. render simply wraps getValues, so the
 * dashboard path and the search-input path produce the same XML.
 */
package com.dalrario.custimplrefernces.renderers;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer;
import com.enterprisehorizons.magma.renderer.search.ISearchInputRenderer;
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

public class CustomDBSearchInputRenderer extends BaseDashboardRenderer implements ISearchInputRenderer {

	private static final String ROOT_NODE = "artifactdashboarddata";
	private static final String ELEMENT_ATTRIBUTES = "attributes";
	private static final String ELEMENT_ATTRIBUTE = "attribute";

	protected String getRootNode(){
		return ROOT_NODE;
	}
	
	protected StringBuffer render(Map xmlParamsMap){
		// Both entry points share getValues, so a change there affects both.
		return new StringBuffer(getValues(xmlParamsMap));
	}

	public String getValues(Map xmlParamsMap) {
		StringBuffer xml = new StringBuffer();

		String datasourceKey = (String) xmlParamsMap.get("datasource");
		String coordinatesColumn = (String) xmlParamsMap.get("coordinatesColumn");
		String sqlQuery = (String) xmlParamsMap.get("query");
		String where = null;
		Object[] whereValues = {};
		DBAccess db = null;
		DBResults results = null;

		Date startDate = null;
		Date endDate = null;

		SimpleDateFormat dateFormatMMddyyyy = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		if (StringUtils.isNull(datasourceKey)) { throw new EHRuntimeException("Parameter [datasource ] can not be null"); }
		if (StringUtils.isNull(sqlQuery)) { throw new EHRuntimeException("Parameter [query] can not be null"); }

		// The query arrives URL-encoded and is checked again after decoding.
		sqlQuery = URLUtils.decode(sqlQuery);
		if (StringUtils.isNull(sqlQuery)) { throw new EHRuntimeException("Parameter [query] can not be null"); }
		if (Logger.isInfoEnabled(CustomDBSearchInputRenderer.class)) {
			Logger.info("Query = [" + sqlQuery + "]", CustomDBSearchInputRenderer.class);
		}
		// Removes every semicolon, but only when the first one is not at index 0.
		if (sqlQuery.indexOf(";") > 0) {
			sqlQuery = sqlQuery.replace(";", "");
		}
		Filtercriteria filterCriteria = null;
		// The filter is held in locals, so nothing carries over between calls.
		if (!StringUtils.isNull((String) xmlParamsMap.get("searchcriteria"))) {
			String searchCriteria = (String) xmlParamsMap.get("searchcriteria");
			if (searchCriteria != null) {
				filterCriteria = (Filtercriteria) CastorUtils.unmarshalString(searchCriteria, Filtercriteria.class);
				if (filterCriteria != null) {
					SearchCriteria criteria = SearchUtils.buildSearchCriteria(filterCriteria);
					if (criteria != null) {
						where = criteria.getDBWhereClause();
						whereValues = criteria.getDBValues();
					}
				}
			}
		}
		if (!StringUtils.isNull(where)) {
			// If the query already has a where, the clause's leading ' where ' is dropped and the
			// clause is joined with ' and '. Otherwise it is appended as is.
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
		}

		try {
			results = db.executeQuery(sqlQuery, whereValues, false);
			String[] colnames = null;
			int colcount = 0;
			Object[] colvalues = null;
			xml.append("<").append(ELEMENT_ATTRIBUTES).append(">");
			while (results.getNextRow()) {
				// Column names are read and converted once, on the first row. The configured
				// coordinates column is renamed 'coordinates'.
				if (colnames == null) {
					colnames = results.getColNames();
					colcount = colnames == null ? 0 : colnames.length;
					for (int idx = 0; idx < colcount; idx++) {
						if (coordinatesColumn != null && coordinatesColumn.equals(colnames[idx])) {
							colnames[idx] = "coordinates";
						}
						colnames[idx] = StringUtils.toXMLAttribute(colnames[idx]);
					}
				}
				colvalues = results.nextElement();
				xml.append("<").append(ELEMENT_ATTRIBUTE);
				// Every row is kept. Null values become empty attributes, and all values are
				// trimmed and XML-escaped.
				for (int idx = 0; idx < colcount; idx++) {
					if (colvalues[idx] != null && (colvalues[idx] instanceof Date)) {
						colvalues[idx] = dateFormatMMddyyyy.format(colvalues[idx]);
					}
					addAttribute(xml, colnames[idx], StringEscapeUtils.escapeXml(colvalues[idx] == null ? "" : colvalues[idx].toString().trim()));
				}
				xml.append("/>");
			}
			xml.append("</").append(ELEMENT_ATTRIBUTES).append(">");
		} finally {
			// The connection is closed even when the query or XML building throws.
			db.close();
		}
		return xml.toString();
	
	}
	
}
