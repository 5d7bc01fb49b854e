/*
 * Stand-in for the Magma platform's PI notification listener: what the PI notification service calls.
 */
package com.enterprisehorizons.pi;

import com.dalrario.pi.notification.PINotificationBean;

public interface IPINotificationListener {

	void receivedNotification(PINotificationBean piNotificationBean);
}
