/*
 * Stand-in for the Magma platform's base of XML renderers: the request state that the host sets
 * before it renders (README, "The plug-in runner", Renderer), and renderModel, which the host calls.
 */
package com.enterprisehorizons.magma.renderer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import com.dalrario.config.dashboard.model.Basedashboardtype;
import com.enterprisehorizons.magma.designtime.artifact.ArtifactLayer;
import com.enterprisehorizons.magma.designtime.artifact.IArtifactLayer;
import com.enterprisehorizons.magma.server.Session;
import com.enterprisehorizons.magma.server.SessionManager;

public abstract class BaseXMLRenderImpl {

	/** The format of the request's start and end dates. */
	public static final String REQUEST_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";

	protected String sessionId;

	protected Session session;

	protected String ecoexpml;

	protected String dateField;

	protected Date startDate;

	protected Date endDate;

	protected Basedashboardtype dashboardType;

	private TimeZone userTimeZone;

	public abstract Class getModelType();

	/** Sets the request state from the request's parameters, then renders the model. */
	public Object renderModel(Map params) {
		setRequest(params);
		return render(params);
	}

	protected Object render(Map params) {
		return null;
	}

	protected void setRequest(Map params) {
		sessionId = (String) params.get("ecosid");
		ecoexpml = (String) params.get("ecoexpml");
		if (sessionId != null) {
			session = SessionManager.getInstance().openSession(sessionId);
			if (ecoexpml != null && session.getArtifactLayer() == null) {
				session.setArtifactLayer(ArtifactLayer.load(ecoexpml));
			}
		}
		String dashboardId = (String) params.get("dashboardid");
		if (dashboardId != null && getArtifactLayer() != null) {
			dashboardType = getArtifactLayer().getDashboard(dashboardId);
		}
		dateField = (String) params.get("datefield");
		startDate = parseRequestDate((String) params.get("startdate"));
		endDate = parseRequestDate((String) params.get("enddate"));
		String zone = (String) params.get("timezone");
		userTimeZone = zone == null ? null : TimeZone.getTimeZone(zone);
	}

	private static Date parseRequestDate(String value) {
		try {
			return value == null ? null : new SimpleDateFormat(REQUEST_DATE_FORMAT).parse(value);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a date as " + REQUEST_DATE_FORMAT + ": " + value, e);
		}
	}

	/** The artifact layer of the user's session; null without a session or layer. */
	public IArtifactLayer getArtifactLayer() {
		return session == null ? null : session.getArtifactLayer();
	}

	/** The user's time zone; the server's when the request names none. */
	public TimeZone getUserTimeZone() {
		return userTimeZone == null ? TimeZone.getDefault() : userTimeZone;
	}

	/** The server's date moved to the wall-clock time that it has in the user's zone. */
	public Date getDateInTimeZone(Date date) {
		long time = date.getTime();
		return new Date(time + getUserTimeZone().getOffset(time) - TimeZone.getDefault().getOffset(time));
	}
}
