/*
 * Stand-in for the Magma platform's base of XML tag renderers: the XML that render builds inside
 * the renderer's root node.
 */
package com.enterprisehorizons.magma.renderer;

import java.util.Map;

public abstract class BaseXMLTagRenderer extends BaseXMLRenderImpl {

	protected abstract String getRootNode();

	protected abstract StringBuffer render(Map params);

	public Class getModelType() {
		return String.class;
	}

	/** The rendered XML: render's elements inside the root node. */
	public Object renderModel(Map params) {
		setRequest(params);
		StringBuffer body = render(params);
		return "<" + getRootNode() + ">" + body + "</" + getRootNode() + ">";
	}

	protected void addAttribute(StringBuffer xml, String name, String value) {
		xml.append(' ').append(name).append("=\"").append(value).append('"');
	}
}
