/*
 * Builds a cone-like solid from extruded cylinders that all stand on the feature's point, then
 * stitches side faces between neighbouring rings. build makes the upper and lower cylinders, plus
 * a center one only when its radius and height are both positive, and passes each adjacent pair to
 * addFeatures. addFeatures walks the upper ring's outline and adds one FreeStylePolygon face per
 * vertex. Styling follows the parent: a set feature style is copied onto the parts, otherwise the
 * global style id is used. Set the ring sizes before build runs, since build reads them.
 */
package com.dalrario.geofeature.custom;

import com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature;
import com.enterprisehorizons.magma.geom.ExtrudedArc;
import com.enterprisehorizons.magma.geom.ExtrudedCylinder;
import com.enterprisehorizons.magma.models.FeatureRenderingException;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.IAutoGeoAlignable;
import com.enterprisehorizons.magma.models.PolygonFeature;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;
import com.enterprisehorizons.magma.models.util.FeatureStyle;

public class Cone extends BaseMultiGeometryFeature implements IAutoGeoAlignable {
    private static final long serialVersionUID = 3604309729274066218L;

    /**
     * Constructs a new Cone geo feature.
     *
     * @param name
     */
    public Cone(String name, GeoCanvas canvas) {
        super(name, canvas);
    }

    /**
     * Constructs a new Cone geo feature.
     *
     * @param name
     */
    public Cone(String name, SimpleFeature feature) {
        super(name, feature);
    }

    /**
     * Constructs a new Cone geo feature.
     *
     * @param name
     */
    public Cone(String name) {
        super(name);
    }

    /**
     * Radius and height of each of the three rings; the center pair is only used when both of its
     * values are above zero.
     */
    private int upperRingRadius;
    private int upperRingHeight;
    private int centerRingRadius;
    private int centerRingHeight;
    private int lowerRingRadius;
    private int lowerRingHeight;

    /**
     * @return the upperRingRadius
     */
    public int getUpperRingRadius() {
        return upperRingRadius;
    }

    /**
     * @param upperRingRadius the upperRingRadius to set
     */
    public void setUpperRingRadius(int upperRingRadius) {
        this.upperRingRadius = upperRingRadius;
    }

    /**
     * @return the lowerRingRadius
     */
    public int getLowerRingRadius() {
        return lowerRingRadius;
    }

    /**
     * @param lowerRingRadius the lowerRingRadius to set
     */
    public void setLowerRingRadius(int lowerRingRadius) {
        this.lowerRingRadius = lowerRingRadius;
    }

    /**
     * @return the upperRingHeight
     */
    public int getUpperRingHeight() {
        return upperRingHeight;
    }

    /**
     * @param upperRingHeight the upperRingHeight to set
     */
    public void setUpperRingHeight(int upperRingHeight) {
        this.upperRingHeight = upperRingHeight;
    }

    /**
     * @return the lowerRingHeight
     */
    public int getLowerRingHeight() {
        return lowerRingHeight;
    }

    /**
     * @param lowerRingHeight the lowerRingHeight to set
     */
    public void setLowerRingHeight(int lowerRingHeight) {
        this.lowerRingHeight = lowerRingHeight;
    }

    /**
     * @return the centerRingRadius
     */
    public int getCenterRingRadius() {
        return centerRingRadius;
    }

    /**
     * @param centerRingRadius the centerRingRadius to set
     */
    public void setCenterRingRadius(int centerRingRadius) {
        this.centerRingRadius = centerRingRadius;
    }

    /**
     * @return the centerRingHeight
     */
    public int getCenterRingHeight() {
        return centerRingHeight;
    }

    /**
     * @param centerRingHeight the centerRingHeight to set
     */
    public void setCenterRingHeight(int centerRingHeight) {
        this.centerRingHeight = centerRingHeight;
    }

