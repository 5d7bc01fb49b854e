package com.dalrario.geofeature.custom;

import com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature;
import com.enterprisehorizons.magma.models.FeatureRenderingException;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.IAutoGeoAlignable;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;

/**
 * A polygon whose outline is exactly the coordinates given, placed relative to ground.
 */
public class FreeStylePolygon extends BaseMultiGeometryFeature implements IAutoGeoAlignable {

    private static final long serialVersionUID = -8417485169019329979L;
    
    /**
     * Constructs a new FreeStylePolygon geo feature.
     * 
     * @param name
     */
    public FreeStylePolygon(String name, GeoCanvas canvas) {
        super(name, canvas);
    }

    /**
     * Constructs a new FreeStylePolygon geo feature.
     * 
     * @param name
     */
    public FreeStylePolygon(String name, SimpleFeature feature) {
        super(name, feature);
    }

    /**
     * Constructs a new FreeStylePolygon geo feature.
     * 
     * @param name
     */
    public FreeStylePolygon(String name, Coordinate[] coordinates) {
        super(name);
        setCoordinates(coordinates);
        setAltitudeMode("relativeToGround");
        try {
            // Built at once so the coordinates take effect. A FeatureRenderingException is
            // swallowed, which leaves the polygon without built geometry. setCoordinates does not
            // rebuild.
            this.build();
        } catch (FeatureRenderingException e) {
            // ignore this
        }
    }

    private Coordinate[] coordinates;

    /**
     * @return the coordinates
     */
    public Coordinate[] getCoordinates() {
        return coordinates;
    }

    /**
     * @param coordinates the coordinates to set
     */
    public void setCoordinates(Coordinate[] coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    protected Coordinate[] generateCoordinates() {
        return coordinates;
    }
}
