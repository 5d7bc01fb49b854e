package com.dalrario.magma.job.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.quartz.Job;

import com.enterprisehorizons.magma.server.PluginRunner;

class QuartzJobsTest {

	@ParameterizedTest
	@CsvSource({ "com.dalrario.magma.job.test.FirstJob, First, hello", "com.dalrario.magma.job.test.SecondJob, Second, hello",
			"com.dalrario.magma.job.test.ThirdJob, Third, ", "com.dalrario.custimplrefernces.jobs.FirstJob, First, ",
			"com.dalrario.custimplrefernces.jobs.SecondJob, Second, hello", "com.dalrario.custimplrefernces.jobs.ThirdJob, Third, hello" })
	void jobPrintsItsPropertyAfterRunningInQuartz(String jobClass, String name, String property) throws Exception {
		Map<String, String> pairs = property == null ? Collections.<String, String>emptyMap()
				: Collections.singletonMap("JOB_PROPERTY", property);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			PluginRunner.runJob(Class.forName(jobClass).asSubclass(Job.class), pairs);
		} finally {
			System.setOut(out);
		}
		String line = printed.toString().trim();
		assertTrue(line.matches(name + " Job Executed at .+ : " + property), line);
	}
}
