package com.dalrario.geofeature.custom;

/**
 * One slice of the PathMonitorFeature gauge: the angle it starts at and the angle it spans, in
 * degrees, the range of values it stands for, and its colour.
 */
public class PieChartData {

    private double startAngle;
    private double pieAngle;
    private double startRange;
    private double endRange;
    private String color;

    /**
     * @return the startAngle
     */
    public double getStartAngle() {
        return startAngle;
    }

    /**
     * @param startAngle the startAngle to set
     */
    public void setStartAngle(double startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * @return the pieAngle
     */
    public double getPieAngle() {
        return pieAngle;
    }

    /**
     * @param pieAngle the pieAngle to set
     */
    public void setPieAngle(double pieAngle) {
        this.pieAngle = pieAngle;
    }

    /**
     * @return the startRange
     */
    public double getStartRange() {
        return startRange;
    }

    /**
     * @param startRange the startRange to set
     */
    public void setStartRange(double startRange) {
        this.startRange = startRange;
    }

    /**
     * @return the endRange
     */
    public double getEndRange() {
        return endRange;
    }

    /**
     * @param endRange the endRange to set
     */
    public void setEndRange(double endRange) {
        this.endRange = endRange;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }
}
