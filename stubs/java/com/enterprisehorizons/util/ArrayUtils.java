/*
 * Stand-in for the Magma platform's array helpers: the members that the plug-ins call.
 */
package com.enterprisehorizons.util;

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
}
