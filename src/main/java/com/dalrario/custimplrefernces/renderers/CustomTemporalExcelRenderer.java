package com.dalrario.custimplrefernces.renderers;

import com.enterprisehorizons.excel.ExcelFile;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.dashboard.TemporalCalibratorXMLRenderer;
import com.enterprisehorizons.util.DateUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

/**
 * Sample implementation of a time based trend chart that renders time series
 * data from an Excel file through the temporal calibrator renderer.
 * 
 * The date mapping selects the column holding the dates, the line field mapping
 * the column used for the line chart and the bar field mapping the column used
 * for the bar chart.
 */
public class CustomTemporalExcelRenderer extends TemporalCalibratorXMLRenderer
{
	protected StringBuffer render(Map configuredData)
	{
		String filePath = (String)configuredData.get("filepath");
		int headerRowNo = StringUtils.getInt(configuredData.get("headerrowindex"));
		// Inconsistent mappings give an empty root node instead of an error.
		if(!checkMappingConsistency())
        	return sendBlankXMLWithRootNode();
		try
		{
			if(!StringUtils.isNull(filePath)){
				ExcelFile excelFile = new ExcelFile(filePath,headerRowNo);
				String headerNames[] = excelFile.getHeaderNames();
				int headerSize =  (headerNames==null)?0:headerNames.length;
		
				for(int i=0; i<headerSize; i++){
					headerNames[i] = StringUtils.toXMLAttribute(headerNames[i]);
				}
				Object[] data = null;
				Element root = createEmptyDocument().getRootElement();
				addChartDataElement(root);
				Date actTempMin = null;
				Date actTempMax = null;
				Date tempdate = null;
				int dateIndex = -1;
				int lineIndex = -1;
				int barIndex = -1;
				
				/** Inner Loop to Find Which Field Contains Date Values and to which Line Chart, Bar Plot **/
				for(int i=0;i<headerSize; i++)
				{  
					// The date mapping is tested first, so a header matching several mappings
					// counts only as the date column. A repeated header name leaves the index of
					// its last occurrence.
					if (dateMapping!=null&&dateMapping.equals(headerNames[i])) {
						dateIndex = i;
					} else if (lineFieldMapping.equals(headerNames[i])) {
						lineIndex = i;
					} else if (barFieldMapping.equals(headerNames[i])) {
						barIndex = i;
					}
				}
				while(excelFile.hasMoreElements())
				{
					data = (Object[]) excelFile.nextElement();
					tempdate = null;
					
					/** Only values of type java.util.Date are taken as dates **/
					if(dateIndex>=0 && data[dateIndex] instanceof Date) 
					{ 
						tempdate = (Date)data[dateIndex];
						
						// The chart range comes from the data only when neither bound is
						// configured. With either bound set, the configured pair is used as is.
						if(startDate==null && endDate==null){  
							actTempMin = DateUtils.min(actTempMin,tempdate); 
							actTempMax = DateUtils.max(actTempMax,tempdate);
						}else{
							actTempMin = startDate;
							actTempMax = endDate;
						} 
					}
					// Both bounds are inclusive, and a null bound leaves that side open; a row
					// without a date is left out.
					if(tempdate!=null && (startDate==null||tempdate.after(startDate) || tempdate.equals(startDate)) && (endDate==null||tempdate.before(endDate) || tempdate.equals(endDate)) ) 
					{	
						buildXml(root,data,dateIndex,lineIndex,barIndex);
					}
				}	    
				setChartDate(root,actTempMin,actTempMax); 
				// Only the chartdata element is returned, not the document root.
				Element value = (Element)root.selectSingleNode("//chartdata");
				return(new StringBuffer(value.asXML()));
			}
			else
			{
				Logger.debug("No Of Artifacts Found Zero ", TemporalCalibratorXMLRenderer.class); 
	        	return sendBlankXMLWithRootNode();
			}
		}
		catch(Exception e)
		{
			// Any failure, including a malformed cell, surfaces as EHRuntimeException carrying the
			// original cause.
			throw new EHRuntimeException("Error ["+e.getLocalizedMessage()+"] occurred while rendering the Temporal Calibrator Renderer ", e);
		}
	}	
	
	/**
	 * All three column indexes must have been found (not -1), the line and bar cells must be
	 * non-null, and sdfOut must accept the date cell.
	 */
	protected void buildXml(Element ele,Object[] tempArray,int dateIndex,int lineIndex, int barIndex) throws Exception
	{
		addDataElement(ele, sdfOut.format(tempArray[dateIndex]), tempArray[lineIndex].toString(), tempArray[barIndex].toString() );
	}
	
	
	// Test entry point for checking the output format
	public static void main(String args[]) {
		Map m = new HashMap();
		m.put("filepath","C:/stas/data/Date-Series-Chart.xls");
		m.put("headerrowindex","0");
		m.put("Date", "timestamp");
		m.put("barfield", "Actual");
		m.put("linefield", "Forecast-60");
		
		CustomTemporalExcelRenderer ren = new CustomTemporalExcelRenderer();
		System.out.println(ren.renderModel(m));
	}
	 
	
}
