/*
 * Stand-in for the Magma platform's extruded arc: a polygon through the arc of the radius around
 * the point, clockwise from north, at its height above ground (a ring of no radius is that one
 * point); built when it is made.
 */
package com.enterprisehorizons.magma.geom;

import com.enterprisehorizons.magma.models.FeatureRenderingException;
import com.enterprisehorizons.magma.models.util.Coordinate;

public class ExtrudedArc extends BaseMultiGeometryFeature {

	private static final long serialVersionUID = 1L;

	/** Vertices of a full circle. */
	private static final int SEGMENTS = 36;

	private final double radius;

	private final double height;

	private final double arcAngle;

	public ExtrudedArc(String name, Coordinate point, double radius, double height, double arcAngle) throws FeatureRenderingException {
		super(name);
		this.radius = radius;
		this.height = height;
		this.arcAngle = arcAngle;
		setPoint(point);
		setAltitudeMode("relativeToGround");
		build();
	}

	/** A full circle repeats no vertex; an arc ends at its last bearing. */
	protected Coordinate[] generateCoordinates() {
		if (radius == 0) {
			return new Coordinate[] { new Coordinate(getPoint().getLongitude(), getPoint().getLatitude(), height) };
		}
		int steps = (int) Math.ceil(SEGMENTS * arcAngle / 360);
		Coordinate[] ring = new Coordinate[arcAngle >= 360 ? steps : steps + 1];
		for (int i = 0; i < ring.length; i++) {
			Coordinate c = getPoint().getDestinationPoint(arcAngle * i / steps, radius);
			ring[i] = new Coordinate(c.getLongitude(), c.getLatitude(), height);
		}
		return ring;
	}
}
