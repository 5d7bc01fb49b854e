/*
 * Holds a string, a double, an int and a Date on top of the base Artifact, with no location of its
 * own. Each field is reached only through its getter and setter, whose bean names such as
 * strAttribute are how a CEP statement or listener would read them.
 */
package com.dalrario.custimplrefernces.artifacts;

import com.enterprisehorizons.magma.designtime.artifact.Artifact;

import java.util.Date;

public class TestArtifact extends Artifact {
    private static final long serialVersionUID = 1L;

    private String strAttribute;

    private double doubleAttribute;

    private int intAttribute;

    private Date dateAttribute;

    /**
     * Leaves both object fields null and both numbers zero until the setters run.
     */
    public TestArtifact() {

    }

    public TestArtifact(String strAttribute, double doubleAttribute, int intAttribute, Date dateAttribute) {
        this.strAttribute = strAttribute;
        this.doubleAttribute = doubleAttribute;
        this.intAttribute = intAttribute;
        this.dateAttribute = dateAttribute;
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
