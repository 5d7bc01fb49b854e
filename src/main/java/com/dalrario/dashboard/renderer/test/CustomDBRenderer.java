/*
 * Runs a URL-encoded SQL query against a named datasource, optionally narrowed by a marshalled
 * search filter, and renders each row as an attribute element of dashboard XML. The filter is
 * unmarshalled, turned into a where clause with bound values, and merged into the query before it
 * runs. Rows whose date field falls outside the inherited startDate and endDate are dropped. The
 * dates of kept rows widen the inherited minDate and maxDate, after which addTimeElements is
 * called.
 */
package com.dalrario.dashboard.renderer.test;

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

	private static final String ROOT_NODE  = "artifactdashboarddata";

	private static final String ELEMENT_ATTRIBUTES  = "attributes";
	private static final String ELEMENT_ATTRIBUTE  = "attribute";
	/**
	 * Hold the raw search-criteria string and its unmarshalled form from the latest render that
	 * supplied one; they live on the instance, not per call.
	 */
	private String searchCriteria = null;
	Filtercriteria filterCriteria = null;

	protected String getRootNode() {
		return ROOT_NODE;
	}

	protected StringBuffer render(Map params) {
		StringBuffer xml = new StringBuffer();
		String database = (String) params.get("datasource");
		String coordinateColumn = (String) params.get("coordinatesColumn");
		String sql = (String) params.get("query");
		String conditions = null;
		Object[] searchValues = {};
		SimpleDateFormat sdf= new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		if(StringUtils.isNull(database)) {
			throw new EHRuntimeException("Parameter [datasource ] can not be null");
		}
		if(StringUtils.isNull(sql)) {
			throw new EHRuntimeException("Parameter [query] can not be null");
		}

		// The query arrives URL-encoded, so it is decoded and then checked again before use.
		sql = URLUtils.decode(sql);

		if(StringUtils.isNull(sql)) {
			throw new EHRuntimeException("Parameter [query] can not be null");
		}

		if (Logger.isInfoEnabled(CustomDBRenderer.class)) {
			Logger.info("Query = ["+sql+"]", CustomDBRenderer.class);
		}
		
		// If a semicolon appears after the first character, every semicolon is stripped before
		// search conditions are appended to the query.
		if (sql.indexOf(";") > 0){
            sql = sql.replace(";", "");
        }

		if (!StringUtils.isNull((String)params.get("searchcriteria"))) {
			searchCriteria = (String) params.get("searchcriteria");
			if(null != searchCriteria){
				//un-marshal as Search Criteria object
				filterCriteria = (Filtercriteria)CastorUtils.unmarshalString(searchCriteria, Filtercriteria.class);
				if (null != filterCriteria) {
					SearchCriteria soSearchCriteria = SearchUtils.buildSearchCriteria(filterCriteria);
					if (null!= soSearchCriteria) {
						conditions = soSearchCriteria.getDBWhereClause();
						searchValues = soSearchCriteria.getDBValues();
					}
				}
			}
			
		}
		// Merges the search clause. For example, a query "select * from t where a = 1" with
		// conditions " where b = ?" becomes "select * from t where a = 1 and b = ?". A query
		// without "where" gets the clause appended unchanged. The values from getDBValues are
		// passed to executeQuery alongside the query.
		if(!StringUtils.isNull(conditions)) {
            if (sql.toLowerCase().indexOf("where") > 0) {
                String searchWhere = conditions.replaceFirst(" where ", "");
                sql = sql + " and " + searchWhere;
            } else {
                sql = sql + conditions;
            }
        }

		Object[] values = null;

		if(!StringUtils.isNull(database)) {

			DBAccess dbAccess = DBDatasourceUtils.getDBAccess(database);

			if(StringUtils.isNull(dbAccess)) {
				throw new EHRuntimeException("Parameter [datasource] is incorrect or null");
			}

			try {
				DBResults result = dbAccess.executeQuery(sql, searchValues, false);
				String[] columnNames = null;
				int columnCount = 0;
				xml.append("<"+this.ELEMENT_ATTRIBUTES+">");
                                boolean addElement;
				while(result.getNextRow()) {
					if(columnNames == null) {
						columnNames = result.getColNames();
						columnCount = (columnNames == null ? 0 : columnNames.length);
						for(int i = 0; i < columnCount; i++) {
							// The configured coordinates column is renamed to "coordinates" before
							// conversion, so later comparisons such as the one against dateField
							// see the converted name.
							if(coordinateColumn != null && coordinateColumn.equals(columnNames[i])) {
								columnNames[i] = "coordinates";
							}
							columnNames[i] = StringUtils.toXMLAttribute(columnNames[i]);
						}
					}
					values = result.nextElement();
					xml.append("<");
					xml.append(ELEMENT_ATTRIBUTE);

					/*
					 * Create the attribute XML element
					 */
                    addElement = true;
					for(int i = 0; i < columnCount; i++) {
						if(values[i] != null && values[i] instanceof Date) {
							// Only the column matching the inherited dateField is range-checked
							// and tracked for min and max; other date columns are only formatted.
							if(columnNames[i].equals(this.dateField)) {
								// A row dated before startDate or after endDate is dropped. The
								// buffer is cut back to its last '<', removing the row element
								// opened above and any attributes added so far, and the closing
								// '/>' is skipped.
								if(startDate != null && startDate.after((Date)values[i])) {
									xml = new StringBuffer(xml.substring(0, xml.lastIndexOf("<")));
									addElement = false;
									break;
								}
								if(endDate != null && endDate.before((Date)values[i])) {
									xml = new StringBuffer(xml.substring(0, xml.lastIndexOf("<")));
									addElement = false;
									break;
								}

								// The first kept date sets both bounds; later dates only widen
								// them.
								if(minDate == null) {
									minDate = (Date)values[i];
									maxDate = (Date)values[i];
								} else {
									minDate = (minDate.after((Date)values[i]) ? (Date)values[i] : minDate);
									maxDate = (maxDate.before((Date)values[i]) ? (Date)values[i] : maxDate);
								}
							}
							values[i] = sdf.format(values[i]);
						}
                        addAttribute(xml, columnNames[i], StringEscapeUtils.escapeXml(
								(values[i] == null ? "" : values[i].toString().trim())));
					}
                    if( addElement )
                        xml.append("/>");
				}
				xml.append("</"+this.ELEMENT_ATTRIBUTES+">");
				// Called after the closing tag, so by then minDate and maxDate already cover every
				// kept row.
				addTimeElements(xml);
			} finally {
				dbAccess.close();
			}
		}

		return xml;
	}
}
