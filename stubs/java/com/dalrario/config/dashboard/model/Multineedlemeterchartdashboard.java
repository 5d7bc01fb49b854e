/*
 * Stand-in for the Magma platform's dashboard model: a meter chart with a needle per value
 * definition, in groups of values types.
 */
package com.dalrario.config.dashboard.model;

public class Multineedlemeterchartdashboard extends Basedashboardtype {

	private Valuestypedef[] valuestypedef = new Valuestypedef[0];

	public Valuestypedef[] getValuestypedef() {
		return valuestypedef;
	}

	public void setValuestypedef(Valuestypedef[] valuestypedef) {
		this.valuestypedef = valuestypedef;
	}
}
