/*
 * Custom task that only prints the parameters it received and always returns true.
 */
package com.dalrario.custimplrefernces.jobs;

import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

public class RulesDataSimulaterJob implements CustomJobTask {

	public boolean executeCustomTask(Parameters parameters) {
		System.out.println("*** RulesDataSimulaterJob invoked *** " + parameters);
		return true;
	}
}
