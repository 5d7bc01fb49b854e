package com.dalrario.geofeature.custom;

import com.enterprisehorizons.magma.models.CustomBufferedGeoImageFeature;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.util.ColorUtils;
import com.enterprisehorizons.util.StringUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * Draws a gauge image: coloured pie slices over the upper half, a half-disc at the centre, a row
 * of labelled boxes below the centre line, and an arrow pointing at value.
 */
public class PathMonitorFeature extends CustomBufferedGeoImageFeature {
    
    private static final long serialVersionUID = -6224893998498281261L;
    private static final String DEFAULT_CENTER_PIE_COLOR = "#AAAAAA";
    private static final String DEFAULT_ARROW_COLOR = "#555555";
    
    /**
     * Constructs a new PathMonitorFeature.
     * 
     * @param name
     */
    public PathMonitorFeature(String name, GeoCanvas canvas) {
        super(name, canvas);
    }

    /**
     * Constructs a new PathMonitorFeature.
     * 
     * @param name
     */
    public PathMonitorFeature(String name, SimpleFeature feature) {
        super(name, feature);
    }

    private PieChartData[] pieChartData;
    private BoxData[] boxData;
    private double value;
    private double pieRadius = 200;
    private int boxHeight = 40;
    private String centrePieColor = DEFAULT_CENTER_PIE_COLOR;
    private String arrowColor = DEFAULT_ARROW_COLOR;
    private String centerText;
    /**
     * These derived defaults are computed once from the initial pieRadius and boxHeight. Radius
     * 200 gives centre radius 100, arrow length 160 and barb 20; box height 40 gives font size 20.
     * Later setters do not recompute them.
     */
    private double centrePieRadius = pieRadius / 2;
    private int fontSize = boxHeight / 2;
    private int margin = 10;
    private String textFont = "Verdana"; // default font = verdana
    private double arrowLength = pieRadius * 0.8;
    private int barb = getInt(pieRadius / 10);
    
    /**
     * @return the pieChartData
     */
    public PieChartData[] getPieChartData() {
        return pieChartData;
    }

    /**
     * @param str the pie chart data as a semicolon and comma separated string
     */
    public void setPieChartData(String str) {
        setPieChartData(processPieChartData(str));
    }

    /**
     * @param pieChartData the pieChartData to set
     */
    public void setPieChartData(PieChartData[] pieChartData) {
        this.pieChartData = pieChartData;
    }

    /**
     * @return the boxData
     */
    public BoxData[] getBoxData() {
        return boxData;
    }

    /**
     * @param str the box data as a semicolon and comma separated string
     */
    public void setBoxData(String str) {
        setBoxData(processBoxData(str));
    }
    
