/*
 * Stand-in for the Magma platform's extruded cylinder: the full-circle extruded arc.
 */
package com.enterprisehorizons.magma.geom;

import com.enterprisehorizons.magma.models.FeatureRenderingException;
import com.enterprisehorizons.magma.models.util.Coordinate;

public class ExtrudedCylinder extends ExtrudedArc {

	private static final long serialVersionUID = 1L;

	public ExtrudedCylinder(String name, Coordinate point, double radius, double height) throws FeatureRenderingException {
		super(name, point, radius, height, 360);
	}
}
