/*
 * Stand-in for the Magma platform's base of geo features: a named feature at a point, drawn in
 * its own style or in a global style, with an altitude mode.
 */
package com.enterprisehorizons.magma.models;

import java.io.Serializable;

import com.enterprisehorizons.magma.models.util.Coordinate;
import com.enterprisehorizons.magma.models.util.FeatureStyle;

public class SimpleFeature implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private Coordinate point;

	private FeatureStyle featureStyle;

	private String globalStyleId;

	private String altitudeMode;

	public SimpleFeature(String name) {
		this.name = name;
	}

	public SimpleFeature(String name, GeoCanvas canvas) {
		this(name);
	}

	/** A feature of that name at the point and in the style of the given one. */
	public SimpleFeature(String name, SimpleFeature feature) {
		this(name);
		point = feature.point;
		featureStyle = feature.featureStyle;
		globalStyleId = feature.globalStyleId;
		altitudeMode = feature.altitudeMode;
	}

	public String getName() {
		return name;
	}

	public Coordinate getPoint() {
		return point;
	}

	public void setPoint(Coordinate point) {
		this.point = point;
	}

	public FeatureStyle getFeatureStyle() {
		return featureStyle;
	}

	public void setFeatureStyle(FeatureStyle featureStyle) {
		this.featureStyle = featureStyle;
	}

	public String getGlobalStyleId() {
		return globalStyleId;
	}

	public void setGlobalStyleId(String globalStyleId) {
		this.globalStyleId = globalStyleId;
	}

	/** Draws the feature in the global style of that id instead of a style of its own. */
	public void useGlobalStyle(String id) {
		featureStyle = null;
		globalStyleId = id;
	}

	public String getAltitudeMode() {
		return altitudeMode;
	}

	public void setAltitudeMode(String altitudeMode) {
		this.altitudeMode = altitudeMode;
	}

	public String toString() {
		return getClass().getSimpleName() + " " + name + (point == null ? "" : " at " + point)
				+ (altitudeMode == null ? "" : " " + altitudeMode)
				+ (featureStyle != null ? " style " + featureStyle : globalStyleId != null ? " global style " + globalStyleId : "");
	}
}
