/*
 * Renders dashboard plugins through PluginRunner and checks the XML each one returns. The
 * date-series charts must give four categories of fifty dated values, with the date and value
 * ranges stated on the root. That date order must also hold when forty renders run at once. The
 * meter and category renderers are compared with fixed shapes. The multi-needle chart reads its
 * dashboard from a layer file written to a temporary directory, and its error cases return a
 * message element rather than throwing.
 */
package com.dalrario.dashboard.renderer.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.magma.server.PluginRunner;

class ChartAndModelRenderersTest {

	/**
	 * Milliseconds in one day.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Builds the renderer by class name through its no-argument constructor, so parameterized
	 * tests can name classes from either package; the rendered string is parsed with dom4j and its
	 * root returned.
	 */
	private static Element render(String renderer, Map<String, String> request) throws Exception {
		BaseXMLRenderImpl plugin = (BaseXMLRenderImpl) Class.forName(renderer).getDeclaredConstructor().newInstance();
		return DocumentHelper.parseText(PluginRunner.render(plugin, request)).getRootElement();
	}

	@ParameterizedTest
	@CsvSource({ "com.dalrario.dashboard.renderer.test.CustomDateSeriesChartRenderer, false",
			"com.dalrario.custimplrefernces.renderers.CustomDateSeriesChartRenderer, false",
			"com.dalrario.dashboard.renderer.test.CustomTZDateSeriesChartRenderer, true" })
	void dateSeriesGivesFourCategoriesOfFiftyDatedValuesWithTheirRanges(String renderer, boolean inUserZone) throws Exception {
		// Picks a zone that differs from the JVM default: Asia/Kolkata when the default's raw
		// offset is zero, UTC otherwise.
		String zone = TimeZone.getDefault().getRawOffset() == 0 ? "Asia/Kolkata" : "UTC";
		long now = System.currentTimeMillis();
		// Only the renderer that shows dates in the user's zone moves its first date, by the gap
		// between the two zones' offsets now; with a UTC default and Asia/Kolkata that is
		// +19,800,000 ms (5 h 30 min).
		long shift = inUserZone ? TimeZone.getTimeZone(zone).getOffset(now) - TimeZone.getDefault().getOffset(now) : 0;
		Element root = render(renderer, Collections.singletonMap("timezone", zone));
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss,SSS");
		long mindate = format.parse(root.elementText("mindate")).getTime();
		long maxdate = format.parse(root.elementText("maxdate")).getTime();
		// The first date must lie within one minute of the current time, after the zone shift.
		assertTrue(Math.abs(mindate - now - shift) < 60000, root.elementText("mindate"));
		// The span from first to last date must be 147 days, within one hour and one minute.
		assertTrue(Math.abs(maxdate - mindate - 147 * DAY) < 3600000 + 60000, root.elementText("maxdate"));
		List<Element> series = root.elements("chartdata");
		assertEquals(4, series.size());
		// Starting at the ends of the allowed range [0, 1000), these hold the true greatest and
		// least value over all 200 points after the loop.
		double greatest = 0;
		double least = 1000;
		for (int i = 0; i < 4; i++) {
			assertEquals("Category " + i, series.get(i).elementText("name"));
			List<Element> points = series.get(i).elements("dateseriesdata");
			assertEquals(50, points.size());
			for (Element point : points) {
				long date = format.parse(point.elementText("date")).getTime();
				// Each date must lie between mindate and maxdate, with one minute of slack past
				// maxdate.
				assertTrue(date >= mindate && date <= maxdate + 60000, point.elementText("date"));
				double value = Double.parseDouble(point.elementText("value"));
				assertTrue(value >= 0 && value < 1000, point.elementText("value"));
				greatest = Math.max(greatest, value);
				least = Math.min(least, value);
			}
		}
		// The root's maxvalue and minvalue must match the extremes over every series exactly, not
		// just a bound on them.
		assertEquals(greatest, Double.parseDouble(root.attributeValue("maxvalue")));
		assertEquals(least, Double.parseDouble(root.attributeValue("minvalue")));
		// The last point of the last series must fall within a minute of maxdate.
		long last = format.parse(series.get(3).elements("dateseriesdata").get(49).elementText("date")).getTime();
		assertTrue(Math.abs(last - maxdate) < 60000);
	}

