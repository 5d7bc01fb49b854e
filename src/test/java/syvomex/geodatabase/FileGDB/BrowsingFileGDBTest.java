package syvomex.geodatabase.FileGDB;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.esri.arcgis.system.AoInitialize;

class BrowsingFileGDBTest {

	private static final String REFUSED = "Not licensed: no licence has been initialized for this product";

	/** Each sample exits, so it runs in a process of its own; only BrowsingFileGDB prints the licence status. */
	@ParameterizedTest
	@CsvSource({ "BrowsingFileGDB, /opt/arcgis/java/samples/data/usa/usa.gdb, true",
			"BrowsingFileGDB1, C:/Data/Example/SampleData.gdb, false" })
	void sampleEndsAtTheRefusedLicence(String sample, String input, boolean printsStatus) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), BrowsingFileGDBTest.class.getPackageName() + "." + sample);
		builder.environment().put("ARCGISHOME", "/opt/arcgis");
		builder.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process process = builder.start();
		List<String> lines = Arrays.asList(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\\R"));
		assertEquals(255, process.waitFor());
		List<String> expected = new ArrayList<String>(Arrays.asList("Starting BrowseFileGDB - An ArcObjects Java SDK Developer Sample",
				"Input is " + input, REFUSED, "Sample failed.  Exiting..."));
		if (printsStatus) {
			expected.add(2, String.valueOf(AoInitialize.NOT_LICENSED));
		}
		assertEquals(expected, lines);
	}
}
