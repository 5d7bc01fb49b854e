/*
 * Holds a string, a double, an int and a Date together with a location kept by GeoArtifact. The
 * four values are plain fields with bean getters and setters, while the location is set only
 * through the inherited setCoordinates.
 */
package com.dalrario.custimplrefernces.artifacts;

import com.enterprisehorizons.magma.designtime.artifact.GeoArtifact;

import java.util.Date;

public class TestGeoArtifact extends GeoArtifact {
    private static final long serialVersionUID = 1L;

    private String strAttribute;

    private double doubleAttribute;

    private int intAttribute;

    private Date dateAttribute;

    /**
     * A no-arg instance has null strAttribute and dateAttribute, zero numbers and no coordinates
     * set by this class.
     */
    public TestGeoArtifact() {

    }

    /**
     * Coordinates are handed to the inherited setCoordinates only after the four fields are
     * assigned.
     */
    public TestGeoArtifact(String strAttribute, double doubleAttribute, int intAttribute, Date dateAttribute, String coordinates) {
        this.strAttribute = strAttribute;
        this.doubleAttribute = doubleAttribute;
        this.intAttribute = intAttribute;
        this.dateAttribute = dateAttribute;
        setCoordinates(coordinates);
    }

    public String getStrAttribute() {
        return strAttribute;
    }

    public void setStrAttribute(String strAttribute) {
        this.strAttribute = strAttribute;
    }

    public double getDoubleAttribute() {
        return doubleAttribute;
    }

    public void setDoubleAttribute(double doubleAttribute) {
        this.doubleAttribute = doubleAttribute;
    }

    public int getIntAttribute() {
        return intAttribute;
    }

    public void setIntAttribute(int intAttribute) {
        this.intAttribute = intAttribute;
    }

    public Date getDateAttribute() {
        return dateAttribute;
    }

    public void setDateAttribute(Date dateAttribute) {
        this.dateAttribute = dateAttribute;
    }

}
