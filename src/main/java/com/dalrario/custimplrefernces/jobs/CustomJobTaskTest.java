/*
 * Simplest custom task: prints a marker line with the current time and reports success by
 * returning true.
 */
package com.dalrario.custimplrefernces.jobs;

import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

import java.util.Date;

public class CustomJobTaskTest implements CustomJobTask {

	public boolean executeCustomTask(Parameters parameters) {
		System.out.println("*** Custom Task Job invoked *** " + new Date());
		return true;
	}
}
