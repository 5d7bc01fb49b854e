/*
 * Stand-in for the Magma platform's logger: messages go to java.util.logging under the caller's
 * class name.
 */
package com.enterprisehorizons.util;

import java.util.logging.Level;

public class Logger {

	public static boolean isInfoEnabled(Class<?> source) {
		return logger(source).isLoggable(Level.INFO);
	}

	public static void debug(String message, Class<?> source) {
		logger(source).fine(message);
	}

	public static void info(String message, Class<?> source) {
		logger(source).info(message);
	}

	public static void warn(String message, Class<?> source) {
		logger(source).warning(message);
	}

	public static void error(String message, Class<?> source, Throwable cause) {
		logger(source).log(Level.SEVERE, message, cause);
	}

	private static java.util.logging.Logger logger(Class<?> source) {
		return java.util.logging.Logger.getLogger(source.getName());
	}
}
