/*
 * Stand-in for the parameters of a job in the Magma platform's scheduler settings, in their order.
 */
package com.dalrario.config.scheduler;

import java.util.ArrayList;
import java.util.List;

public class Parameters {

	private final List<Parameter> parameters = new ArrayList<Parameter>();

	public void addParameter(Parameter parameter) {
		parameters.add(parameter);
	}

	public Parameter getParameter(int index) {
		return parameters.get(index);
	}

	public int getParameterCount() {
		return parameters.size();
	}

	public String toString() {
		return parameters.toString();
	}
}
