/*
 * Stand-in for the Magma platform's CEP manager: starts the engine, registers statements with
 * their listeners and feeds it events.
 */
package com.dalrario.cep;

import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.UpdateListener;

public interface ICEPManager {

	/** Starts the engine afresh with the configuration; statements registered before are gone. */
	void initializeEngine(Configuration configuration) throws CEPException;

	/** Starts the statement under the name, the listener receiving its results. */
	void registerStatement(String name, String statement, UpdateListener listener) throws CEPException;

	void sendEvent(Object event) throws CEPException;
}
