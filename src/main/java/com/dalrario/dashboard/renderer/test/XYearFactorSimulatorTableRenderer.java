/*
 * Simulates replacing a number of rows in a DataTable and passes the result on to the inherited
 * transform. transform copies the table into a row array, getSimulatedData sorts and rewrites it
 * from column 6 onward, and addRows rebuilds a DataTable with the original column descriptions.
 * The result is also stored in the session, and the REFRESH_XYEARFACTOR_CHART event is fired.
 * columnDefs is filled in transform and read by addRows, so addRows only works after transform has
 * set it.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.data.DataField;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.magma.server.SessionManager;
import com.enterprisehorizons.util.ArrayUtils;
import com.enterprisehorizons.util.ReflectionUtils;
import com.enterprisehorizons.util.StringUtils;
import com.google.visualization.datasource.base.TypeMismatchException;
import com.google.visualization.datasource.datatable.DataTable;
import com.google.visualization.datasource.datatable.TableCell;
import com.google.visualization.datasource.datatable.TableRow;
import com.dalrario.analytics.DataTableController;
import com.dalrario.analytics.DataTableUtils;
import com.dalrario.analytics.renderer.DatatableAttributeXMLRenderer;
import com.dalrario.events.EventUtils;

import java.util.Map;

/**
 * <pre>
 * Simulates x-year factor replacements on a DataTable and stores the result in the session.
 * </pre>
 */
