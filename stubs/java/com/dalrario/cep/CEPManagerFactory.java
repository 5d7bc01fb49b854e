/*
 * Stand-in for the Magma platform's CEP manager factory: the default manager is one Esper engine
 * shared by the whole process.
 */
package com.dalrario.cep;

import com.dalrario.cep.esper.EsperCEPManager;

public class CEPManagerFactory {

	private static final ICEPManager DEFAULT_MANAGER = new EsperCEPManager();

	public static ICEPManager getDefaultCEPManager() {
		return DEFAULT_MANAGER;
	}
}
