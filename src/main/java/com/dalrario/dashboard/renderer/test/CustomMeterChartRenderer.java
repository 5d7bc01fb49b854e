/*
 * Produces sample meter data under the aggregateddashboarddata root: four aggregatedattribute
 * elements named value1 to value4, each with a random value. argsMap is not read.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer;

import java.util.Map;

public class CustomMeterChartRenderer extends BaseDashboardRenderer
{
    /*
     * <aggregateddashboarddata> <aggregatedattribute name="Fuel" value="60"/>
     * .... </aggregateddashboarddata>
     */
    private static final String ELEMENT_ROOT = "aggregateddashboarddata";
    
    private static final String ELEMENT_AGGREGATED_ATTRIBUTE = "aggregatedattribute";
    
    private static final String ATTRIBUTE_NAME = "name";
    
    private static final String ATTRIBUTE_VALUE = "value";
    
    protected String getRootNode()
    {
        return ELEMENT_ROOT;
    }
    
    protected StringBuffer render(Map argsMap)
    {
        StringBuffer xmlBuffer = new StringBuffer();
        
        // The names are fixed, so the null check below never triggers and length is 4.
        String[] values = { "value1", "value2", "value3", "value4" };
        int length = values == null ? 0 : values.length;
        for (int i = 0; i < length; i++)
        {
            xmlBuffer.append('<').append(ELEMENT_AGGREGATED_ATTRIBUTE);
            xmlBuffer.append(' ').append(ATTRIBUTE_NAME).append('=')
                    .append('"').append(values[i]).append('"');
            // Math.random() lies in [0,1), so each value is in [0,100) and is written as an
            // unformatted double.
            xmlBuffer.append(' ').append(ATTRIBUTE_VALUE).append('=')
                    .append('"').append(Math.random() * 100).append('"');
            xmlBuffer.append('/').append('>');
        }
        return xmlBuffer;
    }
}