    /**
     * @param boxData the boxData to set
     */
    public void setBoxData(BoxData[] boxData) {
        this.boxData = boxData;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * @return the pieRadius
     */
    public double getPieRadius() {
        return pieRadius;
    }

    /**
     * @param pieRadius the pieRadius to set
     */
    public void setPieRadius(double pieRadius) {
        this.pieRadius = pieRadius;
    }

    /**
     * @return the boxHeight
     */
    public int getBoxHeight() {
        return boxHeight;
    }

    /**
     * @param boxHeight the boxHeight to set
     */
    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    /**
     * @return the centrePieColor
     */
    public String getCentrePieColor() {
        return centrePieColor;
    }

    /**
     * @param centrePieColor the centrePieColor to set
     */
    public void setCentrePieColor(String centrePieColor) {
        this.centrePieColor = centrePieColor;
    }

    /**
     * @return the arrowColor
     */
    public String getArrowColor() {
        return arrowColor;
    }

    /**
     * @param arrowColor the arrowColor to set
     */
    public void setArrowColor(String arrowColor) {
        this.arrowColor = arrowColor;
    }

    /**
     * @return the centerText
     */
    public String getCenterText() {
        return centerText;
    }

    /**
     * @param centerText the centerText to set
     */
    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    /**
     * @return the centrePieRadius
     */
    public double getCentrePieRadius() {
        return centrePieRadius;
    }

    /**
     * @param centrePieRadius the centrePieRadius to set
     */
    public void setCentrePieRadius(double centrePieRadius) {
        this.centrePieRadius = centrePieRadius;
    }

    /**
     * @return the fontSize
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * @param fontSize the fontSize to set
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * @return the margin
     */
    public int getMargin() {
        return margin;
    }

    /**
     * @param margin the margin to set
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * @return the textFont
     */
    public String getTextFont() {
        return textFont;
    }

    /**
     * @param textFont the textFont to set
     */
    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    /**
     * @return the arrowLength
     */
    public double getArrowLength() {
        return arrowLength;
    }

    /**
     * @param arrowLength the arrowLength to set
     */
    public void setArrowLength(double arrowLength) {
        this.arrowLength = arrowLength;
    }

    /**
     * @return the barb
     */
    public int getBarb() {
        return barb;
    }

    /**
     * @param barb the barb to set
     */
    public void setBarb(int barb) {
        this.barb = barb;
    }

    /**
     * This will parse the comma and semicolon separated string to an array of
     * Pie data objects.
     * 
     * @param str the given string.
     * @return PieChartData[] array of Piedata objects.
     */
    private PieChartData[] processPieChartData(String str) {
        // Each ';'-separated entry is "startAngle,pieAngle,startRange,endRange,color". An entry
        // with fewer than five fields throws ArrayIndexOutOfBoundsException, and a null string
        // throws NullPointerException.
        String[] allChartData = str.split(";");
        PieChartData[] tempPieChartData = new PieChartData[allChartData.length];
        int i = 0;
        String[] eachPieData;
        for (i = 0; i < allChartData.length; i++) {
            eachPieData = allChartData[i].split(",");
            tempPieChartData[i] = new PieChartData();
            tempPieChartData[i].setStartAngle(StringUtils.getDouble(eachPieData[0]));
            tempPieChartData[i].setPieAngle(StringUtils.getDouble(eachPieData[1]));
            tempPieChartData[i].setStartRange(StringUtils.getDouble(eachPieData[2]));
            tempPieChartData[i].setEndRange(StringUtils.getDouble(eachPieData[3]));
            tempPieChartData[i].setColor(eachPieData[4]);
        }
        return tempPieChartData;
    }
    
    /**
     * This will parse the comma and semicolon separated string to an array of
     * Box data objects.
     * 
     * @param str the given string.
     * @return BoxData[] array of box data objects.
     */
    private BoxData[] processBoxData(String str) {
        // Each ';'-separated entry is "text,color". An entry without a comma throws
        // ArrayIndexOutOfBoundsException.
        String[] boxDataStrings = str.split(";");
        BoxData[] tempBoxData = new BoxData[boxDataStrings.length];
        int i = 0;
        String[] boxDatas;
        for (i = 0; i < boxDataStrings.length; i++) {
            boxDatas = boxDataStrings[i].split(",");
            tempBoxData[i] = new BoxData();
            tempBoxData[i].setText(boxDatas[0]);
            tempBoxData[i].setColor(boxDatas[1]);
        }
        return tempBoxData;
    }
    
    private int getFontWidth(Graphics2D g, String fontName, int style, int fontSize, String str) {
        Font f = new Font(fontName, style, fontSize);
        FontMetrics fm = g.getFontMetrics(f);
        // A null string measures as zero width.
        if (null == str) {
            str = "";
        }
        return fm.stringWidth(str);
    }

    /**
     * Steps the size down by one until the text fits the width or the size reaches 0, so 0 is
     * returned when nothing fits.
     */
    private int getFittingFontSize(Graphics2D g, String fontName, int style, int fontSize, String str, int width, int height) {
        int tempWidth = getFontWidth(g, fontName, style, fontSize, str);
        while (fontSize > 0 && width < tempWidth) {
            fontSize--;
            tempWidth = getFontWidth(g, fontName, style, fontSize, str);
        }
        return fontSize;
    }

    private void drawText(Graphics2D g, String fontName, int fontSize, int offset, int startX, int startY, String str, int width, int height, String alignment) {
        // The size is fitted against the bold width but the text is drawn plain. The usable width
        // excludes the offset on both sides.
        fontSize = getFittingFontSize(g, fontName, Font.BOLD, fontSize, str, width - (2 * offset), height);
        g.setFont(new Font(fontName, Font.PLAIN, fontSize));
        // nothing to draw when no text is set
        if (null == str) {
            return;
        }
        // The baseline sits offset pixels above startY, which callers pass as the bottom edge of
        // the area.
        if (alignment.trim().equals("center")) {
            // With startX 0, offset 10, width 100 and a text width of 40, x = 0 + 10 + (100 - 40 -
            // 20) / 2 = 30.
            g.drawString(str, startX + offset + ((width - getFontWidth(g, fontName, Font.BOLD, fontSize, str) - 2 * offset) / 2), startY - offset);
        } else {
            g.drawString(str, startX + offset, startY - offset);
        }
    }

    protected void paintArrow(Graphics g1, double angle, int x, int y) {
        Graphics2D g2d = (Graphics2D) g1;
        // Moves the origin half a barb along the arrow direction from the line end. barb / 2 is
        // integer division.
        AffineTransform transformer = AffineTransform.getTranslateInstance(x
                + (barb / 2) * Math.sin(angle), y - (barb / 2)
                * Math.cos(angle));
        transformer.rotate(angle + Math.PI / 2);
        Shape arrow;
        arrow = transformer.createTransformedShape(
                createArrow(barb));
        g2d.setPaint(ColorUtils.toColor(arrowColor));
        g2d.fill(arrow);
    }

    /**
     * An equilateral triangle: a base of the given length on the x axis and the apex length·sin
     * 60° off it.
     */
    private GeneralPath createArrow(int length) {
        double ang = Math.toRadians(60);
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(length, 0);
        path.lineTo(length / 2f, (float) (length * Math.sin(ang)));
        path.lineTo(0, 0);
        return path;
    }
    
    /**
     * Rounds half up: 2.5 gives 3 and -2.5 gives -2.
     */
    private static int getInt(Double d) {
        return (int) Math.floor(d + 0.5);
    }

    public void createImage(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // The pie's bounding box starts at (1, 1), so its centre is at pieRadius + 1.
        double xpos = 1, ypos = 1;
        int len = 0, i = 0;
        len = (null == pieChartData ? 0 : pieChartData.length);
        for (i = 0; i < len; i++) {
            double startAngle = pieChartData[i].getStartAngle();
            double endAngle = pieChartData[i].getPieAngle();
            // Arc2D angles run counter-clockwise, so mirror the slice around 180 degrees
            startAngle = 180 - (startAngle + endAngle);
            g2d.setColor(ColorUtils.toColor(pieChartData[i].getColor()));
            g2d.fill(new Arc2D.Double(xpos, ypos, pieRadius * 2, pieRadius * 2,
                    startAngle, endAngle, Arc2D.PIE));
            g2d.setColor(Color.black);
            g2d.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND));
            g2d.draw(new Arc2D.Double(xpos, ypos, pieRadius * 2, pieRadius * 2,
                    startAngle, endAngle, Arc2D.PIE));
        }

