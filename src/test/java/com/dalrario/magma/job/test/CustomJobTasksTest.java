package com.dalrario.magma.job.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.enterprisehorizons.magma.server.PluginRunner;

class CustomJobTasksTest {

	@ParameterizedTest
	@ValueSource(strings = { "magma.job.test.CustomJobTaskTest", "custimplrefernces.jobs.CustomJobTaskTest", "magma.job.test.RulesDataSimulaterJob",
			"custimplrefernces.jobs.RulesDataSimulaterJob" })
	void taskPrintsItsLineAndReturnsTrue(String task) throws Exception {
		String line = task.endsWith("Test") ? "*** Custom Task Job invoked *** " : "*** RulesDataSimulaterJob invoked *** [rule=r1, count=3]";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			PluginRunner.main(new String[] { "com.dalrario." + task, "rule=r1", "count=3" });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString().trim();
		assertTrue(text.startsWith(line) && text.endsWith(System.lineSeparator() + "true"), text);
	}
}
