/*
 * Stand-in for the Magma platform's colour helpers: the member that the plug-ins call.
 */
package com.enterprisehorizons.util;

import java.awt.Color;

public class ColorUtils {

	/** The colour of a "#RRGGBB" string. */
	public static Color toColor(String value) {
		return Color.decode(value.trim());
	}
}
