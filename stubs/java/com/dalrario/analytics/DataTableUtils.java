/*
 * Stand-in for the Magma platform's DataTable helpers: cell values to Java objects and back.
 */
package com.dalrario.analytics;

import com.google.visualization.datasource.base.TypeMismatchException;
import com.google.visualization.datasource.datatable.TableRow;
import com.google.visualization.datasource.datatable.value.Value;
import com.google.visualization.datasource.datatable.value.ValueType;

public class DataTableUtils {

	/** The value as a Java object (Double, String, Boolean, GregorianCalendar); null for a null value. */
	public static Object getJavaObject(Value value) {
		return value.getObjectToFormat();
	}

	/** Adds the Java object to the row as a cell of that type. */
	public static void addCell(TableRow row, Object value, ValueType type) throws TypeMismatchException {
		row.addCell(type.createValue(value));
	}
}
