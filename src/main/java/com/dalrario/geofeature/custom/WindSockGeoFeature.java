/*
 * Works out a four-corner wind sock outline around the feature's point. It goes one sockRadius
 * forward along orientation, then steps sideways by sockRadius to either side, and puts the tip
 * further forward at sockRadius plus sockLength. Sizes that are zero or negative are replaced by
 * defaults before use.
 */
package com.dalrario.geofeature.custom;

import com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.IAutoGeoAlignable;
import com.enterprisehorizons.magma.models.IExtrudedFeature;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class WindSockGeoFeature extends BaseMultiGeometryFeature implements
        IExtrudedFeature, IAutoGeoAlignable {

    private double sockRadius;
    private double sockLength;
    private double orientation;

    private static final long serialVersionUID = -6515187740605310700L;

    /**
     * Constructs a new WindSockGeoFeature.
     *
     * @param name
     */
    public WindSockGeoFeature(String name, GeoCanvas canvas) {
        super(name, canvas);
    }

    /**
     * Constructs a new WindSockGeoFeature.
     *
     * @param name
     */
    public WindSockGeoFeature(String name, SimpleFeature feature) {
        super(name, feature);
    }

    /**
     * Constructs a new WindSockGeoFeature.
     *
     * @param name
     */
    public WindSockGeoFeature(String name) {
        super(name);
    }

    /**
     * @return the orientation
     */
    public double getOrientation() {
        return orientation;
    }

    /**
     * @param orientation the orientation to set
     */
    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    /**
     * Returns the points in the order base, one side, tip, other side, which traces a closed kite
     * shape.
     */
    protected Coordinate[] generateCoordinates() {
        Coordinate pointer = getPoint(), end = null;
        // The defaults are stored back in the fields, so the getters return them afterwards. With
        // both values 0, the radius becomes 20 and the length 120, which puts the tip 140 from the
        // base.
        if (sockRadius <= 0) {
            sockRadius = 20;
        }
        if (sockLength <= 0) {
            sockLength = sockRadius * 6;
        }
        if (null != pointer) {
            // The side points are measured from this forward point, not from the base.
            end = pointer.getDestinationPoint(orientation, sockRadius);
            List<Coordinate> cords = new ArrayList<Coordinate>();
            cords.add(pointer);
            // Adding 90 and 270 to orientation turns the offset to each side of the sock's
            // direction.
            cords.add(end.getDestinationPoint(orientation + 90,
                    sockRadius));
            cords.add(pointer.getDestinationPoint(orientation,
                    sockRadius + sockLength));
            cords.add(end.getDestinationPoint(orientation + 270,
                    sockRadius));
            return cords.toArray(new Coordinate[cords.size()]);
        }
        // There is no point to measure from, so no outline is produced.
        return null;
    }

    /**
     * @return the sockRadius
     */
    public double getSockRadius() {
        return sockRadius;
    }

    /**
     * @param sockRadius the sockRadius to set
     */
    public void setSockRadius(double sockRadius) {
        this.sockRadius = sockRadius;
    }

    /**
     * @return the sockLength
     */
    public double getSockLength() {
        return sockLength;
    }

    /**
     * @param sockLength the sockLength to set
     */
    public void setSockLength(double sockLength) {
        this.sockLength = sockLength;
    }
}
