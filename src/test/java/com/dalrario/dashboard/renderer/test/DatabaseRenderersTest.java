/*
 * Tests the database renderers against table dbr_dbrenderers in the platform datasource, created
 * once before all tests. Each request carries the URL-encoded query plus optional parameters. The
 * tests cover renaming the coordinates column and dropping rows outside a date window. They check
 * that search criteria join a query with or without its own WHERE in either case, that quoted and
 * backslashed values match as they are, and that date criteria shift to the datasource zone when a
 * layer asks for it. The search-input and advance-search renderers, and the messages for missing
 * or unknown parameters, are checked too.
 */
package com.dalrario.dashboard.renderer.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dalrario.custimplrefernces.renderers.CustomDBSearchInputRenderer;
import com.dalrario.db.model.util.DBDatasourceUtils;
import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.magma.server.PluginRunner;

class DatabaseRenderersTest {

	/**
	 * Expected rows show dates as MM/dd/yyyy HH:mm:ss and an apostrophe escaped as &apos;.
	 */
	private static final String ROW1 = "<attribute id=\"1\" name=\"Pump A\" logged=\"03/01/2024 08:00:00\"/>";
	private static final String ROW2 = "<attribute id=\"2\" name=\"Valve O&apos;Neil\" logged=\"03/02/2024 12:30:00\"/>";
	private static final String ROW3 = "<attribute id=\"3\" name=\"Tank C\" logged=\"03/05/2024 23:15:00\"/>";
	private static final String ROWS = "select id, name, logged from dbr_dbrenderers";

	@BeforeAll
	static void createTable() {
		// Runs once for the class; dropping the table first lets a rerun start from the same five
		// rows.
		DBAccess db = DBDatasourceUtils.getDBAccess("platform");
		db.executeUpdate("drop table if exists dbr_dbrenderers");
		db.executeUpdate("create table dbr_dbrenderers (id int, name varchar(40), load_kw double, logged datetime, geo varchar(40))");
		// Rows 4 and 5 fall in February, outside every March window. Row 5 is stored as O'Brien
		// with one trailing backslash, which the quote-and-backslash test expects back.
		db.executeUpdate("insert into dbr_dbrenderers values (1, 'Pump A', 12.5, '2024-03-01 08:00:00', '-97.1,32.7'),"
				+ " (2, 'Valve O''Neil', 3.25, '2024-03-02 12:30:00', '-97.2,32.8'), (3, 'Tank C', 40, '2024-03-05 23:15:00', '-97.3,32.9'),"
				+ " (4, 'Nowhere Well', 1, '2024-02-20 10:00:00', '-97.4,33.0'), (5, 'O''Brien\\\\', 2, '2024-02-21 10:00:00', '-97.5,33.1')");
		db.close();
	}

	/**
	 * The query is URL-encoded, so the renderer must decode it. Pairs are added after the default
	 * datasource, so passing datasource again replaces platform.
	 */
	private static Map<String, String> request(String query, String... pairs) {
		Map<String, String> request = new HashMap<String, String>();
		request.put("datasource", "platform");
		request.put("query", URLEncoder.encode(query, StandardCharsets.UTF_8));
		for (int i = 0; i < pairs.length; i += 2) {
			request.put(pairs[i], pairs[i + 1]);
		}
		return request;
	}

	/**
	 * Builds one filterbean; the value goes into the attribute unescaped, so it must not contain a
	 * double quote or an angle bracket.
	 */
	private static String criteria(String name, String type, String operator, String value) {
		return "<filtercriteria><filterbean propertyname=\"" + name + "\" propertytype=\"" + type + "\" operator=\"" + operator
				+ "\" comparatorvalue=\"" + value + "\"/></filtercriteria>";
	}

	@Test
	void rendersRowsWithTheCoordinatesColumnRenamed() throws Exception {
		String xml = PluginRunner.render(new CustomDBRenderer(),
				request("select id, load_kw, geo from dbr_dbrenderers where id = 1;", "coordinatesColumn", "geo"));
		assertEquals("<artifactdashboarddata><attributes><attribute id=\"1\" load_kw=\"12.5\" coordinates=\"-97.1,32.7\"/>"
				+ "</attributes></artifactdashboarddata>", xml);
	}

