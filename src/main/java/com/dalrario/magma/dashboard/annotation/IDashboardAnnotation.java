package com.dalrario.magma.dashboard.annotation;

import java.util.Date;

/**
 * An annotation (highlight) of a dashboard chart: a date and its message.
 */
public interface IDashboardAnnotation {
    Date getDate();

    String getMessage();
}
