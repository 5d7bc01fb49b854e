/*
 * Stand-in for the Magma platform's feature style: the line width that the plug-ins set, and
 * setStyle to copy another style.
 */
package com.enterprisehorizons.magma.models.util;

import java.io.Serializable;

public class FeatureStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lineWidth = 1;

	public void setStyle(FeatureStyle style) {
		lineWidth = style.lineWidth;
	}

	public double getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String toString() {
		return "lineWidth=" + lineWidth;
	}
}
