/*
 * Stand-in for the Magma platform's base of chart-data renderers: render gives the chart-data
 * model, which the host marshals to XML.
 */
package com.enterprisehorizons.magma.renderer.chart;

import com.enterprisehorizons.chartdata.model.Chartdataroot;
import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;

public abstract class ChartDataXMLRenderer extends BaseXMLRenderImpl {

	public Class getModelType() {
		return Chartdataroot.class;
	}
}
