/*
 * Stand-in for the Magma platform's scheduler task: the scheduler calls it with the parameters of its job.
 */
package com.dalrario.magma.job;

import com.dalrario.config.scheduler.Parameters;

public interface CustomJobTask {

	/** Runs the task; false when it could not. */
	boolean executeCustomTask(Parameters parameters);
}
