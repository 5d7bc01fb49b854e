/*
 * Stand-in for the Magma platform's string helpers: the members that the plug-ins call.
 */
package com.enterprisehorizons.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

	/** True for null and for a value whose text is blank. */
	public static boolean isNull(Object value) {
		return value == null || value.toString().trim().length() == 0;
	}

	/** The whole part of the number that the value's text holds; 0 for null or text that is no number. */
	public static int getInt(Object value) {
		try {
			return value == null ? 0 : (int) Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The number that the text holds; 0 for null or text that is no number. */
	public static double getDouble(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Splits on commas. */
	public static String[] split(String value) {
		return split(value, ",");
	}

	/** Splits on the delimiter, keeping empty fields; null gives null. */
	public static String[] split(String value, String delimiter) {
		if (value == null) {
			return null;
		}
		List<String> parts = new ArrayList<String>();
		int from = 0;
		int at;
		while ((at = value.indexOf(delimiter, from)) >= 0) {
			parts.add(value.substring(from, at));
			from = at + delimiter.length();
		}
		parts.add(value.substring(from));
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * The value of name in a list of name=value pairs separated by the delimiter, such as
	 * "isConsiderUserTimeZone=true,datasourceTimeZoneOffset=-05:00"; null when it is not there.
	 */
	public static String getPropertyValue(String name, String delimiter, String properties) {
		if (properties == null) {
			return null;
		}
		for (String pair : split(properties, delimiter)) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
				return pair.substring(eq + 1).trim();
			}
		}
		return null;
	}

	/** The name made fit for an XML attribute name: other characters become '_'. */
	public static String toXMLAttribute(String name) {
		StringBuilder out = new StringBuilder(name.trim());
		for (int i = 0; i < out.length(); i++) {
			char c = out.charAt(i);
			boolean ok = i == 0 ? Character.isLetter(c) || c == '_' : Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
			if (!ok) {
				out.setCharAt(i, '_');
			}
		}
		return out.toString();
	}
}