	@Test
	void dateSeriesRenderedAtOnceKeepEachSeriesInDateOrder() throws Exception {
		// Forty renders on four threads make calls to the same renderer class overlap, so date
		// order is checked under concurrent use.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Element>> renders = new ArrayList<Future<Element>>();
		for (int i = 0; i < 40; i++) {
			renders.add(pool.submit(() -> render(CustomTZDateSeriesChartRenderer.class.getName(), Collections.singletonMap("timezone", "UTC"))));
		}
		// shutdown lets the queued renders finish; each get below waits for its render and
		// rethrows a failure wrapped in an ExecutionException.
		pool.shutdown();
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss,SSS");
		for (Future<Element> chart : renders) {
			for (Element series : chart.get().elements("chartdata")) {
				// Starting at 0 lets the first point pass; each later point must be no earlier
				// than the one before it.
				long previous = 0;
				for (Element point : series.elements("dateseriesdata")) {
					long date = format.parse(point.elementText("date")).getTime();
					assertTrue(date >= previous, point.elementText("date"));
					previous = date;
				}
			}
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "com.dalrario.dashboard.renderer.test.CustomMeterChartRenderer",
			"com.dalrario.custimplrefernces.renderers.CustomMeterChartRenderer" })
	void meterChartGivesFourValuesUnderAHundred(String renderer) throws Exception {
		Element root = render(renderer, Collections.<String, String>emptyMap());
		assertEquals("aggregateddashboarddata", root.getName());
		List<Element> attributes = root.elements("aggregatedattribute");
		assertEquals(4, attributes.size());
		for (int i = 0; i < 4; i++) {
			// Attributes are named value1 to value4 in order, each with a value in [0, 100).
			assertEquals("value" + (i + 1), attributes.get(i).attributeValue("name"));
			double value = Double.parseDouble(attributes.get(i).attributeValue("value"));
			assertTrue(value >= 0 && value < 100, attributes.get(i).attributeValue("value"));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "com.dalrario.dashboard.renderer.test.CustomDashboardCategoryRenderer",
			"com.dalrario.custimplrefernces.renderers.CustomDashboardCategoryRenderer" })
	void categoryRendererGivesTheTagsTree(String renderer) throws Exception {
		// Compared as serialized XML, so element order, ids and text must match exactly.
		assertEquals("<category id=\"0\"><label>Tags</label>"
				+ "<category id=\"1\"><label>Sinusoid</label><pitag>SINUSOID</pitag></category>"
				+ "<category id=\"2\"><label>Sinusoidu</label><pitag>SINUSOIDU</pitag></category></category>",
				render(renderer, Collections.<String, String>emptyMap()).asXML());
	}

	/**
	 * Turns alternating key and value arguments into a request; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> request(String... pairs) {
		Map<String, String> request = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			request.put(pairs[i], pairs[i + 1]);
		}
		return request;
	}

	/**
	 * Writes a layer file holding one multi-needle meter dashboard, meters, whose three needles
	 * start at 1, 2 and 3, and returns its path.
	 */
	private static Path layer(Path dir) throws Exception {
		return Files.writeString(dir.resolve("layer.xml"), "<layer><dashboards>"
				+ "<multineedlemeterchartdashboard id=\"meters\"><valuestypedef>"
				+ "<valuetypedef value=\"1\"/><valuetypedef value=\"2\"/><valuetypedef value=\"3\"/>"
				+ "</valuestypedef></multineedlemeterchartdashboard></dashboards></layer>");
	}

	@Test
	void multiChartSetsTheFirstTwoNeedlesOfTheSessionsDashboard(@TempDir Path dir) throws Exception {
		// For session multi-ok the first two needles come back as 500 and 1000 while the third
		// keeps its layer value 3.
		Element root = render(MultiChartCustomRenderer.class.getName(),
				request("ecosid", "multi-ok", "ecoexpml", layer(dir).toString(), "dashboardid", "meters"));
		assertEquals("multineedlemeterchartdashboard", root.getName());
		assertEquals("meters", root.elementText("id"));
		List<Element> values = root.element("valuestypedef").elements("valuetypedef");
		assertEquals("500", values.get(0).elementText("value"));
		assertEquals("1000", values.get(1).elementText("value"));
		assertEquals("3", values.get(2).elementText("value"));
	}

	@Test
	void multiChartErrorPathsGiveTheirMessage(@TempDir Path dir) throws Exception {
		String layer = layer(dir).toString();
		// Each row is the expected message followed by the request's key and value pairs: no
		// session id, then no dashboard id, then an unknown dashboard.
		String[][] cases = { { "User session has expired", "dashboardid", "meters" },
				{ "Dashboard id can not be null", "ecosid", "multi-noid", "ecoexpml", layer },
				{ "Unable to find dashboard with name = [gauges].", "ecosid", "multi-unknown", "ecoexpml", layer, "dashboardid", "gauges" } };
		for (String[] c : cases) {
			Element root = render(MultiChartCustomRenderer.class.getName(), request(Arrays.copyOfRange(c, 1, c.length)));
			// Errors come back as a dashboardroot element carrying the text, not as an exception.
			assertEquals("dashboardroot", root.getName());
			assertEquals(c[0], root.elementText("errormessage"));
		}
	}
}
