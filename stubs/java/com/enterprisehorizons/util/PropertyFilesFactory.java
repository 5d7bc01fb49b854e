/*
 * Stand-in for the Magma platform's settings files: properties files read once from the classpath.
 */
package com.enterprisehorizons.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyFilesFactory {

	private static final PropertyFilesFactory INSTANCE = new PropertyFilesFactory();

	private final Map<String, Properties> files = new ConcurrentHashMap<String, Properties>();

	public static PropertyFilesFactory getInstance() {
		return INSTANCE;
	}

	/** The value of the key in the properties file of that name; null when either is missing. */
	public String getProperty(String fileName, String key) {
		return files.computeIfAbsent(fileName, PropertyFilesFactory::load).getProperty(key);
	}

	private static Properties load(String fileName) {
		Properties props = new Properties();
		try (InputStream in = PropertyFilesFactory.class.getResourceAsStream("/" + fileName)) {
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(fileName + " can not be read", e);
		}
		return props;
	}
}
