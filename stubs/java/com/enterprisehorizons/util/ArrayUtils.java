/*
 * Stand-in for the Magma platform's array helpers: the members that the plug-ins call.
 */
package com.enterprisehorizons.util;

import java.util.Arrays;
import java.util.Comparator;

public class ArrayUtils {

	/** The index of the first value equal to value, case ignored when asked; -1 when there is none. */
	public static int getMatchedIndex(String[] values, String value, boolean ignoreCase) {
		for (int i = 0; values != null && i < values.length; i++) {
			if (ignoreCase ? value.equalsIgnoreCase(values[i]) : value.equals(values[i])) {
				return i;
			}
		}
		return -1;
	}

	/** A copy of the array with the element added at its end; for a null array, an array of the element's class. */
	public static Object[] add(Object[] array, Object element) {
		return org.apache.commons.lang.ArrayUtils.add(array, element);
	}

	/**
	 * Sorts the rows in place on the values of the column (Comparable), keeping the order of equal
	 * rows, and gives them back; a column past the rows' last leaves them as they are.
	 */
	public static Object[][] arraySort(Object[][] rows, final int column, boolean ascending) {
		if (rows.length == 0 || column >= rows[0].length) {
			return rows;
		}
		Comparator<Object[]> order = (a, b) -> ((Comparable) a[column]).compareTo(b[column]);
		Arrays.sort(rows, ascending ? order : order.reversed());
		return rows;
	}
}
