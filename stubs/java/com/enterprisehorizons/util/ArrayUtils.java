/*
 * Stand-in for the Magma platform's array helpers.
 */
package com.enterprisehorizons.util;

import java.util.Arrays;
import java.util.Comparator;

public class ArrayUtils {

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
