/*
 * Tests the Excel renderers and ExcelAnnotationProvider on .xls workbooks built with Apache POI in
 * a temporary directory shared by the class. The plain renderer writes each row with its dates
 * formatted, and each search operator keeps only the rows whose cell passes. The temporal renderer
 * writes each dated row once within an inclusive start and end window. The annotation provider
 * reads a chosen sheet and header row. A file that is not a workbook must raise
 * EHRuntimeException.
 */
package com.dalrario.dashboard.renderer.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import com.dalrario.magma.dashboard.annotation.ExcelAnnotationProvider;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.magma.server.PluginRunner;

class ExcelPluginsTest {

	private static final String[] EXCEL = { "com.dalrario.dashboard.renderer.test.CustomExcelRenderer",
			"com.dalrario.custimplrefernces.renderers.CustomExcelRenderer" };

	/**
	 * Static, so all tests share one directory and each workbook call rewrites its file by name.
	 */
	@TempDir
	static Path dir;

	static Date date(String text) throws Exception {
		// Parsed in the JVM's default zone, as are the date cells the renderers read back.
		return new SimpleDateFormat("MM/dd/yyyy HH:mm").parse(text);
	}

	/** A workbook whose sheet sheetIndex holds the rows from row rowIndex on. */
	static String workbook(String name, int sheetIndex, int rowIndex, Object[]... rows) throws Exception {
		// The sheets are created in order, and only the one at sheetIndex receives rows, starting
		// at rowIndex.
		HSSFWorkbook book = new HSSFWorkbook();
		CellStyle dated = book.createCellStyle();
		dated.setDataFormat(book.createDataFormat().getFormat("m/d/yy h:mm"));
		Sheet sheet = null;
		// Creates sheetIndex + 1 sheets, leaving sheet as the last one, at index sheetIndex.
		for (int s = 0; s <= sheetIndex; s++) {
			sheet = book.createSheet();
		}
		for (Object[] values : rows) {
			Row row = sheet.createRow(rowIndex++);
			for (int i = 0; i < values.length; i++) {
				Cell cell = row.createCell(i);
				if (values[i] instanceof Date) {
					cell.setCellValue((Date) values[i]);
					// The date style makes the cell read back as a date rather than as a plain
					// number.
					cell.setCellStyle(dated);
				} else if (values[i] instanceof Number) {
					cell.setCellValue(((Number) values[i]).doubleValue());
				} else {
					// Anything else takes this branch, including the null that stands for the
					// undated row of the chart workbook.
					cell.setCellValue((String) values[i]);
				}
			}
		}
		File file = dir.resolve(name).toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			book.write(out);
		}
		return file.getPath();
	}

	static String render(String renderer, String... pairs) throws Exception {
		// Alternating key and value arguments form the request; the renderer is built by class
		// name through its no-argument constructor.
		Map<String, String> request = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			request.put(pairs[i], pairs[i + 1]);
		}
		return PluginRunner.render((BaseXMLRenderImpl) Class.forName(renderer).getDeclaredConstructor().newInstance(), request);
	}

	static String table() throws Exception {
		// valve <B> checks that angle brackets are escaped in the attribute values.
		return workbook("table.xls", 0, 0, new Object[] { "Name", "Load", "Since" }, new Object[] { "pump A", 2.5, date("02/01/2024 00:00") },
				new Object[] { "valve <B>", 5, date("02/02/2024 00:00") }, new Object[] { "pump C", 7.5, date("02/03/2024 00:00") });
	}

	static String chart() throws Exception {
		// The third data row has no timestamp, so the temporal renderer must leave it out.
		return workbook("chart.xls", 0, 0, new Object[] { "timestamp", "Actual", "Forecast-60" }, new Object[] { date("01/01/2024 10:00"), 10, 11.5 },
				new Object[] { date("01/02/2024 10:00"), 20, 21.5 }, new Object[] { null, 25, 26.5 }, new Object[] { date("01/03/2024 10:00"), 30, 31.5 });
	}

	@ParameterizedTest
	@ValueSource(strings = { "com.dalrario.dashboard.renderer.test.CustomExcelRenderer", "com.dalrario.custimplrefernces.renderers.CustomExcelRenderer" })
	void excelRendererWritesEachRowWithItsDatesFormatted(String renderer) throws Exception {
		// dateFormat yyyy-MM-dd applies to Since, and Load comes back as a double, so 5 becomes
		// 5.0.
		assertEquals("<artifactdashboarddata><attributes><attribute Name=\"pump A\" Load=\"2.5\" Since=\"2024-02-01\"/>"
				+ "<attribute Name=\"valve &lt;B&gt;\" Load=\"5.0\" Since=\"2024-02-02\"/><attribute Name=\"pump C\" Load=\"7.5\" Since=\"2024-02-03\"/>"
				+ "</attributes></artifactdashboarddata>", render(renderer, "filepath", table(), "headerrowindex", "0", "dateFormat", "yyyy-MM-dd"));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "Name|EQUALS|pump C|pump C", "Load|EQUALS|5|valve &lt;B&gt;", "Name|NOT_EQUALS|pump C|pump A,valve &lt;B&gt;",
			"Name|LIKE|*ump*|pump A,pump C", "Name|LIKE|ump|''", "Load|GREATER_THAN|5|pump C", "Load|GREATER_THAN_EQUALS|5|valve &lt;B&gt;,pump C",
			"Load|LESSER_THAN|5|pump A", "Load|LESSER_THAN_EQUALS|5|pump A,valve &lt;B&gt;", "Name|IN|pump A,pump C|pump A,pump C", "Load|IN|2.5,7.5|pump A,pump C",
			"Since|LIKE|*02/02*|valve &lt;B&gt;", "Since|EQUALS|02/02/2024|valve &lt;B&gt;", "Since|NOT_EQUALS|02/02/2024|pump A,pump C",
			"Since|GREATER_THAN|02/02/2024|pump C", "Since|LESSER_THAN_EQUALS|02/02/2024|pump A,valve &lt;B&gt;",
			"Since|IN|02/01/2024,02/03/2024|pump A,pump C" })
	void criteriaKeepOnlyTheRowsWhoseCellPasses(String column, String operator, String comparator, String kept) throws Exception {
		// Since is typed as a date except under LIKE, which matches its text. Every other column
		// is typed as a string, yet Load EQUALS 5 matching a cell of 5.0 shows that numbers are
		// compared by value.
		String type = column.equals("Since") && !operator.equals("LIKE") ? Date.class.getName() : String.class.getName();
		String criteria = "<filtercriteria><filterbean propertyname=\"" + column + "\" propertytype=\"" + type + "\" operator=\"" + operator
				+ "\" comparatorvalue=\"" + comparator + "\"/></filtercriteria>";
		for (String renderer : EXCEL) {
			String xml = render(renderer, "filepath", table(), "headerrowindex", "0", "searchcriteria", criteria);
			Matcher names = Pattern.compile("Name=\"([^\"]*)\"").matcher(xml);
			List<String> found = new ArrayList<String>();
			while (names.find()) {
				found.add(names.group(1));
			}
			// A LIKE without * wildcards, as in ump, keeps no rows; the empty string stands for
			// none.
			assertEquals(kept, String.join(",", found), renderer + " " + operator);
			// Without dateFormat each kept row shows Since as MM/dd/yyyy HH:mm:ss, so the split
			// count minus one must equal the rows found.
			assertEquals(found.size(), xml.split("Since=\"02/0\\d/2024 00:00:00\"").length - 1, xml);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "com.dalrario.dashboard.renderer.test.CustomTemporalExcelRenderer", "com.dalrario.custimplrefernces.renderers.CustomTemporalExcelRenderer" })
	void temporalRendererWritesEachDatedRowOnce(String renderer) throws Exception {
		// Maps the Date role to timestamp, the line to Forecast-60 and the bar to Actual.
		String[] mapped = { "filepath", chart(), "headerrowindex", "0", "Date", "timestamp", "linefield", "Forecast-60", "barfield", "Actual" };
		// startdate and enddate are the first and last dated rows; the undated row with 25 and
		// 26.5 is absent.
		assertEquals("<chartdata startdate=\"01/01/2024 10:00:00\" enddate=\"01/03/2024 10:00:00\"><data date=\"01/01/2024 10:00:00\" line=\"11.5\" bar=\"10.0\"/>"
				+ "<data date=\"01/02/2024 10:00:00\" line=\"21.5\" bar=\"20.0\"/>"
				+ "<data date=\"01/03/2024 10:00:00\" line=\"31.5\" bar=\"30.0\"/></chartdata>", render(renderer, mapped));
		// Without headerrowindex the renderer gives an empty chartdata element.
		assertEquals("<chartdata/>", render(renderer, "filepath", chart(), "Date", "timestamp", "linefield", "Forecast-60"));
	}

	@ParameterizedTest
	@CsvSource({ "01/02/2024 10:00:00, 01/03/2024 10:00:00, '01/02,01/03'", "01/01/2024 10:00:01, , '01/02,01/03'",
			", 01/02/2024 09:59:59, '01/01'" })
	void temporalRendererKeepsTheRowsInsideTheInclusiveWindow(String start, String end, String dates) throws Exception {
		for (String renderer : new String[] { "com.dalrario.dashboard.renderer.test.CustomTemporalExcelRenderer",
				"com.dalrario.custimplrefernces.renderers.CustomTemporalExcelRenderer" }) {
			String xml = render(renderer, "filepath", chart(), "headerrowindex", "0", "Date", "timestamp", "linefield", "Forecast-60", "barfield", "Actual",
					"startdate", start, "enddate", end);
			Matcher found = Pattern.compile("data date=\"(\\d\\d/\\d\\d)").matcher(xml);
			List<String> kept = new ArrayList<String>();
			while (found.find()) {
				kept.add(found.group(1));
			}
			assertEquals(dates, String.join(",", kept), xml);
			// The startdate attribute must echo the requested start and be absent when none is
			// given; an unmatched group replaces to an empty string.
			assertEquals(start == null ? "" : start, xml.replaceAll("^<chartdata(?: startdate=\"([^\"]*)\")?.*", "$1"), xml);
		}
	}

	@Test
	void annotationProviderGivesADateAndMessageForEachRow() throws Exception {
		// The notes are on the second sheet, with the header on its second row; the request names
		// the columns as when and MESSAGE and must still find them.
		String file = workbook("notes.xls", 1, 1, new Object[] { "Message", "When" }, new Object[] { "pump started", date("03/02/2024 08:30") },
				new Object[] { "pump stopped", date("03/03/2024 17:00") });
		Map<String, String> request = new HashMap<String, String>();
		request.put("filepath", file);
		request.put("sheetindex", "1");
		request.put("paramheaderindex", "1");
		request.put("datefield", "when");
		request.put("messagefield", "MESSAGE");
		// Each annotation is written as its date in MM/dd/yyyy HH:mm:ss, a space, its message and
		// a newline.
		assertEquals("03/02/2024 08:30:00 pump started\n03/03/2024 17:00:00 pump stopped\n", PluginRunner.annotate(new ExcelAnnotationProvider(), request));
	}

	@Test
	void anUnreadableFileIsRethrown() throws Exception {
		// A text file that is not a workbook; both the annotation provider and the Excel renderer
		// must raise EHRuntimeException for it.
		Path text = Files.writeString(dir.resolve("notes.txt"), "not a workbook");
		Map<String, String> request = new HashMap<String, String>();
		request.put("filepath", text.toString());
		assertThrows(EHRuntimeException.class, () -> PluginRunner.annotate(new ExcelAnnotationProvider(), request));
		assertThrows(EHRuntimeException.class, () -> render(EXCEL[0], "filepath", text.toString(), "headerrowindex", "0"));
	}
}
