/*
 * Stand-in for the Magma platform's geo artifact: an artifact placed at a point, with the
 * great-circle distance to another.
 */
package com.enterprisehorizons.magma.designtime.artifact;

import com.enterprisehorizons.util.StringUtils;

public class GeoArtifact extends Artifact {

	private static final long serialVersionUID = 1L;

	/** Mean radius of the earth in metres. */
	private static final double EARTH_RADIUS = 6371000;

	private double longitude;

	private double latitude;

	/** Takes "longitude,latitude[,altitude]" in degrees. */
	public void setCoordinates(String coordinates) {
		String[] parts = StringUtils.split(coordinates);
		longitude = Double.parseDouble(parts[0].trim());
		latitude = Double.parseDouble(parts[1].trim());
	}

	/** Metres from this artifact to the other along the sphere (haversine). */
	public double getDistance(GeoArtifact other) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(other.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(other.longitude - longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
