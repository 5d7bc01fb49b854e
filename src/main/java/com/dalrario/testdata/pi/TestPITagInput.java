/*
 * Overrides getTags so this input always reports two fixed tags, the first ending in %.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.pi.PITagInput;

public class TestPITagInput extends PITagInput {
	private static final long serialVersionUID = -4190750507561648371L;

	public String[] getTags() {
		return new String[] {"SINU%", "SINUSOID"};
	}
}
