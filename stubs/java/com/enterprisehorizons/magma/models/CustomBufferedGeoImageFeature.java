/*
 * Stand-in for the Magma platform's image feature: a feature shown as an image of its width and
 * height, which the plug-in draws in createImage.
 */
package com.enterprisehorizons.magma.models;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public abstract class CustomBufferedGeoImageFeature extends SimpleFeature {

	private static final long serialVersionUID = 1L;

	private int width;

	private int height;

	public CustomBufferedGeoImageFeature(String name, GeoCanvas canvas) {
		super(name, canvas);
	}

	public CustomBufferedGeoImageFeature(String name, SimpleFeature feature) {
		super(name, feature);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public abstract void createImage(Graphics2D g);

	/** The image that createImage draws, on a transparent ground. */
	public BufferedImage getImage() {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			createImage(g);
		} finally {
			g.dispose();
		}
		return image;
	}
}
