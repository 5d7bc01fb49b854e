package com.dalrario.testdata.pi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.enterprisehorizons.dbutils.DBConnectionFactory;
import com.enterprisehorizons.magma.server.PluginRunner;

class PIToolsTest {

	private static final String CSV = ("G:FREQUENCY,@,59.98\nG:MWatts,@ 250,512.4\n*G:MVAR,@,2\nG:A_VOLT,@,n/a\n"
			+ "G:PMU_LATITUDE,@,35.1\nG:PMU_LONGITUDE,@,-84.2\n").replace("@", "1-Aug-2007 13:00:00");

	@AfterAll
	static void removeFiles() throws Exception {
		try (Stream<Path> files = Files.walk(Paths.get("C:"))) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	static String printed(Executable program) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.execute();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static String sql(String sql, Object... values) throws Exception {
		try (Connection pi = DBConnectionFactory.getDBConnectionClass(1, "pi_server.properties");
				PreparedStatement statement = pi.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			StringBuilder rows = new StringBuilder();
			for (ResultSet rs = statement.execute() ? statement.getResultSet() : null; rs != null && rs.next();) {
				rows.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getDouble(3)).append('\n');
			}
			return rows.toString();
		}
	}

	@Test
	void testPI() throws Throwable {
		sql("DELETE FROM PICOMP WHERE TIME = ?", "2010-09-20 13:00:00");
		String[] lines = printed(() -> TestPI.main(null)).split("\n");
		assertEquals("1:0:null\n3", lines[0] + "\n" + lines[1]);
		assertEquals("ENT_DELL-MDRD:PMU_LATITUDE,2010-09-20 13:00:00.0,35.291145", lines[4]);
	}

	@Test
	void excelPIDataSimulator() throws Throwable {
		sql("DELETE FROM PICOMP WHERE TAG LIKE 'SIM:%'");
		Files.createDirectories(Paths.get("C:/Magma/sampledata"));
		try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream("C:/Magma/sampledata/pi_sampledata.xls")) {
			Object[][] rows = { { "tag", "minvalue", "maxvalue", "threadgroup", "threadinterval" }, { "SIM:A", 5.0, 6.0, "1", 0.3 },
					{ "SIM:B", -2.0, -1.0, "2", 0.3 } };
			for (int r = 0; r < rows.length; r++) {
				HSSFRow row = (r == 0 ? book.createSheet() : book.getSheetAt(0)).createRow(r);
				for (int c = 0; c < 5; c++) {
					if (rows[r][c] instanceof String) {
						row.createCell(c).setCellValue((String) rows[r][c]);
					} else {
						row.createCell(c).setCellValue((Double) rows[r][c]);
					}
				}
			}
			book.write(out);
		}
		ExcelPIDataSimulator.main(null);
		Thread.sleep(2000);
		int threads = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof PIDataSimulator.PIDataSimulatorThread) {
				thread.interrupt();
				threads++;
			}
		}
		assertEquals(2, threads);
		String ranges = sql("SELECT TAG, MIN(VALUE), MAX(VALUE) FROM PICOMP WHERE TAG LIKE 'SIM:%' GROUP BY TAG HAVING COUNT(*) > 1");
		assertTrue(ranges.matches("SIM:A 5\\.\\d+ 5\\.\\d+\nSIM:B -1\\.\\d+ -1\\.\\d+\n"), ranges);
	}

	@Test
	void piDataUploader(@TempDir Path dir) throws Throwable {
		String csv = csv(dir);
		assertTrue(printed(() -> new PIDataUploader(null).loadData(csv)).endsWith("No of records not inserted = 0\n"));
		String today = LocalDate.now().toString();
		assertEquals("G:FREQUENCY " + today + " 13:00:00.000 59.98\nG:MWatts " + today + " 13:00:00.250 512.4\n",
				sql("SELECT TAG, CAST(TIME AS CHAR), VALUE FROM PICOMP WHERE TAG LIKE 'G:%' ORDER BY TAG"));
	}

	@Test
	void piDataUploaderNew(@TempDir Path dir) throws Throwable {
		String csv = csv(dir);
		assertTrue(printed(() -> new PIDataUploaderNew("PI07").loadData(csv)).endsWith("inserted = 2 and records not inserted = 0\n"));
		assertTrue(printed(() -> PIDataUploaderNew.main(null)).contains("\nG:PMU_LONGITUDE,2007-08-01 13:00:00.0,-84.2\n"));
	}

	private static String csv(Path dir) throws Exception {
		sql("DELETE FROM PICOMP WHERE TAG LIKE 'G:%'");
		return Files.write(dir.resolve("pmu.csv"), CSV.getBytes()).toString();
	}

	private static void sinusoids() throws Exception {
		sql("DELETE FROM PICOMP WHERE TAG LIKE 'SINU%'");
		sql("INSERT INTO PICOMP(TAG, TIME, VALUE) VALUES ('SINUSOID', ?, 1.5), ('SINUSOID', ?, 2.5), ('SINUSOIDU', ?, 7)",
				"2026-01-01 10:00:00", "2026-01-01 11:00:00", "2026-01-01 10:00:00");
	}

	@Test
	void getSnapPstmt() throws Throwable {
		sinusoids();
		String out = printed(() -> GetSnapPstmt.main(null));
		assertTrue(out.contains("PI JDBC driver stand-in 1.0\n") && out.endsWith("\n\nSINUSOID 2.5\n"), out);
	}

	@Test
	void getSnapConcurrent() throws Throwable {
		sinusoids();
		String out = printed(() -> {
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			GetSnapConcurrent.main(null);
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread) && !thread.isDaemon()) {
					thread.join(30000);
				}
			}
		});
		assertEquals(20, out.lines().filter("SINUSOID 2.5"::equals).count(), out);
		assertEquals(20, out.lines().filter("SINUSOIDU 7"::equals).count(), out);
	}

	@Test
	void testPITagInput() throws Throwable {
		sinusoids();
		assertEquals("SINU%\n  SINUSOID 2026-01-01 11:00:00.0 2.5\n  SINUSOIDU 2026-01-01 10:00:00.0 7.0\nSINUSOID\n  SINUSOID 2026-01-01 11:00:00.0 2.5\n",
				printed(() -> PluginRunner.main(new String[] { TestPITagInput.class.getName() })));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Cdm158", "Cdt158", "Sinusoid", "Sinusoidu" })
	void notificationListener(String listener) throws Throwable {
		String out = printed(() -> PluginRunner.main(new String[] { "com.dalrario.webservice.pi.test." + listener, "name=high", "priority=2",
				"notificationId=17" }));
		assertTrue(out.startsWith(listener + " piNotificationHandler called\ntype::null\nname::high\n")
				&& out.endsWith("\npriority::2\nnotificationId::17\nnotificationInstanceId::null\n"), out);
	}
}
