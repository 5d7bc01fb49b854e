/*
 * Stand-in for the Magma platform's base of temporal calibrator renderers (dom4j): the chartdata
 * element with a data element per date, and the mappings of the date, line and bar columns.
 */
package com.enterprisehorizons.magma.renderer.dashboard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.enterprisehorizons.magma.renderer.BaseXMLRenderImpl;
import com.enterprisehorizons.util.StringUtils;

public abstract class TemporalCalibratorXMLRenderer extends BaseXMLRenderImpl {

	protected static final String ROOT_NODE = "chartdata";

	/** The format of the dates written into the chart data. */
	protected SimpleDateFormat sdfOut = new SimpleDateFormat(REQUEST_DATE_FORMAT);

	/** The column names that the request maps to the dates (Date), the line (linefield) and the bars (barfield). */
	protected String dateMapping;

	protected String lineFieldMapping;

	protected String barFieldMapping;

	protected abstract StringBuffer render(Map params);

	public Class getModelType() {
		return String.class;
	}

	/** The chart data as XML. */
	public Object renderModel(Map params) {
		setRequest(params);
		return render(params).toString();
	}

	protected void setRequest(Map params) {
		super.setRequest(params);
		dateMapping = (String) params.get("Date");
		lineFieldMapping = (String) params.get("linefield");
		barFieldMapping = (String) params.get("barfield");
	}

	/** True when the date, line and bar columns are all mapped. */
	protected boolean checkMappingConsistency() {
		return !StringUtils.isNull(dateMapping) && !StringUtils.isNull(lineFieldMapping) && !StringUtils.isNull(barFieldMapping);
	}

	protected StringBuffer sendBlankXMLWithRootNode() {
		return new StringBuffer(DocumentHelper.createElement(ROOT_NODE).asXML());
	}

	protected Document createEmptyDocument() {
		return DocumentHelper.createDocument(DocumentHelper.createElement("temporalcalibrator"));
	}

	protected Element addChartDataElement(Element root) {
		return root.addElement(ROOT_NODE);
	}

	protected Element addDataElement(Element root, String date, String lineValue, String barValue) {
		return root.element(ROOT_NODE).addElement("data").addAttribute("date", date).addAttribute("line", lineValue)
				.addAttribute("bar", barValue);
	}

	/** The first and last date of the chart, as startdate and enddate of the chartdata element. */
	protected void setChartDate(Element root, Date startDate, Date endDate) {
		Element chartData = root.element(ROOT_NODE);
		if (startDate != null) {
			chartData.addAttribute("startdate", sdfOut.format(startDate));
		}
		if (endDate != null) {
			chartData.addAttribute("enddate", sdfOut.format(endDate));
		}
	}
}
