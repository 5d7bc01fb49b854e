/*
 * Prints strAttribute, itemName and distance for each new match; these are the aliases chosen in
 * the select clause of TestCEP's test4 statement.
 */
package com.dalrario.cep.test;

import com.espertech.esper.client.EventBean;
import com.dalrario.cep.esper.BaseEsperCEPListener;

public class TestCEPListener3 extends BaseEsperCEPListener {

    @Override
    protected void onNewEvent(EventBean event) {
        System.out.println("TestCEPListener3=" + event.get("strAttribute") + " for " + event.get("itemName") + " distance =" + event.get("distance"));
    }
}
