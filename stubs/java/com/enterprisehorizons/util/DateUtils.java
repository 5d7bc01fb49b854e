/*
 * Stand-in for the Magma platform's date helpers: the members that the plug-ins call.
 */
package com.enterprisehorizons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/** The date and time now. */
	public static Date getCurrentDate() {
		return new Date();
	}

	/** The date and time that lie that many days after now. */
	public static Date getFutureDate(long days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, (int) days);
		return calendar.getTime();
	}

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
