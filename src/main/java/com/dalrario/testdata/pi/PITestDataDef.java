/*
 * Serializable holder for one tag's test-data settings: a value range, a thread group and a thread
 * interval, each read and written through plain getters and setters.
 */
package com.dalrario.testdata.pi;

import java.io.Serializable;

public class PITestDataDef implements Serializable {
	private static final long serialVersionUID = -3591536892989736599L;

	private String tag;
	
	/**
	 * The setters store values as given, with no check that minValue is at most maxValue.
	 */
	private double minValue;
	
	private double maxValue;
	
	private int threadGroup;
	
	private double threadInterval;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public int getThreadGroup() {
		return threadGroup;
	}

	public void setThreadGroup(int threadGroup) {
		this.threadGroup = threadGroup;
	}

	public double getThreadInterval() {
		return threadInterval;
	}

	public void setThreadInterval(double threadInterval) {
		this.threadInterval = threadInterval;
	}
}
