/*
 * Stand-in for the Magma platform's printing helpers.
 */
package com.enterprisehorizons.utils;

public class PrintUtils {

	/** Prints the values on one line, separated by commas. */
	public static void print(Object[] values) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; values != null && i < values.length; i++) {
			line.append(i == 0 ? "" : ",").append(values[i]);
		}
		System.out.println(line);
	}
}
