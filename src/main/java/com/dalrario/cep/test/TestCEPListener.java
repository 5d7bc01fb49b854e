/*
 * Prints the price and itemName of each new event, so its statement must select properties with
 * those names.
 */
package com.dalrario.cep.test;

import com.espertech.esper.client.EventBean;
import com.dalrario.cep.esper.BaseEsperCEPListener;

public class TestCEPListener extends BaseEsperCEPListener {

    @Override
    protected void onNewEvent(EventBean event) {
        System.out.println("TestCEPListener=" + event.get("price") + " for " + event.get("itemName"));
    }
}
