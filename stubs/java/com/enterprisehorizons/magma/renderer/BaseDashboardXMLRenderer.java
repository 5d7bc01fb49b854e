/*
 * Stand-in for the Magma platform's base of renderers that give a dashboard model, with the
 * platform's lookup of the user's texts.
 */
package com.enterprisehorizons.magma.renderer;

public abstract class BaseDashboardXMLRenderer extends BaseXMLRenderImpl {

	/** The user's text for the key; the key itself, as no resource bundle stands in here. */
	public String getResourceString(String key) {
		return key;
	}
}
