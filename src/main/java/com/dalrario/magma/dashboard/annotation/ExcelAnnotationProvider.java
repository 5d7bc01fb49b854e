/*
 * Reads dated messages from one sheet of an Excel workbook and turns each row into a dashboard
 * annotation. getAnnotations stores the parameter map and calls initialise, which reads the header
 * row and sheet indexes, opens the workbook and maps the configured date and message column names
 * to positions through setFields. getData then returns the sheet rows as object arrays, and each
 * row becomes a DashboardAnnotation built from the two mapped cells. All of this is kept in
 * instance fields, so each call overwrites the state of the previous one, and close releases the
 * workbook.
 */
package com.dalrario.magma.dashboard.annotation;

import com.enterprisehorizons.excel.ExcelFile;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.exception.ExceptionUtils;
import com.enterprisehorizons.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class extends BaseDashboardAnnotationProvider to annotate (highlight) dashboard charts with annotations from
 * Excel file data sources.
 */
public class ExcelAnnotationProvider extends BaseDashboardAnnotationProvider {
    private boolean isExcel = true;
    private ExcelFile excelFile = null;
    private int headerRowIndex = -1;
    private int sheetIndex = -1;
    private String dateFieldName = null;
    /**
     * Column positions of the date and message cells in a row array; they start at 0 and only
     * change when a header matches, so an unmatched name keeps 0 or the index set by an earlier
     * call.
     */
    private int dateFieldIndex = 0;
    private String messageFieldName = null;
    private int messageFieldIndex = 0;
    private String fileName = null;
    private static String PARAM_FILE_PATH = "filepath";
    private static String PARAM_HEADER_INDEX = "paramheaderindex";
    private static final String PARAM_SHEET_INDEX = "sheetindex";
    private static final String PARAM_MESSAGE_FIELD = "messagefield";
    private static final String PARAM_DATE_FIELD = "datefield";

    /**
     * Map from the latest getAnnotations call; getParameter reads it, so it must be set before
     * initialise runs.
     */
    private Map<String, String> params = null;

    public List<IDashboardAnnotation> getAnnotations(Map<String, String> params) {
        this.params = params;
        initialise();
        /**
         * Creating annotation object from the Excel file
         */
        List<IDashboardAnnotation> returnAnnotationList = new ArrayList<IDashboardAnnotation>();
        List annotationList = getData();
        if (annotationList != null) {
            for (Object obj : annotationList) {
                if (obj != null && obj instanceof Object[]) {
                    Object[] annotationObj = (Object[]) obj;
                    // The cells at the mapped positions must already be a Date and a String,
                    // otherwise the cast throws ClassCastException out of this method.
                    returnAnnotationList.add(new DashboardAnnotation((Date) annotationObj[dateFieldIndex], (String) annotationObj[messageFieldIndex]));
                }
            }
        }
        /**
         * returning annotation list
         */
        return returnAnnotationList;
    }

    /**
     * Initialized the Excel parameters
     */
    public void initialise() {
        // A missing key keeps the field's current value, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException; the checks below turn any negative value,
        // including the starting -1, into 0.
        if (getParameter(PARAM_HEADER_INDEX) != null) {
            headerRowIndex = Integer.parseInt(getParameter(PARAM_HEADER_INDEX));
        }
        if (headerRowIndex < 0) {
            headerRowIndex = 0;
        }
        if (getParameter(PARAM_SHEET_INDEX) != null) {
            sheetIndex = Integer.parseInt(getParameter(PARAM_SHEET_INDEX));
        }
        if (sheetIndex < 0) {
            sheetIndex = 0;
        }
        dateFieldName = getParameter(PARAM_DATE_FIELD);
        messageFieldName = getParameter(PARAM_MESSAGE_FIELD);

        try {
            fileName = getParameter(PARAM_FILE_PATH);
            excelFile = new ExcelFile(fileName, headerRowIndex, sheetIndex);
            setFields(excelFile.getHeaderNames(), excelFile.getHeaderTypes());
        } catch (EHRuntimeException e) {
            // The failure is logged with its cause and then rethrown, so getAnnotations fails
            // rather than returning an empty list.
            Logger.error("Issue with loading of '" + fileName + "' file", ExcelAnnotationProvider.class, e.getCause());
            throw e;
        }
    }

    /**
     * This method release any Excel functions
     */
    public void close() {
        try {
            // Any exception here is ignored, including the NullPointerException raised when
            // initialise has not yet opened a workbook.
            excelFile.close();
        } catch (Exception ex) {

        }
    }

    /**
     * Retrieve parameter value
     *
     * @param paramName
     * @return String
     */
    private String getParameter(String paramName) {
        if (params != null) {
            return (params.get(paramName));
        }
        return null;
    }

    /**
     * Set Excel header property value
     *
     * @param headerNames
     * @param headerTypes
     */
    private void setFields(String[] headerNames, Class[] headerTypes) {
        for (int i = 0; i < headerNames.length; i++) {
            // A null field name never matches, and the date name is tested first, so a header
            // matching both goes to the date. Example: headers [When, Note] with datefield "when"
            // and messagefield "NOTE" give dateFieldIndex 0 and messageFieldIndex 1.
            if (headerNames[i].equalsIgnoreCase(dateFieldName))
                dateFieldIndex = i;
            else if (headerNames[i].equalsIgnoreCase(messageFieldName))
                messageFieldIndex = i;
        }
    }


    /**
     * Load data from the Excel file
     *
     * @return the rows of the sheet, or null if they could not be read
     */
    private List getData() {
        Object[][] resultArr = null;
        try {
            // Any Throwable is logged and leaves resultArr null, which makes getAnnotations return
            // an empty list.
            resultArr = excelFile.getContents();
        } catch (Throwable th) {
            Logger.error(" Error while reading source file"
                    + ExceptionUtils.getEHStackRootCauseMessage(th), ExcelAnnotationProvider.class, ExceptionUtils.getEHStackRootCause(th));
        }
        List returnList = null;
        if (resultArr == null) {
            returnList = null;
        } else {
            // Arrays.asList wraps the array as a fixed-size list, one Object[] row per element.
            returnList = Arrays.asList(resultArr);
        }
        return returnList;
    }
}
