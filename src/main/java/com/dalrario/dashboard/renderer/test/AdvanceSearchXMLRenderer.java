/*
 * Runs a caller-supplied SQL query against a named datasource and returns the rows as XML: one
 * attribute element per row inside an attributes element, with each column written as an XML
 * attribute. getRootNode gives the base renderer the root element name. Both the datasource and
 * the query are required, and the connection is closed whether the query succeeds or throws.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.BaseXMLTagRenderer;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.db.model.util.DBDatasourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class AdvanceSearchXMLRenderer  extends BaseXMLTagRenderer {

	private static final String ROOT_NODE  = "sessionstatus";
	private static final String DATABASE_QUERY = "dbquery";
	private static final String DATASOURCE = "dbdatasource";
	
	private static final String ELEMENT_ATTRIBUTES  = "attributes";
	private static final String ELEMENT_ATTRIBUTE  = "attribute";
	
	/**
	 * Reads the datasource from "dbdatasource" and the query from "dbquery"; if either is missing,
	 * EHRuntimeException is thrown before any connection is opened. A query that returns no rows
	 * yields just <attributes></attributes>.
	 */
	protected StringBuffer render(Map params) {
		StringBuffer xml = new StringBuffer();
		String database = (String) params.get(DATASOURCE);
		String sql = (String) params.get(DATABASE_QUERY);
		SimpleDateFormat sdf= new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		System.out.println(sql);
		if(StringUtils.isNull(database)) {
			throw new EHRuntimeException("Parameter [datasource ] can not be null");
		}
		if(StringUtils.isNull(sql)) {
			throw new EHRuntimeException("Parameter [query] can not be null");
		}
		
		if(!StringUtils.isNull(database)) {
			DBAccess dbAccess = DBDatasourceUtils.getDBAccess(database);
			
			try {
				DBResults result = dbAccess.executeQuery(sql, false);
				String[] columnNames = null;
				Object[] values = null;
				int columnCount = 0;
				xml.append("<"+this.ELEMENT_ATTRIBUTES+">");
				while(result.getNextRow()) {
					// Column names are read and converted to XML attribute names once, on the
					// first row, and reused for every later row.
					if(columnNames == null) {
						columnNames = result.getColNames();
						columnCount = (columnNames == null ? 0 : columnNames.length);
						for(int i = 0; i < columnCount; i++) {
							columnNames[i] = StringUtils.toXMLAttribute(columnNames[i]);
						}
					}
					
					values = result.nextElement();
					xml.append("<");
					xml.append(ELEMENT_ATTRIBUTE);
					/*
					 * Create the attribute XML element
					 */
					for(int i = 0; i < columnCount; i++) {
						// Dates become MM/dd/yyyy HH:mm:ss text; null becomes an empty string, and
						// every value is trimmed and XML-escaped before being written as an
						// attribute.
						if(values[i] != null && values[i] instanceof Date) {
							values[i] = sdf.format(values[i]);
						}
						addAttribute(xml, columnNames[i], StringEscapeUtils.escapeXml(
								(values[i] == null ? "" : values[i].toString().trim())));
					}
					xml.append("/>");
				}
				xml.append("</"+this.ELEMENT_ATTRIBUTES+">");
			} finally {
				// Runs on both success and failure of the query, so the connection is released on
				// every path.
				dbAccess.close();
			}
		}
		
		return xml;
	}

	protected String getRootNode() {
		return ROOT_NODE;
	}

}
