/*
 * Builds a sample date-series chart model: four series named Category 0 to Category 3, each with
 * 50 points of random values, plus the overall value range and a fixed date window. Every date
 * passes through getDateInTimeZone before being formatted to millisecond precision.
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

public class CustomTZDateSeriesChartRenderer extends ChartDataXMLRenderer
{
    private final SimpleDateFormat sdf = new SimpleDateFormat(
            "MM/dd/yyyy HH:mm:ss,SSS");
    
    protected Object render(Map argsMap)
    {
        Chartdataroot root = new Chartdataroot();
        Dateseriesdata seriesData = null;
        Chartdata chart = null;
        // maxvalue starts at 0 and minvalue at Double.MAX_VALUE so the first point replaces both;
        // values are never negative, so 0 is a valid starting floor.
        double maxvalue = 0;
        double minvalue = Double.MAX_VALUE;
        double value = 0;
        
        final Date minDate = getDateInTimeZone(DateUtils.getCurrentDate());
        // 21 * 7 = 147 equals the largest point offset used below, 3 * 49, so the max date matches
        // the last point of the last series.
        final Date maxDate = getDateInTimeZone(DateUtils.getFutureDate(21 * 7));
        final int size = 4;
        for (int i = 0; i < size; i++)
        {
            chart = new Chartdata();
            chart.setName("Category " + i);
            for (int j = 0; j < 50; j++)
            {
                seriesData = new Dateseriesdata();
                // The offset is i * j, so every point of Category 0 shares offset 0 while Category
                // 3 steps by 3 up to 147.
                seriesData.setDate(sdf
                        .format(getDateInTimeZone(DateUtils.getFutureDate(i
                                * j))));
                value = Math.random() * 1000;
                seriesData.setValue(String.valueOf(value));
                chart.addDateseriesdata(seriesData);
                maxvalue = Math.max(maxvalue, value);
                minvalue = Math.min(minvalue, value);
            }
            root.addChartdata(chart);
        }
        // load Maximum date
        root.setMaxdate(sdf.format(maxDate));
        // load Minimum date
        root.setMindate(sdf.format(minDate));
        root.setMaxvalue(maxvalue);
        root.setMinvalue(minvalue);
        return root;
    }
    
}
