/*
 * Custom job task that prints a marker line with the current time to standard output and returns
 * true, ignoring its parameters.
 */
package com.dalrario.magma.job.test;

import com.dalrario.config.scheduler.Parameters;
import com.dalrario.magma.job.CustomJobTask;

import java.util.Date;

public class CustomJobTaskTest implements CustomJobTask {

    /***
     * @see com.dalrario.magma.job.CustomJobTask#executeCustomTask(com.dalrario.config.scheduler.Parameters)
     */

    public boolean executeCustomTask(Parameters jobParameters) {
        System.out.println("*** Custom Task Job invoked *** " + new Date());
        return true;
    }
}
