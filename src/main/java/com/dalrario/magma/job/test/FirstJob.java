/*
 * Quartz job that waits three seconds and then prints its name, the current time and the job
 * detail data map value under JOB_PROPERTY, which prints as null when the key is absent.
 */
package com.dalrario.magma.job.test;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class FirstJob implements Job {

    /***
     * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
     */

    public void execute(JobExecutionContext ctx) throws JobExecutionException {
        try {
            // An interrupt during the pause is swallowed, so the line is still printed.
            Thread.sleep(3000);
        } catch (Exception e) {
        }

        JobDataMap dataMap = ctx.getJobDetail().getJobDataMap();
        Object jobIdentifiedValue = dataMap.get("JOB_PROPERTY");

        System.out.println("First Job Executed at " + new Date() + " : " + jobIdentifiedValue);
    }

}
