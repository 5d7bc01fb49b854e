/*
 * Stand-in for the Magma platform's base of features made of several geometries: its children,
 * and the outline of generateCoordinates, which build adds as a polygon child.
 */
package com.enterprisehorizons.magma.geom;

import java.util.ArrayList;
import java.util.List;

import com.enterprisehorizons.magma.models.FeatureRenderingException;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.PolygonFeature;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;

public abstract class BaseMultiGeometryFeature extends SimpleFeature {

	private static final long serialVersionUID = 1L;

	private final List<SimpleFeature> children = new ArrayList<SimpleFeature>();

	public BaseMultiGeometryFeature(String name) {
		super(name);
	}

	public BaseMultiGeometryFeature(String name, GeoCanvas canvas) {
		super(name, canvas);
	}

	public BaseMultiGeometryFeature(String name, SimpleFeature feature) {
		super(name, feature);
	}

	protected abstract Coordinate[] generateCoordinates();

	public void build() throws FeatureRenderingException {
		Coordinate[] coordinates = generateCoordinates();
		if (coordinates == null) {
			throw new FeatureRenderingException(getName() + " has no coordinates");
		}
		addChild(new PolygonFeature(getName(), coordinates));
	}

	public void addChild(SimpleFeature child) {
		children.add(child);
	}

	public SimpleFeature getChild(int index) {
		return children.get(index);
	}

	public List<SimpleFeature> getChildren() {
		return children;
	}

	public String toString() {
		StringBuilder out = new StringBuilder(super.toString());
		for (SimpleFeature child : children) {
			out.append("\n  ").append(child.toString().replace("\n", "\n  "));
		}
		return out.toString();
	}
}