public class XYearFactorSimulatorTableRenderer extends
        DatatableAttributeXMLRenderer
{
    
    private static final String PARAM_REPLACE_COUNT = "replaceCount";
    
    private static final String PARAM_REPLACE_PERCENTAGE = "replacePercentage";
    
    /**
     * Instance copies of the last simulated table's data and column definitions, overwritten on
     * every call that simulates.
     */
    private Object[][] baseDataTableData = null;
    
    private DataField[] columnDefs = null;
    
    @Override
    public Object transform(Map argsMap, DataTable originalDataTable)
    {
        int replacementCount = StringUtils.getInt((String) argsMap
                .get(PARAM_REPLACE_COUNT));
        int replacementPercentage = StringUtils.getInt((String) argsMap
                .get(PARAM_REPLACE_PERCENTAGE));
        // A positive percentage overrides the count: 37 rows at 10% gives 3.7, truncated to 3,
        // while 5 rows at 10% gives 0. A zero result from either argument skips the simulation and
        // only clones the table.
        if (replacementPercentage > 0)
            replacementCount = (int) (originalDataTable.getNumberOfRows() * ((double) replacementPercentage / (double) 100));
        DataTable newTable = null;
        if (replacementCount > 0)
        {
            try
            {
                // keep the column definitions for later use, so they are not
                // retrieved again for each row
                columnDefs = DataTableController
                        .getColumnDefinitions(originalDataTable);
                // same is the case with the actual DataTable data.
                baseDataTableData = getDataTableData(originalDataTable);
                Object[][] copyOfBaseDataTableData = (Object[][]) ReflectionUtils.createArray(
                        Object[].class, baseDataTableData.length);
                System.arraycopy(baseDataTableData, 0,
                        copyOfBaseDataTableData, 0, baseDataTableData.length);
                // Column 6 is where the simulation starts; baseDataTableData[0] fixes the column
                // count, so an empty table with a positive count throws here and is reported as
                // EHRuntimeException.
                Object[][] newData = getSimulatedData(
                        copyOfBaseDataTableData, 6, replacementCount,
                        baseDataTableData[0].length);
                newTable = new DataTable();
                newTable
                        .addColumns(originalDataTable.getColumnDescriptions());
                addRows(newTable, newData);
            }
            catch (Throwable e)
            {
                throw new EHRuntimeException("Error ["
                        + e.getLocalizedMessage()
                        + "] occurred while simulating the x-year factor");
            }
        }
        else
        {
            newTable = originalDataTable.clone();
        }
        // session and sessionId are inherited; when no session is set yet, it is looked up by the
        // ecosid argument sent by the client.
        if (session == null)
        {
            // fetch the session-id param (sent by a client.)
            sessionId = (String) argsMap.get("ecosid");
            session = SessionManager.getInstance().getSession(sessionId);
        }
        // Without a session the simulated table is still transformed and returned, but it is not
        // stored and no event is fired.
        if (session != null)
        {
            session.put("DATATABLE_SIMULATED_SURVIVAL_DATA",
                    newTable);
            EventUtils.fireEvent(
                    "REFRESH_XYEARFACTOR_CHART",
                    null);
        }
        return super.transform(argsMap, newTable);
    }
    
    /**
     * Appends one TableRow per data row, typing each cell by columnDefs[j], so data may not have
     * more columns than columnDefs; the column count comes from the first row, and null or empty
     * data adds nothing.
     */
    private DataTable addRows(DataTable dataTable, Object[][] data)
            throws TypeMismatchException
    {
        int rowCount = 0;
        int colCount = 0;
        if (data != null)
        {
            rowCount = data.length;
            if (rowCount > 0)
                colCount = data[0].length;
            if (colCount > 0)
            {
                TableRow tableRow = null;
                for (int i = 0; i < rowCount; i++)
                {
                    tableRow = new TableRow();
                    for (int j = 0; j < colCount; j++)
                    {
                        DataTableUtils.addCell(tableRow, data[i][j],
                                columnDefs[j].getType());
                    }
                    dataTable.addRow(tableRow);
                }
            }
        }
        return dataTable;
    }
    
    /**
     * Rewrites columns kYearLifeColumn onward in the first replacementCount rows after sorting on
     * that column, then recurses on the next column. Each call sets its own column to 1.0 and each
     * later column to the one before plus 1. With 9 columns and k = 6, rows get 1, 2, 3 in columns
     * 6 to 8. The next call sorts on column 7 and sets 1, 2 in columns 7 and 8, and the last sorts
     * on column 8 and sets 1.
     */
    private Object[][] getSimulatedData(Object[][] dataFrame,
            int kYearLifeColumn, int replacementCount, int totalColumnCount)
    {
        // sort the data on the basis of 'kYearLifeColumn'.
        Object[][] newDataFrame = ArrayUtils.arraySort(dataFrame,
                kYearLifeColumn, false);
        int rowCount = (newDataFrame == null ? 0 : newDataFrame.length);
        // Clamped so the row loop cannot run past the end of the frame.
        if (replacementCount > rowCount)
            replacementCount = rowCount;
        // for each column update each row upto 'replacementCount' for the
        // column value (which should be the sequence number itself -- either
        // first one in sequence, or the current value + 1)
        for (int i = kYearLifeColumn; i < totalColumnCount; i++)
        {
            for (int j = 0; j < replacementCount; j++)
            {
                // The Double cast below always reads a value written by the previous pass of the
                // outer loop for the same row.
                if (i == kYearLifeColumn)
                    newDataFrame[j][i] = Double.valueOf(1);
                else
                    newDataFrame[j][i] = (((Double) newDataFrame[j][i - 1]) + 1);
            }
        }
        // Recursion depth is totalColumnCount minus kYearLifeColumn; with 6 or fewer columns only
        // the sort happens and nothing is rewritten.
        if (kYearLifeColumn + 1 < totalColumnCount)
            newDataFrame = getSimulatedData(newDataFrame, kYearLifeColumn + 1,
                    replacementCount, totalColumnCount);
        return newDataFrame;
    }
    
    /**
     * Converts every cell to a Java object through DataTableUtils.getJavaObject, row by row; a
     * null table gives null.
     */
    private Object[][] getDataTableData(DataTable dataTable)
    {
        Object[][] data = null;
        if (dataTable != null)
        {
            int rowCount = dataTable.getNumberOfRows();
            int colCount = dataTable.getNumberOfColumns();
            data = new Object[rowCount][colCount];
            TableCell tableCell = null;
            for (int i = 0; i < rowCount; i++)
            {
                for (int j = 0; j < colCount; j++)
                {
                    tableCell = dataTable.getCell(i, j);
                    data[i][j] = DataTableUtils.getJavaObject(tableCell
                            .getValue());
                }
            }
        }
        return data;
    }
}
