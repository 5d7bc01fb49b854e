/*
 * Prints doubleAttribute and strAttribute of each new event, names that TestArtifact and
 * TestGeoArtifact expose through their getters.
 */
package com.dalrario.cep.test;

import com.espertech.esper.client.EventBean;
import com.dalrario.cep.esper.BaseEsperCEPListener;

public class TestCEPListenerTestArtifact extends BaseEsperCEPListener {

    @Override
    protected void onNewEvent(EventBean event) {
        System.out.println("TestCEPListenerTestArtifact=" + event.get("doubleAttribute") + " for " + event.get("strAttribute"));
    }
}
