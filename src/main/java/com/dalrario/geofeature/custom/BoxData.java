package com.dalrario.geofeature.custom;

/**
 * One labelled box below the PathMonitorFeature gauge: its text and the colour of the text.
 */
public class BoxData {

    private String text;
    private String color;

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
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
