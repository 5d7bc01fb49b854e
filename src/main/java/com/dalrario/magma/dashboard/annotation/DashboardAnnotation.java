/*
 * Holds one chart annotation: a date and its message, set only by the constructor and read back
 * through the two IDashboardAnnotation getters, with no setters.
 */
package com.dalrario.magma.dashboard.annotation;

import java.util.Date;

/**
 * An annotation of a dashboard chart at a date.
 */
public class DashboardAnnotation implements IDashboardAnnotation {
    private Date date = null;
    private String message = null;

    public DashboardAnnotation(Date date, String message) {
        this.date = date;
        this.message = message;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
