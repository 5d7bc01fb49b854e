/*
 * Stand-in for the Magma platform's events to the dashboards: with no dashboard client here, a
 * fired event goes to the log.
 */
package com.dalrario.events;

import com.enterprisehorizons.util.Logger;

public class EventUtils {

	public static void fireEvent(String eventName, Object eventData) {
		Logger.info("event " + eventName + " fired" + (eventData == null ? "" : ": " + eventData), EventUtils.class);
	}
}
