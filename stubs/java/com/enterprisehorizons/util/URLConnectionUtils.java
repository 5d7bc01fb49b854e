/*
 * Stand-in for the Magma platform's URL connection helpers: the text that a URL answers.
 */
package com.enterprisehorizons.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class URLConnectionUtils {

	/** The body of the URL's answer, read as UTF-8. */
	public static String readString(String url) throws IOException {
		try (InputStream in = new URL(url).openConnection().getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
