/*
 * Stand-in for the Magma platform's date helpers: the members that the plug-ins call.
 */
package com.enterprisehorizons.util;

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
}
