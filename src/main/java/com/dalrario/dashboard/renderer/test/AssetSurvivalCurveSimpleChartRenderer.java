/*
 * Supplies survival-curve chart series plus two static lookups over survival DataTables.
 * addCustomChartSeries adds series from the "assetsurvivalds" data driver to the chart XML.
 * getEffectiveAge and getXYearAssetCount each run an aggregate query on a clone of a table and
 * return -1 when the result is not exactly one row.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.magma.datamashup.IDataDriver;
import com.enterprisehorizons.magma.server.Session;
import com.enterprisehorizons.magma.server.SessionManager;
import com.enterprisehorizons.magma.server.util.ArtifactUtils;
import com.google.visualization.datasource.datatable.DataTable;
import com.dalrario.analytics.DataTableController;
import com.dalrario.analytics.DataTableUtils;
import com.dalrario.analytics.renderer.DataTableSimpleChartXMLRenderer;

public class AssetSurvivalCurveSimpleChartRenderer extends DataTableSimpleChartXMLRenderer {
    /**
     * Looks up the driver using the inherited sessionId, ecoexpml and artifactName. If no driver
     * is found, the XML is returned unchanged; otherwise the series are built using the index of
     * the type column.
     */
    protected StringBuffer addCustomChartSeries(StringBuffer xml) {
		IDataDriver driver = ArtifactUtils.getDataDriver(sessionId, ecoexpml,
                        artifactName, null, "assetsurvivalds");

        if( driver != null ) {
			DataTable dtable = DataTableController.getDataTable(sessionId, driver);
	        xml = buildChartData(dtable, xml, dtable.getColumnIndex(getTypeColumnName()));
        }
        
        return xml;
	}

    /**
     * Returns the largest Age whose Condition is at or below the given value. For example,
     * condition 3.5 runs "select max(`Age`)  where `Condition` <= 3.5" on the SURVIVAL_CURVE_DEF
     * table.
     */
    public static Double getEffectiveAge(double condition) {
        DataTable surve = DataTableController.getDataTable("SURVIVAL_CURVE_DEF");
        DataTable newdt = DataTableController.executeQuery("select max(`Age`)"
                                                    + "  where `Condition` <= " + condition, surve.clone());
        if( newdt != null && newdt.getNumberOfRows() == 1 ) {
            return (Double)DataTableUtils.getJavaObject(newdt.getRow(0).getCell(0).getValue());
        } else {
            return -1d;
        }
    }

    /**
     * Counts rows whose value in the column named by year lies in [lowerage, upperage). For
     * example, year 3 with ages 10 and 20 tests `3` >= 10 and `3` < 20. A missing session or a
     * missing session table also gives -1.
     */
    public static Integer getXYearAssetCount(String sessionid, int year, int lowerage, int upperage) {
        DataTable simsurvivaldata = null;

        Session session = SessionManager.getInstance().getSession(sessionid);
        if( session != null )
            simsurvivaldata = (DataTable)session.get("DATATABLE_SIMULATED_SURVIVAL_DATA");

        if( simsurvivaldata != null ) {
            DataTable newdt = DataTableController.executeQuery("select count(`Age`)"
                                                        + "  where `" + year + "` >= " + lowerage + " and `" + year + "` < " + upperage, simsurvivaldata.clone());
            if( newdt != null && newdt.getNumberOfRows() == 1 ) {
                // The count comes back as a Double and is narrowed to an int.
                return ((Double)DataTableUtils.getJavaObject(newdt.getRow(0).getCell(0).getValue())).intValue();
            }
        }
        return -1;
    }

}
