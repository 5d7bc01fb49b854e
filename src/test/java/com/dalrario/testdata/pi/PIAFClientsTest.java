package com.dalrario.testdata.pi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalrario.stapiaf.STAPIAFService;
import com.sun.net.httpserver.HttpServer;

class PIAFClientsTest {

	private static HttpServer service;

	@BeforeAll
	static void startService() throws Exception {
		service = STAPIAFService.start(new File("stubs/java/com/dalrario/stapiaf/afdata.xml"));
	}

	@AfterAll
	static void stopService() {
		service.stop(0);
	}

	private static String printedBy(Class<?> program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void testPIAFJSONPrintsTheStaticAttributeCountOfTheJunction() throws Exception {
		String printed = printedBy(TestPIAFJSON.class);
		assertTrue(printed.contains("\"name\":\"C4MRSHSPILL\",\"template\":\"Junction\""), printed);
		assertTrue(printed.contains("No of Attributes: 3"), printed);
	}

	@Test
	void testPIAFXMLPrintsErrorIdAttributeCountAndTableRows() throws Exception {
		String printed = printedBy(TestPIAFXML.class);
		assertTrue(printed.contains("0 : Success"), printed);
		assertTrue(printed.contains("No of Attributes: 3"), printed);
		assertTrue(printed.contains("No of Rows in Table: 3"), printed);
	}
}