	@Test
	void dropsRowsOutsideTheDateWindowAndGivesTheirDateRange() throws Exception {
		// The window runs from 03/01 12:00 to 03/05 23:15. Row 1 at 08:00 falls before it, and row
		// 3 at exactly 23:15 is kept, so the end is inclusive. mindate and maxdate are those of
		// the kept rows.
		String xml = PluginRunner.render(new com.dalrario.custimplrefernces.renderers.CustomDBRenderer(), request(ROWS + " order by id",
				"datefield", "logged", "startdate", "03/01/2024 12:00:00", "enddate", "03/05/2024 23:15:00"));
		assertEquals("<artifactdashboarddata><attributes>" + ROW2 + ROW3 + "</attributes><mindate>03/02/2024 12:30:00</mindate>"
				+ "<maxdate>03/05/2024 23:15:00</maxdate></artifactdashboarddata>", xml);
	}

	@Test
	void appendsTheSearchCriteriaToQueriesWithAndWithoutWhere() throws Exception {
		// LIKE uses * as the wildcard; *O'N* matches only Valve O'Neil.
		String like = criteria("name", "java.lang.String", "LIKE", "*O'N*");
		assertEquals("<artifactdashboarddata><attributes>" + ROW2 + "</attributes></artifactdashboarddata>",
				PluginRunner.render(new CustomDBRenderer(), request(ROWS, "searchcriteria", like)));
		// IN 1, 3 combined with the query's own load_kw > 20 keeps only row 3 (40), since row 1's
		// 12.5 fails the existing condition.
		String in = criteria("id", "java.lang.Integer", "IN", "1, 3");
		assertEquals("<artifactdashboarddata><attributes>" + ROW3 + "</attributes></artifactdashboarddata>", PluginRunner.render(
				new com.dalrario.custimplrefernces.renderers.CustomDBRenderer(), request(ROWS + " where load_kw > 20", "searchcriteria", in)));
		// A date-only bound of 03/02/2024 with id < 3 keeps only row 1, because row 2 at 03/02
		// 12:30 is not before it.
		String before = criteria("logged", "java.util.Date", "LESSER_THAN", "03/02/2024");
		assertEquals("<artifactdashboarddata><attributes>" + ROW1 + "</attributes></artifactdashboarddata>",
				PluginRunner.render(new CustomDBRenderer(), request(ROWS + " where id < 3", "searchcriteria", before)));
	}

	@Test
	void joinsTheCriteriaToTheQuerysOwnWhereOfAnyCaseWithoutTouchingTheirValues(@TempDir Path dir) throws Exception {
		Path layer = dir.resolve("layer.xml");
		// Declares name as a string attribute of dashboard names for the renderers that read
		// attribute types from a layer.
		Files.writeString(layer, "<layer><dashboards><baseattributedashboardtype id=\"names\"><attributes><attribute name=\"name\""
				+ " type=\"java.lang.String\"/></attributes></baseattributedashboardtype></dashboards></layer>");
		for (Class<?> type : new Class<?>[] { CustomDBRenderer.class, CustomDBTZRenderer.class,
				com.dalrario.custimplrefernces.renderers.CustomDBRenderer.class, CustomDBSearchInputRenderer.class }) {
			// Each case pairs a WHERE keyword of one case with the row it must select; Nowhere
			// Well contains where, so its value must pass through unchanged.
			for (String[] where : new String[][] { { "WHERE", "3", "Tank C" }, { "where", "4", "Nowhere Well" } }) {
				Map<String, String> request = request("select id, name from dbr_dbrenderers " + where[0] + " id > 1", "ecosid", "where-join",
						"ecoexpml", layer.toString(), "dashboardid", "names", "timezone", "UTC",
						"searchcriteria", criteria("name", "java.lang.String", "EQUALS", where[2]));
				assertEquals("<artifactdashboarddata><attributes><attribute id=\"" + where[1] + "\" name=\"" + where[2] + "\"/></attributes>"
						+ "</artifactdashboarddata>", PluginRunner.render((BaseXMLRenderImpl) type.getDeclaredConstructor().newInstance(), request),
						type.getName() + " " + where[0]);
			}
		}
	}

