/*
 * Stand-in for the Magma platform's earthquake event: TestCEP only registers it as an event type.
 */
package com.dalrario.energy.stcm;

public class EarthQuake {
}
