/*
 * Implements the notification listener callback by echoing each incoming notification to standard
 * output: first a line identifying this handler, then each bean property on its own labelled line.
 */
package com.dalrario.webservice.pi.test;

import com.enterprisehorizons.pi.IPINotificationListener;
import com.dalrario.pi.notification.PINotificationBean;

public class Cdt158 implements IPINotificationListener {

	public void receivedNotification(final PINotificationBean piNotificationBean) {
		// This line runs before the bean is read, so it still prints when a null argument makes
		// the next getter call throw a NullPointerException.
		System.out.println("Cdt158 piNotificationHandler called");
		System.out.println("type::" + piNotificationBean.getType());
		System.out.println("name::" + piNotificationBean.getName());
		System.out.println("description::" + piNotificationBean
				.getDescription());
		System.out.println("target::" + piNotificationBean.getTarget());
		System.out.println("startTime::" + piNotificationBean.getStartTime());
		System.out.println("endTime::" + piNotificationBean.getEndTime());
		System.out.println("triggerTime::" + piNotificationBean
				.getTriggerTime());
		System.out.println("state::" + piNotificationBean.getState());
		System.out.println("esclationLevel::" + piNotificationBean
				.getEsclationLevel());
		System.out.println("priority::" + piNotificationBean
				.getPriority());
		// The two identifier lines come last, after the scheduling, state and priority values.
		System.out.println("notificationId::" + piNotificationBean
				.getNotificationId());
		System.out.println("notificationInstanceId::" + piNotificationBean
				.getNotificationInstanceId());
	}
}
