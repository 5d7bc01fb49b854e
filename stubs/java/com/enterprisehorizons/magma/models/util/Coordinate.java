/*
 * Stand-in for the Magma platform's coordinate: longitude and latitude in degrees, altitude in
 * metres, and the point a distance away on a sphere of the earth's mean radius.
 */
package com.enterprisehorizons.magma.models.util;

import java.io.Serializable;

public class Coordinate implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final double EARTH_RADIUS = 6371008.8;

	private final double longitude;

	private final double latitude;

	private final double altitude;

	public Coordinate(double longitude, double latitude, double altitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	/** The point at that distance in metres along the great circle of that bearing (degrees from north), at the same altitude. */
	public Coordinate getDestinationPoint(double bearing, double distance) {
		double d = distance / EARTH_RADIUS, b = Math.toRadians(bearing), lat = Math.toRadians(latitude);
		double lat2 = Math.asin(Math.sin(lat) * Math.cos(d) + Math.cos(lat) * Math.sin(d) * Math.cos(b));
		double dlon = Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat), Math.cos(d) - Math.sin(lat) * Math.sin(lat2));
		return new Coordinate((longitude + Math.toDegrees(dlon) + 540) % 360 - 180, Math.toDegrees(lat2), altitude);
	}

	public String toString() {
		return longitude + "," + latitude + "," + altitude;
	}
}
