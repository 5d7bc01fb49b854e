package com.dalrario.magma.dashboard.annotation;

import java.util.List;
import java.util.Map;

/**
 * Base of the providers that annotate dashboard charts from a data source.
 */
public abstract class BaseDashboardAnnotationProvider {
    /**
     * The annotations of the data source named by the parameters.
     */
    public abstract List<IDashboardAnnotation> getAnnotations(Map<String, String> params);
}
