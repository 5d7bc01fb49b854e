/*
 * Stand-in for the Magma platform's PI notification: what the PI notification service tells its
 * listeners of a notification that fired.
 */
package com.dalrario.pi.notification;

public class PINotificationBean {

	private String type;

	private String name;

	private String description;

	private String target;

	private String startTime;

	private String endTime;

	private String triggerTime;

	private String state;

	private String esclationLevel;

	private String priority;

	private String notificationId;

	private String notificationInstanceId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(String triggerTime) {
		this.triggerTime = triggerTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getEsclationLevel() {
		return esclationLevel;
	}

	public void setEsclationLevel(String esclationLevel) {
		this.esclationLevel = esclationLevel;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotificationInstanceId() {
		return notificationInstanceId;
	}

	public void setNotificationInstanceId(String notificationInstanceId) {
		this.notificationInstanceId = notificationInstanceId;
	}
}
