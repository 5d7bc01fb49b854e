/*
 * Builds sample date-series chart data: four series named Category 0 to Category 3, each with 50
 * random values in [0, 1000), where point j of series i is dated DateUtils.getFutureDate(i*j). The
 * root also carries the overall value bounds and date bounds.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.chartdata.model.Chartdata;
import com.enterprisehorizons.chartdata.model.Chartdataroot;
import com.enterprisehorizons.chartdata.model.Dateseriesdata;
import com.enterprisehorizons.magma.renderer.chart.ChartDataXMLRenderer;
import com.enterprisehorizons.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CustomDateSeriesChartRenderer extends ChartDataXMLRenderer {

	private final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss,SSS");
	
	protected Object render(Map params) {
		
		Chartdataroot root = new Chartdataroot();
		Chartdata chartData = null;
		Dateseriesdata seriesData = null;
		double max = 0;
		// min starts at Double.MAX_VALUE, so the first value replaces it. max starts at 0, and
		// since every value is non-negative it ends at the largest value.
		double min = Double.MAX_VALUE;
		Date minDate = DateUtils.getCurrentDate();
		// 147 equals the largest offset used below, 3 * 49, so maxDate lines up with the latest
		// generated point.
		Date maxDate = DateUtils.getFutureDate(147);
		double value = 0;
		for(int i = 0; i < 4; i++) {
			chartData = new Chartdata();
			chartData.setName("Category "+ i);
			for(int j = 0; j < 50; j++) {
				seriesData = new Dateseriesdata();
				// Every point of Category 0 gets offset 0, since i*j is 0 for i = 0.
				seriesData.setDate(sdf.format(DateUtils.getFutureDate(i*j)));
				value = (Math.random() *1000);
				seriesData.setValue(String.valueOf(value));
				chartData.addDateseriesdata(seriesData);
				max = Math.max(max, value);
				min = Math.min(min, value);
			}
			root.addChartdata(chartData);
		}
		
		root.setMaxdate(sdf.format(maxDate));
		root.setMindate(sdf.format(minDate));
		root.setMaxvalue(max);
		root.setMinvalue(min);
		return root;
	}

}
