/*
 * Stand-in for the Magma platform's search input renderers: the values that a search form offers.
 */
package com.enterprisehorizons.magma.renderer.search;

import java.util.Map;

public interface ISearchInputRenderer {

	/** The values for the request's parameters, as XML. */
	String getValues(Map params);
}