    /* (non-Javadoc)
     * @see com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature#build()
     */
    @Override
    public void build() throws FeatureRenderingException {
        ExtrudedArc upper = new ExtrudedCylinder(this.getName(), getPoint(),
                                                 getUpperRingRadius(), getUpperRingHeight());
        this.addChild(upper);
        ExtrudedCylinder center = null;
        // With no center ring, the faces run straight from the upper ring to the lower ring.
        if (centerRingRadius > 0 && centerRingHeight > 0) {
            center = new ExtrudedCylinder(this.getName(), getPoint(),
                                                getCenterRingRadius(), getCenterRingHeight());
        }
        ExtrudedArc lower = new ExtrudedCylinder(this.getName(), getPoint(),
                                                 getLowerRingRadius(), getLowerRingHeight());
        this.addChild(lower);
        // Faces join upper to center and then center to lower, so the side surface passes through
        // the middle ring.
        if (null != center) {
            addFeatures(upper, center);
            addFeatures(center, lower);
        } else {
            addFeatures(upper, lower);
        }
        // Only the upper and lower cylinders are styled here; addFeatures styles the side faces
        // itself.
        if (this.getFeatureStyle() != null) {
            upper.setFeatureStyle(this.getFeatureStyle());
            lower.setFeatureStyle(this.getFeatureStyle());
        } else {
            upper.useGlobalStyle(this.getGlobalStyleId());
            lower.useGlobalStyle(this.getGlobalStyleId());
        }
    }

    private void addFeatures(ExtrudedArc upper, ExtrudedArc lower) {
        // Reads the outline of each cylinder's first child, which must be a PolygonFeature or the
        // cast fails.
        Coordinate[] upperCoordinates = ((PolygonFeature) upper.getChild(0)).getLineCorrdinates(),
                     lowerCoordinates = ((PolygonFeature) lower.getChild(0)).getLineCorrdinates();
        // A null outline counts as length 0, so a null upper outline adds no faces.
        int upperLen = null == upperCoordinates ? 0 : upperCoordinates.length,
            lowerLen = null == lowerCoordinates ? 0 : lowerCoordinates.length,
            idx = 0;
        FeatureStyle singleStyle = null;
        // One copy of the parent style with line width 0 is shared by every face made in this
        // call.
        if (this.getFeatureStyle() != null) {
            singleStyle = new FeatureStyle();
            singleStyle.setStyle(this.getFeatureStyle());
            singleStyle.setLineWidth(0);
        }
        for (idx = 0; idx < upperLen; idx++) {
            int i = 0;
            // A lower outline of one point is an apex, so each face is a closed triangle of 4
            // coordinates; otherwise it is a closed quad of 5.
            Coordinate[] cords = new Coordinate[(1 == lowerLen) ? 4 : 5];
            cords[i++] = upperCoordinates[idx];
            // The last vertex wraps to index 0. With upperLen 4 and idx 3, the face joins
            // upper[3], upper[0], lower[0] and lower[3].
            cords[i++] = upperCoordinates[(idx == upperLen - 1) ? 0 : idx + 1];
            if (lowerLen > 1) {
                cords[i++] = lowerCoordinates[(idx == upperLen - 1) ? 0 : idx + 1];
            }
            // With one lower point, every face meets at lower[0]; otherwise lower[idx] is used,
            // which needs at least upperLen lower points.
            cords[i++] = lowerCoordinates[(1 == lowerLen) ? 0 : idx];
            cords[i++] = upperCoordinates[idx];
            // The FreeStylePolygon constructor builds the face at once from these coordinates.
            FreeStylePolygon site = new FreeStylePolygon(this.getName(), cords);
            this.addChild(site);
            if (this.getFeatureStyle() != null) {
                site.setFeatureStyle(singleStyle);
            } else {
                site.useGlobalStyle(this.getGlobalStyleId());
            }
        }
    }

    /**
     * Returns null because the shape is given only by the children that build adds.
     */
    protected Coordinate[] generateCoordinates() {
        return null;
    }
}