        // create centre pie
        g2d.setColor(ColorUtils.toColor(centrePieColor));
        // Only the upper half-disc is drawn (0 to 180 degrees), centred on (pieRadius, pieRadius).
        g2d.fill(new Arc2D.Double(pieRadius - centrePieRadius, pieRadius
                - centrePieRadius, centrePieRadius * 2, centrePieRadius * 2,
                0, 180, Arc2D.PIE));
        g2d.setColor(Color.black);
        g2d.draw(new Arc2D.Double(pieRadius - centrePieRadius, pieRadius
                - centrePieRadius, centrePieRadius * 2, centrePieRadius * 2,
                0, 180, Arc2D.PIE));

        // create bottom Rectangles
        int boxCount = (null == boxData ? 0 : boxData.length);
        if (boxCount > 0) {
            // The boxes share the pie's diameter: radius 200 with 3 boxes gives a width of
            // round(133.3) = 133. Their top is the pie's centre line, so they cover the lower
            // half.
            int boxDisplayWidth = getInt(pieRadius * 2 / boxData.length);
            for (i = 0; i < boxCount; i++) {
                g2d.setColor(ColorUtils.toColor(centrePieColor));
                g2d.fillRect(getInt(xpos + i * boxDisplayWidth), getInt(ypos + pieRadius), boxDisplayWidth, boxHeight);
                g2d.setColor(Color.black);
                g2d.drawRect(getInt(xpos + i * boxDisplayWidth), getInt(ypos + pieRadius), boxDisplayWidth, boxHeight);
                // The box's colour is used for its text; the box fill is always the centre pie
                // colour.
                g2d.setColor(ColorUtils.toColor(boxData[i].getColor()));
                drawText(g2d, textFont, fontSize, margin,
                        getInt(xpos + i * boxDisplayWidth), getInt(ypos + pieRadius + boxHeight),
                        boxData[i].getText(), boxDisplayWidth, boxHeight, "right");
            }
        }

        // Now draw Arrow
        double startVal = 0, endVal = 0, anglePerUnit = 0, angle = 0;
        for (i = 0; i < len; i++) {
            startVal = pieChartData[i].getStartRange();
            endVal = pieChartData[i].getEndRange();
            // The first slice whose range holds value sets the angle, with the start inclusive and
            // the end exclusive. If no slice matches, angle stays 0 and the arrow points left.
            if (startVal <= value && endVal > value) {
                // then find out the angle to be rotate
                anglePerUnit = pieChartData[i].getPieAngle()
                        / (endVal - startVal);
                // The offset is measured from the slice's own startRange. Example: range 20 to
                // 40, pieAngle 90, startAngle 0 and value 30 give 4.5 × (30 - 20) = 45 degrees.
                angle = pieChartData[i].getStartAngle() + anglePerUnit
                        * (value - startVal);
                break;
            }
        }

        g2d.setColor(ColorUtils.toColor(arrowColor));
        // Draw arrow
        double x2 = pieRadius - arrowLength
                * Math.cos(Math.toRadians(angle));
        double y2 = pieRadius - arrowLength
                * Math.sin(Math.toRadians(angle));
        g2d.drawLine(getInt(pieRadius), getInt(pieRadius), getInt(x2), getInt(y2));
        paintArrow(g2d, Math.toRadians(angle), getInt(x2), getInt(y2));
        g2d.setColor(Color.black);
        // The centre text is fitted to the half-disc's diameter, with its baseline margin pixels
        // above the centre line.
        drawText(g2d, textFont, fontSize, margin,
                getInt(pieRadius - centrePieRadius), getInt(pieRadius),
                centerText, getInt(centrePieRadius * 2),
                getInt(centrePieRadius), "center");
    }
}
