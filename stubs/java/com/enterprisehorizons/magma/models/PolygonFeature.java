/*
 * Stand-in for the Magma platform's polygon feature: a closed line through its coordinates.
 */
package com.enterprisehorizons.magma.models;

import java.util.Arrays;

import com.enterprisehorizons.magma.models.util.Coordinate;

public class PolygonFeature extends SimpleFeature {

	private static final long serialVersionUID = 1L;

	private final Coordinate[] lineCoordinates;

	public PolygonFeature(String name, Coordinate[] lineCoordinates) {
		super(name);
		this.lineCoordinates = lineCoordinates;
	}

	public Coordinate[] getLineCorrdinates() {
		return lineCoordinates;
	}

	public String toString() {
		return super.toString() + " " + Arrays.toString(lineCoordinates);
	}
}
