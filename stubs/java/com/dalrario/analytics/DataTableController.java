/*
 * Stand-in for the Magma platform's DataTable controller: tables read from CSV (the named tables
 * from datatables/<name>.csv on the class path, an artifact's from its data driver) and queried
 * by the query engine of visualization-datasource.
 */
package com.dalrario.analytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

import com.enterprisehorizons.data.DataField;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.datamashup.IDataDriver;
import com.enterprisehorizons.util.Logger;
import com.google.visualization.datasource.DataSourceHelper;
import com.google.visualization.datasource.base.DataSourceException;
import com.google.visualization.datasource.datatable.ColumnDescription;
import com.google.visualization.datasource.datatable.DataTable;
import com.google.visualization.datasource.datatable.TableCell;
import com.google.visualization.datasource.datatable.value.ValueType;
import com.google.visualization.datasource.query.parser.QueryBuilder;
import com.google.visualization.datasource.util.CsvDataSourceHelper;
import com.ibm.icu.util.ULocale;

public class DataTableController {

	/** The named table; null when there is none. */
	public static DataTable getDataTable(String name) {
		InputStream in = DataTableController.class.getResourceAsStream("/datatables/" + name + ".csv");
		if (in == null) {
			return null;
		}
		return read(name, new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** The table of the data source whose driver that is, for the user's session. */
	public static DataTable getDataTable(String sessionId, IDataDriver driver) {
		try {
			return read("data source of session " + sessionId, driver.open());
		} catch (IOException e) {
			throw new EHRuntimeException("data source of session " + sessionId + " can not be read", e);
		}
	}

	/** The table that the query (Google Visualization query language) makes of the table; null when it fails. */
	public static DataTable executeQuery(String query, DataTable table) {
		try {
			return DataSourceHelper.applyQuery(QueryBuilder.getInstance().parseQuery(query), table, ULocale.getDefault());
		} catch (DataSourceException e) {
			Logger.error("query [" + query + "] failed: " + e.getMessageToUser(), DataTableController.class, e);
			return null;
		}
	}

	public static DataField[] getColumnDefinitions(DataTable table) {
		DataField[] fields = new DataField[table.getNumberOfColumns()];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new DataField(table.getColumnDescription(i).getType());
		}
		return fields;
	}

	/** Reads CSV whose header row names the columns; a column of numbers only is a number column. */
	private static DataTable read(String name, Reader reader) {
		try {
			StringWriter csv = new StringWriter();
			reader.transferTo(csv);
			reader.close();
			DataTable text = CsvDataSourceHelper.read(new StringReader(csv.toString()), null, true);
			List<ColumnDescription> columns = new ArrayList<ColumnDescription>();
			for (int i = 0; i < text.getNumberOfColumns(); i++) {
				boolean numbers = true;
				for (TableCell cell : text.getColumnCells(i)) {
					numbers &= NumberUtils.isNumber(cell.getValue().toString());
				}
				String id = text.getColumnDescription(i).getLabel();
				columns.add(new ColumnDescription(id, numbers ? ValueType.NUMBER : ValueType.TEXT, id));
			}
			return CsvDataSourceHelper.read(new StringReader(csv.toString()), columns, true);
		} catch (IOException | DataSourceException e) {
			throw new EHRuntimeException("table [" + name + "] can not be read", e);
		}
	}
}
