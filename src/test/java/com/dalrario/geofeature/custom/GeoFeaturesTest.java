package com.dalrario.geofeature.custom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.enterprisehorizons.magma.geom.BaseMultiGeometryFeature;
import com.enterprisehorizons.magma.models.GeoCanvas;
import com.enterprisehorizons.magma.models.PolygonFeature;
import com.enterprisehorizons.magma.models.SimpleFeature;
import com.enterprisehorizons.magma.models.util.Coordinate;
import com.enterprisehorizons.magma.models.util.FeatureStyle;
import com.enterprisehorizons.magma.server.PluginRunner;

class GeoFeaturesTest {

	private static final Coordinate POINT = new Coordinate(-97.5, 35.4, 0);

	private static Coordinate[] outline(SimpleFeature feature) {
		return ((PolygonFeature) ((BaseMultiGeometryFeature) feature).getChild(0)).getLineCorrdinates();
	}

	private static Cone cone(int centerRadius, FeatureStyle style) throws Exception {
		Cone cone = new Cone("cone");
		cone.setPoint(POINT);
		cone.setUpperRingRadius(30);
		cone.setUpperRingHeight(60);
		cone.setCenterRingRadius(centerRadius);
		cone.setCenterRingHeight(30);
		cone.setLowerRingRadius(10);
		cone.setFeatureStyle(style);
		cone.setGlobalStyleId("coneStyle");
		cone.build();
		return cone;
	}

	@Test
	void coneHasOneBandOfFacesPerPairOfConsecutiveRings() throws Exception {
		List<SimpleFeature> direct = cone(0, null).getChildren();
		assertEquals(2 + 36, direct.size());
		assertEquals(0, outline(direct.get(2))[2].getAltitude());
		List<SimpleFeature> centred = cone(10, null).getChildren();
		assertEquals(2 + 2 * 36, centred.size());
		assertEquals(30, outline(centred.get(2))[2].getAltitude());
		assertEquals(5, outline(centred.get(2)).length);
		assertEquals(0, outline(centred.get(2 + 36))[2].getAltitude());
	}

	@Test
	void coneRingsTakeItsStyleAndFacesACopyWithoutOutline() throws Exception {
		FeatureStyle style = new FeatureStyle();
		style.setLineWidth(3);
		List<SimpleFeature> children = cone(0, style).getChildren();
		assertSame(style, children.get(0).getFeatureStyle());
		assertSame(style, children.get(1).getFeatureStyle());
		FeatureStyle faces = children.get(2).getFeatureStyle();
		assertNotSame(style, faces);
		assertSame(faces, children.get(37).getFeatureStyle());
		assertEquals(0, faces.getLineWidth());
		assertEquals(3, style.getLineWidth());
		for (SimpleFeature child : cone(0, null).getChildren()) {
			assertNull(child.getFeatureStyle());
			assertEquals("coneStyle", child.getGlobalStyleId());
		}
	}

	@Test
	void coneWithALowerRingOfNoRadiusEndsInTrianglesAtItsTip() throws Exception {
		Cone cone = new Cone("cone");
		cone.setPoint(POINT);
		cone.setUpperRingRadius(30);
		cone.setUpperRingHeight(60);
		cone.build();
		List<SimpleFeature> children = cone.getChildren();
		assertEquals(2 + 36, children.size());
		for (int i = 0; i < 36; i++) {
			Coordinate[] face = outline(children.get(2 + i));
			assertEquals(4, face.length);
			assertSame(outline(children.get(0))[(i + 1) % 36], face[1]);
			assertSame(outline(children.get(1))[0], face[2]);
		}
	}

	@Test
	void windSockTipLiesRadiusPlusLengthAlongOrientationWithDefaultSizes() throws Exception {
		WindSockGeoFeature sock = new WindSockGeoFeature("sock");
		sock.setPoint(POINT);
		sock.setOrientation(45);
		sock.setSockLength(-1);
		sock.build();
		Coordinate[] outline = outline(sock);
		assertEquals(4, outline.length);
		Coordinate tip = POINT.getDestinationPoint(45, 20 + 6 * 20);
		assertEquals(tip.getLongitude(), outline[2].getLongitude(), 1e-12);
		assertEquals(tip.getLatitude(), outline[2].getLatitude(), 1e-12);
	}

	@Test
	void freeStylePolygonIsItsCoordinatesRelativeToGround() {
		Coordinate[] coordinates = { POINT, new Coordinate(-97.49, 35.4, 5), new Coordinate(-97.49, 35.41, 20) };
		FreeStylePolygon polygon = new FreeStylePolygon("polygon", coordinates);
		assertArrayEquals(coordinates, outline(polygon));
		assertEquals("relativeToGround", polygon.getAltitudeMode());
	}

	@Test
	void gaugePointsTheArrowAtTheValueOrLeftOutsideEveryRange(@TempDir Path dir) throws Exception {
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("width", "404");
		pairs.put("height", "244");
		pairs.put("pieChartData", "0,90,0,50,#FF0000;90,90,50,100,#00FF00");
		pairs.put("boxData", "low,#000000;high,#000000");
		pairs.put("value", "75");
		pairs.put("out", dir.resolve("gauge.png").toString());
		PluginRunner.runFeature(PathMonitorFeature.class, pairs);
		BufferedImage image = ImageIO.read(new File(pairs.get("out")));
		assertEquals(0xFFFF0000, image.getRGB(60, 120));
		assertEquals(0xFF00FF00, image.getRGB(340, 120));
		// 75 is 135 degrees: up and right from the centre (200, 200)
		assertEquals(0xFF555555, image.getRGB(260, 139));
		assertEquals(0xFFAAAAAA, image.getRGB(140, 139));

		PathMonitorFeature gauge = new PathMonitorFeature("gauge", new GeoCanvas());
		gauge.setWidth(404);
		gauge.setHeight(244);
		gauge.setPieChartData(pairs.get("pieChartData"));
		gauge.setValue(100);
		assertEquals(0xFF555555, gauge.getImage().getRGB(120, 199));
	}

	@Test
	void gaugeMeasuresTheValueFromTheStartOfItsOwnSlice() {
		PathMonitorFeature gauge = new PathMonitorFeature("gauge", new GeoCanvas());
		gauge.setWidth(404);
		gauge.setHeight(244);
		gauge.setPieChartData("0,90,20,40,#FF0000;90,90,60,100,#00FF00");
		// 30 is halfway through the first slice, 45 degrees: up and left from the centre (200, 200)
		gauge.setValue(30);
		assertEquals(0xFF555555, gauge.getImage().getRGB(139, 139));
		// 80 is halfway through the second slice, 135 degrees
		gauge.setValue(80);
		assertEquals(0xFF555555, gauge.getImage().getRGB(261, 139));
	}
}
