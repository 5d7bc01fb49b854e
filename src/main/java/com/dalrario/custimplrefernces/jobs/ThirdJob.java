/*
 * Quartz job that waits three seconds, then prints its run time and the JOB_PROPERTY value from
 * its job data map.
 */
package com.dalrario.custimplrefernces.jobs;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ThirdJob implements Job {

    public void execute(JobExecutionContext context) throws JobExecutionException {
		// An interrupted or failed sleep is swallowed, so the job still runs to the print.
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
			// ignored
		}

		JobDetail jobDetail = context.getJobDetail();
		Object prop = jobDetail.getJobDataMap().get("JOB_PROPERTY");
		System.out.println("Third Job Executed at " + new Date() + " : " + prop);
	}
}
