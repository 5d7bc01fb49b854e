/*
 * Custom job task that prints its parameters to standard output and returns true.
 */
package com.dalrario.magma.job.test;

import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

public class RulesDataSimulaterJob implements CustomJobTask {
	
	public boolean executeCustomTask(Parameters jobParams) {
		System.out.println("*** RulesDataSimulaterJob invoked *** " + jobParams);
		return true;
	}

}
