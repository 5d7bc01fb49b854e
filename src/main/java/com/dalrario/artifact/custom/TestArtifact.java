package com.dalrario.artifact.custom;

import com.enterprisehorizons.magma.designtime.artifact.Artifact;

import java.util.Date;

/**
 * Represents a TestArtifact that extends the base {@link Artifact} .
 */
public class TestArtifact extends Artifact {
    /**
     * Serialized form version; a stream written with a different value is rejected on read, so
     * change it only when the field layout changes.
     */
    private static final long serialVersionUID = 1L;

    private String strAttribute;

    private double doubleAttribute;

    private int intAttribute;

    /**
     * Kept by reference: the setter and getter pass the same Date object, so changing it outside
     * also changes this artifact.
     */
    private Date dateAttribute;


    /**
     * Default constructor.
     */
    public TestArtifact() {

    }

    /**
     * Creates a instance of {@link TestArtifact}
     *
     * @param strAttribute    String value of the attribute
     * @param doubleAttribute Double value of the attribute
     * @param intAttribute    Integer value of the attribute
     * @param dateAttribute   Date value of the attribute
     */
    public TestArtifact(String strAttribute, double doubleAttribute, int intAttribute, Date dateAttribute) {
        // No argument is checked; a null string or date is stored as is. The no-arg form leaves
        // the numbers at 0 and the references null.
        this.strAttribute = strAttribute;
        this.doubleAttribute = doubleAttribute;
        this.intAttribute = intAttribute;
        this.dateAttribute = dateAttribute;
    }

    /**
     * Returns string value of attribute.
     */
    public String getStrAttribute() {
        return strAttribute;
    }

    /**
     * Sets String value of an attribute.
     */
    public void setStrAttribute(String strAttribute) {
        this.strAttribute = strAttribute;
    }

    /**
     * Returns double value of an attribute.
     */
    public double getDoubleAttribute() {
        return doubleAttribute;
    }

    /**
     * Sets double value of an attribute.
     */
    public void setDoubleAttribute(double doubleAttribute) {
        this.doubleAttribute = doubleAttribute;
    }

    /**
     * Returns an integer value of an attribute.
     */
    public int getIntAttribute() {
        return intAttribute;
    }

    /**
     * Sets integer value of an attribute.
     */
    public void setIntAttribute(int intAttribute) {
        this.intAttribute = intAttribute;
    }

    /**
     * Returns date value of an attribute.
     */
    public Date getDateAttribute() {
        return dateAttribute;
    }

    /**
     * Sets date value of an attribute.
     */
    public void setDateAttribute(Date dateAttribute) {
        this.dateAttribute = dateAttribute;
    }
}
