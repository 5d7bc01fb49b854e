/*
 * Stand-in for the Magma platform's date helpers.
 */
package com.enterprisehorizons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** The date that the text holds in the pattern; null for null or text that does not fit it. */
	public static Date getDate(String value, String pattern) {
		try {
			return value == null ? null : new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The earlier of the two; a null one gives the other. */
	public static Date min(Date first, Date second) {
		return first == null || second != null && second.before(first) ? second : first;
	}

	/** The later of the two; a null one gives the other. */
	public static Date max(Date first, Date second) {
		return first == null || second != null && second.after(first) ? second : first;
	}
}