	@Test
	void matchesACriterionValueWithQuoteAndBackslashAsItIs() throws Exception {
		// The stored name ends in one backslash; it must be matched and written back with the
		// quote escaped and the backslash as it is.
		assertEquals("<artifactdashboarddata><attributes><attribute id=\"5\" name=\"O&apos;Brien\\\"/></attributes></artifactdashboarddata>",
				PluginRunner.render(new CustomDBRenderer(), request("select id, name from dbr_dbrenderers",
						"searchcriteria", criteria("name", "java.lang.String", "EQUALS", "O'Brien\\"))));
	}

	@Test
	void showsZoneDatesInTheUserZoneAndShiftsTheirCriteriaToTheDatasourceZone(@TempDir Path dir) throws Exception {
		Path layer = dir.resolve("layer.xml");
		// Marks logged as a date to show in the user's zone, stored in a datasource at offset
		// +00:00.
		Files.writeString(layer, "<layer><dashboards><baseattributedashboardtype id=\"assets\"><attributes><attribute name=\"logged\""
				+ " type=\"java.util.Date\" options=\"isConsiderUserTimeZone=true,datasourceTimeZoneOffset=+00:00\"/>"
				+ "</attributes></baseattributedashboardtype></dashboards></layer>");
		TimeZone server = TimeZone.getDefault();
		// Sets the JVM default to UTC so the server and datasource zones agree; the old default is
		// put back in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// With the user at GMT-05:00, the bound 03/02 08:00 becomes 13:00 UTC, so row 2 at
			// 12:30 drops out. Only row 3 remains, and its 23:15 UTC is shown as 18:15.
			String xml = PluginRunner.render(new CustomDBTZRenderer(), request(ROWS, "ecosid", "zone-shift", "ecoexpml", layer.toString(),
					"dashboardid", "assets", "timezone", "GMT-05:00", "datefield", "logged",
					"searchcriteria", criteria("logged", "java.util.Date", "GREATER_THAN", "03/02/2024 08:00:00")));
			assertEquals("<artifactdashboarddata><attributes><attribute id=\"3\" name=\"Tank C\" logged=\"03/05/2024 18:15:00\"/>"
					+ "</attributes><mindate>03/05/2024 18:15:00</mindate><maxdate>03/05/2024 18:15:00</maxdate></artifactdashboarddata>", xml);
		} finally {
			TimeZone.setDefault(server);
		}
	}

	@Test
	void searchInputValuesAreTheRenderedRows() throws Exception {
		CustomDBSearchInputRenderer renderer = new CustomDBSearchInputRenderer();
		Map<String, String> request = request(ROWS + " where id = 2");
		// getValues gives only the attributes element, which a full render wraps in
		// artifactdashboarddata.
		assertEquals("<attributes>" + ROW2 + "</attributes>", renderer.getValues(request));
		assertEquals("<artifactdashboarddata><attributes>" + ROW2 + "</attributes></artifactdashboarddata>",
				PluginRunner.render(renderer, request));
	}

	@Test
	void advanceSearchRendersTheRowsOfItsDatasource() throws Exception {
		// This renderer takes a plain query under dbquery and dbdatasource, not URL-encoded, and
		// answers under sessionstatus.
		Map<String, String> request = new HashMap<String, String>();
		request.put("dbdatasource", "platform");
		request.put("dbquery", ROWS + " where id = 1");
		assertEquals("<sessionstatus><attributes>" + ROW1 + "</attributes></sessionstatus>",
				PluginRunner.render(new AdvanceSearchXMLRenderer(), request));
	}

	@Test
	void refusesMissingOrUnknownDatasourceAndQuery() {
		Map<String, String> noDatasource = request(ROWS);
		noDatasource.remove("datasource");
		Map<String, String> unknown = request(ROWS, "datasource", "nosuch");
		// The messages are compared exactly as the renderer builds them, including the space
		// inside [datasource ].
		assertEquals("Parameter [datasource ] can not be null",
				assertThrows(EHRuntimeException.class, () -> new CustomDBRenderer().renderModel(noDatasource)).getMessage());
		// A query of one space counts as missing.
		assertEquals("Parameter [query] can not be null",
				assertThrows(EHRuntimeException.class, () -> new CustomDBRenderer().renderModel(request(" "))).getMessage());
		assertEquals("Parameter [datasource] is incorrect or null",
				assertThrows(EHRuntimeException.class, () -> new CustomDBRenderer().renderModel(unknown)).getMessage());
	}
}
