/*
 * Returns a multi-needle meter dashboard looked up by id from the artifact layer, with its first
 * two value definitions overwritten to 500 and 1000. When the layer is missing, the id is empty or
 * no dashboard is found, a Dashboardroot carrying a message from getResourceString is returned
 * instead. A found dashboard of another type yields a Dashboardroot as well.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.magma.designtime.artifact.IArtifactLayer;
import com.enterprisehorizons.magma.renderer.BaseDashboardXMLRenderer;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.config.dashboard.model.Basedashboardtype;
import com.dalrario.config.dashboard.model.Dashboardroot;
import com.dalrario.config.dashboard.model.Multineedlemeterchartdashboard;
import com.dalrario.config.dashboard.model.Valuetypedef;

import java.util.Map;

public class MultiChartCustomRenderer extends BaseDashboardXMLRenderer
{
    /**
     * Set by render but never cleared, so on a reused instance a message from an earlier call
     * stays attached to later Dashboardroot results.
     */
    private String errorMessage = null;
    
    protected Object render(Map argsMap)
    {
        Multineedlemeterchartdashboard tmpDashboard = null;
        IArtifactLayer artifactLayer = getArtifactLayer();
        
        String resourceName = (String) argsMap.get("dashboardid");
        Basedashboardtype dashboard = null;
        if (artifactLayer != null)
        {
            if (StringUtils.isNull(resourceName))
                errorMessage = getResourceString("Dashboard id can not be null");
            else
            {
                dashboard = artifactLayer.getDashboard(resourceName);
                if (dashboard == null)
                    errorMessage = getResourceString("Unable to find dashboard with name = ["
                            + resourceName + "].");
            }
        }
        else
            errorMessage = getResourceString("User session has expired");
        
        Dashboardroot dashRoot = new Dashboardroot();
        if (dashboard != null
                && dashboard instanceof Multineedlemeterchartdashboard)
        {
            tmpDashboard = (Multineedlemeterchartdashboard) dashboard;
            
            // Writes into the object the layer returned; it needs at least one valuestypedef entry
            // holding at least two valuetypedef entries, otherwise ArrayIndexOutOfBoundsException
            // is thrown.
            Valuetypedef[] valtypedef = tmpDashboard.getValuestypedef()[0]
                    .getValuetypedef();
            valtypedef[0].setValue("500");
            valtypedef[1].setValue("1000");
        }
        if (!StringUtils.isNull(errorMessage))
        {
            dashRoot.setErrormessage(errorMessage);
            
        }
        // A dashboard of the right type is returned as-is, so any error message only reaches the
        // caller through the Dashboardroot path.
        return tmpDashboard != null ? tmpDashboard : dashRoot;
    }
    
    public Class getModelType()
    {
        return Basedashboardtype.class;
    }
    
}
