/*
 * Tests the asset renderers on a layer whose artifact points at two CSV files written for each
 * test: an asset table with one column per year and a table of survival curves by type. It covers
 * the survival chart's series and the effective-age lookup. It checks how the simulator reorders
 * and renumbers rows for a replacement count or percentage and keeps the result per session. It
 * also checks the -1 returned when no age matches or no simulated data exists.
 */
package com.dalrario.dashboard.renderer.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.enterprisehorizons.magma.server.PluginRunner;
import com.enterprisehorizons.magma.server.SessionManager;

class DataTableRenderersTest {

	/**
	 * An instance field, so JUnit gives each test method a fresh directory and the CSV files never
	 * leak between tests.
	 */
	@TempDir
	Path dir;

	/** The request on a layer whose artifact "assets" has the asset table and its survival curves. */
	private Map<String, String> request(String sessionId) throws Exception {
		// Columns 1 and 2 hold the per-year values the simulator rewrites.
		Path assets = Files.writeString(dir.resolve("assets.csv"), "Asset,Type,Cost,Region,Install,Age,1,2\n"
				+ "A1,Pump,100,North,2014,10,11,12\nA2,Valve,50,South,1994,30,31,32\n"
				+ "A3,Pump,120,North,2019,5,6,7\nA4,Valve,60,East,2004,20,21,22\n");
		Path curves = Files.writeString(dir.resolve("survival.csv"), "Type,Age,Survival\nPump,0,1\nValve,0,1\nPump,10,0.8\n");
		Path layer = Files.writeString(dir.resolve("layer.xml"), "<layer><artifact name=\"assets\">"
				+ "<datasource name=\"assetsds\" file=\"" + assets + "\"/>"
				+ "<datasource name=\"assetsurvivalds\" file=\"" + curves + "\"/></artifact></layer>");
		Map<String, String> request = new HashMap<String, String>();
		request.put("ecosid", sessionId);
		request.put("ecoexpml", layer.toString());
		request.put("artifactname", "assets");
		return request;
	}

	/**
	 * Collects, in document order, the values of every attribute entry named name, using the
	 * name/value attribute pair of the rendered XML.
	 */
	private static List<String> column(String xml, String name) {
		List<String> values = new ArrayList<String>();
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(xml);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values;
	}

	@Test
	void survivalCurveChartHasASeriesPerTypeOfItsDataSource() throws Exception {
		Map<String, String> request = request("chart");
		request.put("typecolumn", "Type");
		// One series per type in first-seen order, each point keeping file order with its numbers
		// written as doubles.
		assertEquals("<chart><series name=\"Pump\"><point Age=\"0.0\" Survival=\"1.0\"/><point Age=\"10.0\" Survival=\"0.8\"/></series>"
				+ "<series name=\"Valve\"><point Age=\"0.0\" Survival=\"1.0\"/></series></chart>",
				PluginRunner.render(new AssetSurvivalCurveSimpleChartRenderer(), request));
	}

	@Test
	void effectiveAgeIsTheGreatestAgeUpToTheCondition() {
		assertEquals(15.0, AssetSurvivalCurveSimpleChartRenderer.getEffectiveAge(2.7));
		assertEquals(20.0, AssetSurvivalCurveSimpleChartRenderer.getEffectiveAge(3.0));
	}

	@ParameterizedTest
	@ValueSource(strings = { "replaceCount=2", "replacePercentage=60" })
	void simulatorRenumbersTheOldestRowsYearByYear(String replacement) throws Exception {
		String sessionId = "simulate-" + replacement;
		Map<String, String> request = request(sessionId);
		String[] pair = replacement.split("=");
		request.put(pair[0], pair[1]);
		String xml = PluginRunner.render(new XYearFactorSimulatorTableRenderer(), request);
		// With two replacements, A2 and A4 (ages 30 and 20) move to the end at 1.0 in year 1 and
		// 2.0 in year 2. A1 and A3 keep 11.0 and 6.0 in year 1, then drop to 1.0 in year 2. Sixty
		// percent of the four rows must give the same result.
		assertEquals(List.of("A1", "A3", "A2", "A4"), column(xml, "Asset"));
		assertEquals(List.of("11.0", "6.0", "1.0", "1.0"), column(xml, "1"));
		assertEquals(List.of("1.0", "1.0", "2.0", "2.0"), column(xml, "2"));
		// The count is read from the simulated table kept under this session id, so it reflects
		// the renumbered values.
		assertEquals(2, AssetSurvivalCurveSimpleChartRenderer.getXYearAssetCount(sessionId, 2, 1, 2));
	}

	@Test
	void simulatorWithoutACountRendersTheTableUnchanged() throws Exception {
		String xml = PluginRunner.render(new XYearFactorSimulatorTableRenderer(), request("unchanged"));
		assertEquals(List.of("A1", "A2", "A3", "A4"), column(xml, "Asset"));
		assertEquals(List.of("12.0", "32.0", "7.0", "22.0"), column(xml, "2"));
		// Without a count the rows keep file order and values, yet the table is still stored for
		// the session, so the count answers.
		assertEquals(3, AssetSurvivalCurveSimpleChartRenderer.getXYearAssetCount("unchanged", 2, 7, 32));
	}

	@Test
	void minusOneWithoutAMatchingAgeOrSimulatedData() {
		// Each of these gives -1: a condition below any listed age, a session that does not exist,
		// and an open session with no simulated table.
		assertEquals(-1.0, AssetSurvivalCurveSimpleChartRenderer.getEffectiveAge(0.5));
		assertEquals(-1, AssetSurvivalCurveSimpleChartRenderer.getXYearAssetCount("no-session", 1, 0, 100));
		SessionManager.getInstance().openSession("not-simulated");
		assertEquals(-1, AssetSurvivalCurveSimpleChartRenderer.getXYearAssetCount("not-simulated", 1, 0, 100));
	}
}
