/*
 * Stand-in for the Magma platform's Esper CEP manager: its engine is Esper's default engine of
 * the process.
 */
package com.dalrario.cep.esper;

import com.dalrario.cep.CEPException;
import com.dalrario.cep.ICEPManager;
import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.EPAdministrator;
import com.espertech.esper.client.EPException;
import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPServiceProviderManager;
import com.espertech.esper.client.UpdateListener;

public class EsperCEPManager implements ICEPManager {

	private EPServiceProvider provider;

	public void initializeEngine(Configuration configuration) throws CEPException {
		try {
			provider = EPServiceProviderManager.getDefaultProvider(configuration);
			provider.initialize();
		} catch (EPException e) {
			throw new CEPException("The CEP engine did not start", e);
		}
	}

	public void registerStatement(String name, String statement, UpdateListener listener) throws CEPException {
		try {
			getEPAdministrator().createEPL(statement, name).addListener(listener);
		} catch (EPException e) {
			throw new CEPException("Statement " + name + " was not registered", e);
		}
	}

	public void sendEvent(Object event) throws CEPException {
		try {
			provider.getEPRuntime().sendEvent(event);
		} catch (EPException e) {
			throw new CEPException("The CEP engine refused the event", e);
		}
	}

	public EPAdministrator getEPAdministrator() {
		return provider.getEPAdministrator();
	}
}
