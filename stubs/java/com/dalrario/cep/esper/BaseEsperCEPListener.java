/*
 * Stand-in for the Magma platform's base of Esper statement listeners: each new event of a result
 * goes to onNewEvent.
 */
package com.dalrario.cep.esper;

import com.espertech.esper.client.EventBean;
import com.espertech.esper.client.UpdateListener;

public abstract class BaseEsperCEPListener implements UpdateListener {

	public void update(EventBean[] newEvents, EventBean[] oldEvents) {
		if (newEvents != null) {
			for (EventBean event : newEvents) {
				onNewEvent(event);
			}
		}
	}

	protected abstract void onNewEvent(EventBean event);
}
