/*
 * Stand-in for the Magma platform's URL helpers: request values decoded from URL encoding.
 */
package com.enterprisehorizons.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class URLUtils {

	/** The value with its URL encoding (UTF-8) undone; null stays null. */
	public static String decode(String value) {
		return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}
}
