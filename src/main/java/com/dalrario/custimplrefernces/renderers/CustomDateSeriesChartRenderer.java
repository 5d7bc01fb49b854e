/*
 * Chart renderer that ignores its input and returns sample date-series data. It builds four series
 * of fifty points with random values in [0, 1000), timestamps offset by DateUtils.getFutureDate,
 * and the tracked value range. The date bounds are fixed rather than taken from the points.
 */
package com.dalrario.custimplrefernces.renderers;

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
	
	@Override
	protected Object render(Map inputParams){
		Chartdataroot root = new Chartdataroot();
		Chartdata chartdata = null;
		Dateseriesdata dateseriesdata = null;
		// min starts at the largest double and max at 0, which works because every random value is
		// non-negative.
		double min = Double.MAX_VALUE;
		double max = 0;
		Date minDate = DateUtils.getCurrentDate();
		// 7 times 21 is 147, passed to getFutureDate as the upper date bound.
		Date maxDate = DateUtils.getFutureDate(7L * 21L);
		double dblval = 0;
		// four series of fifty random sample points each
		for (int i = 0; i < 4; i++) {
			chartdata = new Chartdata();
			chartdata.setName("Category " + i);
			for (int j = 0; j < 50; j++) {
				dateseriesdata = new Dateseriesdata();
				// The offset is i*j, so every point of series 0 gets the same date.
				dateseriesdata.setDate(sdf.format(DateUtils.getFutureDate(i * j)));
				dblval = Math.random() * 1000;
				dateseriesdata.setValue(String.valueOf(dblval));
				chartdata.addDateseriesdata(dateseriesdata);
				max = Math.max(max, dblval);
				min = Math.min(min, dblval);
			}
			root.addChartdata(chartdata);
		}
		root.setMaxdate(sdf.format(maxDate));
		root.setMindate(sdf.format(minDate));
		root.setMaxvalue(max);
		root.setMinvalue(min);
		return root;
	}

}
