/*
 * Stand-in for the Magma platform's reflection helpers.
 */
package com.enterprisehorizons.util;

import java.lang.reflect.Array;

public class ReflectionUtils {

	/** A new array of that component type and length. */
	public static Object createArray(Class<?> componentType, int length) {
		return Array.newInstance(componentType, length);
	}
}
