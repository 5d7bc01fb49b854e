/*
 * Reads a spreadsheet and emits temporal chart XML with one data element per row, built from a
 * date column, a line-value column and a bar-value column chosen by the inherited mappings. render
 * finds the three column indexes from the header row and filters rows by the inherited startDate
 * and endDate. Each remaining row goes to buildXml; render then sets the chart's date range and
 * returns only the chartdata node as text. main runs the whole pipeline through renderModel and
 * prints the result.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.excel.ExcelFile;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.renderer.dashboard.TemporalCalibratorXMLRenderer;
import com.enterprisehorizons.util.DateUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class CustomTemporalExcelRenderer extends TemporalCalibratorXMLRenderer
{
    
    protected StringBuffer render(final Map argsMap)
    {
        String filePath = (String) argsMap.get("filepath");
        int headerRowIndex = StringUtils.getInt(argsMap.get("headerrowindex"));
        StringBuffer sb = null;
        // Inconsistent mappings return the blank document before the file is opened.
        if (checkMappingConsistency() == false)
            return sendBlankXMLWithRootNode();
        try
        // TODO support partial parsing at the time of reading file. will not
        // parse the entire file but only the rows that fall within the date
        // range.
        {
            if (!StringUtils.isNull(filePath))
            {
                ExcelFile excel = new ExcelFile(filePath, headerRowIndex);
                String[] headerNames = excel.getHeaderNames();
                int length = headerNames == null ? 0 : headerNames.length;
                for (int i = 0; i < length; i++)
                {
                    // The mappings are compared with these normalised names below, not with the
                    // original headings.
                    headerNames[i] = StringUtils
                            .toXMLAttribute(headerNames[i]);
                }
                Object[] objArr = null;
                /* Create Root node */
                Document document = createEmptyDocument();
                Element root = document.getRootElement();
                addChartDataElement(root);
                Date minDate = null;
                Date maxDate = null;
                Date rowDate = null;
                int dateIndex = -1;
                int lineIndex = -1;
                int barIndex = -1;
                // Each header takes at most one role, tested in date, line, bar order; if several
                // headers match one mapping the last wins, and an unmatched column leaves its
                // index at -1.
                for (int i = 0; i < length; i++)
                {
                    if (dateMapping != null
                            && dateMapping.equals(headerNames[i]))
                        dateIndex = i;
                    else if (lineFieldMapping.equals(headerNames[i]))
                        lineIndex = i;
                    else if (barFieldMapping.equals(headerNames[i]))
                        barIndex = i;
                }
                while (excel.hasMoreElements())
                {
                    objArr = (Object[]) excel.nextElement();
                    rowDate = null;
                    // rowDate stays null unless the date column exists and holds a Date, and such
                    // rows are skipped below.
                    if (dateIndex >= 0 && objArr[dateIndex] instanceof Date)
                    {
                        rowDate = (Date) objArr[dateIndex];
                        // With neither bound set, each row date is folded into minDate and maxDate
                        // with DateUtils.min and max; with either bound set, the range is simply
                        // the requested bounds, even if one of them is null.
                        if (startDate == null && endDate == null)
                        {
                            minDate = DateUtils.min(minDate, rowDate);
                            maxDate = DateUtils.max(maxDate, rowDate);
                        }
                        else
                        {
                            minDate = startDate;
                            maxDate = endDate;
                        }
                    }
                    // && binds tighter than ||, so a row is skipped when it has no date, falls
                    // before startDate or falls after endDate; both bounds are inclusive, so with
                    // an end date of 31 Jan a row dated exactly 31 Jan is kept.
                    if (rowDate == null
                            || startDate != null
                            && !(rowDate.after(startDate) || rowDate
                                    .equals(startDate))
                            || endDate != null
                            && !(rowDate.before(endDate) || rowDate
                                    .equals(endDate)))
                        continue;
                    buildXml(root, objArr, dateIndex, lineIndex, barIndex);
                }
                // minDate and maxDate stay null if no row had a Date in the date column.
                setChartDate(root, minDate, maxDate);
                Node chartDataNode = root.selectSingleNode("//chartdata");
                // Only the chartdata subtree is returned, not the whole document.
                sb = new StringBuffer(chartDataNode.asXML());
            }
            else
            {
                Logger.debug("No Of Artifacts Found Zero ",
                        TemporalCalibratorXMLRenderer.class);
                return sendBlankXMLWithRootNode();
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing line or bar column in buildXml, is rethrown as
            // EHRuntimeException carrying the original exception.
            throw new EHRuntimeException(
                    "Error ["
                            + e.getLocalizedMessage()
                            + "] occurred while rendering the Temporal Calibrator Renderer ",
                    e);
        }
        return sb;
    }
    
    protected void buildXml(final Element root, final Object[] objArr,
            final int dateIndex, final int lineIndex, final int barIndex)
            throws Exception
    {
        // Needs all three indexes valid: an index of -1 throws ArrayIndexOutOfBoundsException and
        // a null line or bar cell throws NullPointerException, both wrapped by render; the date is
        // formatted with the inherited sdfOut.
        addDataElement(root, sdfOut.format(objArr[dateIndex]), objArr[lineIndex].toString(),
                objArr[barIndex].toString());
    }
    
    public static void main(final String[] args)
    {
        // Builds the file path and header row arguments render reads, adds the mapping entries,
        // and prints whatever renderModel returns.
        Map params = new HashMap();
        params.put("filepath", "C:/stas/data/Date-Series-Chart.xls");
        params.put("headerrowindex", "0");
        /*
         * Add data mapping fields
         */
        params.put("Date", "timestamp");
        params.put("barfield", "Actual");
        params.put("linefield", "Forecast-60");
        CustomTemporalExcelRenderer te = new CustomTemporalExcelRenderer();
        
        Object obj = te.renderModel(params);
        
        System.out.println(obj);
        
    }
    
}
