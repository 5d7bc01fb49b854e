/*
 * Builds an HTML report of user login time from UserLoginLogout records and emails it as a
 * scheduled custom task. executeCustomTask reads job parameters and picks a reporting window from
 * them: explicit dates, a named period, all time, or per-session rows. If nothing matched, or the
 * query returned no rows, it falls back to the current month. It then wraps each result row in a
 * table row between text fragments read from userLoginLogout.properties. The static date helpers
 * produce the 'yyyy-MM-dd HH:mm:ss' strings that the HQL filters compare against.
 */
package com.dalrario.custimplrefernces.jobs;

import com.enterprisehorizons.magma.server.util.EMailUtils;
import com.enterprisehorizons.util.Logger;
import com.enterprisehorizons.util.PropertyFilesFactory;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.config.scheduler.Parameter;
import com.dalrario.config.scheduler.Parameters;
import com.dalrario.db.platform.model.UserLoginLogout;
import com.dalrario.magma.job.CustomJobTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class UserAuditReportJob implements CustomJobTask {

    /**
     * Milliseconds per minute, the divisor that turns session seconds (times 1000) into minutes
     * inside both queries.
     */
    public static final long MINUTES_MILLI = 60*1000L;
    /**
     * One row per login session with four columns: loginId, first name, last name and rounded
     * minutes. For example, a 90-second session gives 90000/60000 = 1.5 minutes before the
     * database rounds it.
     */
    public static final String HQL_QUERY = "select user.loginId, user.firstName, user.lastName, round((timestampdiff(second,userAudit.loginTime,userAudit.logoutTime)*1000)/" + MINUTES_MILLI + ") from User as user, UserLoginLogout as userAudit where user.id=userAudit.userId ";
    /**
     * Totals per user: summed session minutes plus the number of sessions, five columns in all.
     * Callers must append the date filter and the 'group by userAudit.userId' clause.
     */
    public static final String HQL_QUERY_ALL = "select user.loginId, user.firstName, user.lastName, round(sum(timestampdiff(second,userAudit.loginTime,userAudit.logoutTime)*1000)/" + MINUTES_MILLI + "), count(*) from User as user, UserLoginLogout as userAudit where user.id=userAudit.userId";

	private static final String PROPS_USER_AUDIT = "userLoginLogout.properties";
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. sdf writes
	 * database timestamps, and formatter parses the MM/dd/yyyy start and end dates passed in the
	 * job parameters.
	 */
	private static final ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    private static final ThreadLocal<SimpleDateFormat> formatter = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM/dd/yyyy"));

    /**
     * Loaded once when the class initialises. A null value here would be appended as the text
     * "null" by StringBuilder in the mail body.
     */
    private static final String emailSubject = getPropertyValue("useraudit.emailSubject");
	private static final String htmlText = getPropertyValue("useraudit.htmlText");
	private static final String addressee = getPropertyValue("useraudit.addressee");
	private static final String messageStart = getPropertyValue("useraudit.messageStart");

	public boolean executeCustomTask(Parameters params) {
		String emailids = null;
    	String fromEmail = getPropertyValue("useraudit.fromEmailId");
		getFirstDayOfMonth();
		getLastDayOfMonth();

		String timeduration = null;
		String startDate = null;
		String endDate = null;
		String userLogins = null;

		try {

			List<Object[]> dailyList = null;
			// With no parameters the count is 0, emailids stays null and the task returns false
			// below.
			int count = params == null ? 0 : params.getParameterCount();
			Parameter param = null;
			for (int idx = 0; idx < count; idx++) {
				param = params.getParameter(idx);
				if (params != null) {
					// Unrecognised names are ignored, and a repeated name keeps its last value.
					if ("emailids".equals(param.getName())) {
						emailids = param.getValue();
					} else if ("startdate".equals(param.getName())) {
						startDate = param.getValue();
					} else if ("enddate".equals(param.getName())) {
						endDate = param.getValue();
					} else if ("timeduration".equals(param.getName())) {
						timeduration = param.getValue();
					} else if ("userlogins".equals(param.getName())) {
						userLogins = param.getValue();
					}
				}
			}

			// The recipient list is the only required parameter, and without it no query is run.
			if (emailids == null) {
				Logger.warn("emailids property is missing in User audit report job parameters", UserAuditReportJob.class);
				return false;
			} else {
				// A comma-separated list such as "a,b" is handed to the mailer as "a;b".
				emailids = emailids.replace(",", ";");
			}

			// Both dates are needed. They are parsed as MM/dd/yyyy, and the end date is stretched
			// to 23:59:59 so that its whole day counts. A parse failure reaches the catch below
			// and the task returns false.
			if (startDate != null && endDate != null) {
				dailyList = UserAuditReportJob.getUserAllLoginDetails(sdf.get().format(formatter.get().parse(startDate)), new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(formatter.get().parse(endDate)));
			}

			// A recognised duration replaces any result from the explicit dates. An unrecognised
			// value leaves the earlier result in place.
			if (timeduration != null) {
				if (timeduration.equals("weekly")) {
					dailyList = UserAuditReportJob.getUserAllLoginDetails(UserAuditReportJob.getWeekStart(), UserAuditReportJob.getWeekEnd());
				} else if (timeduration.equals("biweekly")) {
					dailyList = UserAuditReportJob.getUserAllLoginDetails(UserAuditReportJob.getBiWeekStart(), UserAuditReportJob.getBiWeekEnd());
				} else if (timeduration.equals("monthly")) {
					dailyList = UserAuditReportJob.getUserAllLoginDetails(UserAuditReportJob.getFirstDayOfMonth(), UserAuditReportJob.getLastDayOfMonth());
				} else if (timeduration.equals("all")) {
					dailyList = UserAuditReportJob.getUserAllLoginDetails(null, null);
				}
			}

			// This overrides every earlier choice and switches to per-session rows, which have
			// four columns instead of five and ignore any date window.
			if (userLogins != null && userLogins.equals("all")) {
				dailyList = UserAuditReportJob.getUserTotalLoginDetails();
			}

			// An empty result is treated the same as no selection, so a quiet custom window still
			// produces a report for the current month.
			if (dailyList == null || dailyList.size() == 0) {
				dailyList = UserAuditReportJob.getUserAllLoginDetails(UserAuditReportJob.getFirstDayOfMonth(), UserAuditReportJob.getLastDayOfMonth());
			}

			if (dailyList != null) {
				StringBuilder builder = new StringBuilder();
				// The body is assembled in a fixed order: addressee, opening message, the htmlText
				// header, one table row per result, then the closing table text, thanks note and
				// signature from the properties file.
				builder.append(addressee);
				builder.append(",");
				builder.append("<br/><br/>");
				builder.append(messageStart);
				builder.append("<br/><br/>");
				builder.append(htmlText);

				for (Object[] objArr : dailyList) {
					builder.append("<tr>");
					for (int i = 0; i < objArr.length; i++) {
						builder.append("<td>");
						// Null cells are written into the row array as a space so that toString
						// cannot fail.
						if (objArr[i] == null) {
							objArr[i] = " ";
						}
						builder.append(objArr[i].toString());
						builder.append("&nbsp;&nbsp;</td>");
					}
					builder.append("\n");
					builder.append("</tr>");
				}

				builder.append(getPropertyValue("useraudit.htmlTextEnd"));
				builder.append("\n<br/><br/>");
				builder.append(getPropertyValue("useraudit.thanksNote"));
				builder.append("\n<br/>");
				builder.append(getPropertyValue("useraudit.stas"));

				if (emailids != null) {
					EMailUtils.getInstance().sendMail(fromEmail, emailids, null, null, builder.toString(), emailSubject, null, "text/html");
				}
			}
		} catch (Exception e) {
			// Any failure in parsing, querying or mailing is logged and reported as false. The
			// mail is sent only when every earlier step succeeded.
			Logger.error("Error occurred while executing the custom task ", UserAuditReportJob.class, e);
			return false;
		}
		return true;
	}

    public static List getUserTotalLoginDetails(){
    	UserLoginLogout userLogout = new UserLoginLogout();
    	return userLogout.retrieve(HQL_QUERY);
    }
    
    public static List getUserAllLoginDetails(String startDate, String endDate){
       	UserLoginLogout userLogout = new UserLoginLogout();
       	// If either bound is missing, the totals cover all recorded sessions.
       	if(startDate==null || endDate==null){
       		return userLogout.retrieve(HQL_QUERY_ALL+" group by userAudit.userId");
       	}else{
       		// The bounds are compared against loginTime with an inclusive between, so sessions
       		// that start on the edges are counted.
       		return userLogout.retrieve(HQL_QUERY_ALL+" and userAudit.loginTime between '"+startDate+"' and '"+endDate+"' group by userAudit.userId");
       	}
    }

	/**
	 * Start of the current month at midnight, in the database timestamp format.
	 */
	public static String getFirstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        cal.set(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(cal.getTime());
	}
	
	/**
	 * getActualMaximum gives the month's real length (28 to 31), so the end is the last day at
	 * 23:59:59.
	 */
	public static String getLastDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(cal.getTime());
	}
	
	/**
	 * Exactly seven days before now, keeping the current time of day. getWeekEnd returns now.
	 */
	public static String getWeekStart() {
    	Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        cal.add(Calendar.DATE, -7);
        return sdf.get().format(cal.getTime());
	}
	
	public static String getWeekEnd() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        return sdf.get().format(cal.getTime());
	}
	
	/**
	 * Exactly fourteen days before now, keeping the current time of day. getBiWeekEnd returns now.
	 */
	public static String getBiWeekStart() {
    	Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        cal.add(Calendar.DATE, -14);
        return sdf.get().format(cal.getTime());
	}
	
	public static String getBiWeekEnd() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cal.getTime());
        return sdf.get().format(cal.getTime());
	}

	/**
	 * Looks up a key in userLoginLogout.properties. It returns null without a lookup when
	 * StringUtils.isNull reports the key as null.
	 */
	public static String getPropertyValue(String key){
		if(!StringUtils.isNull(key)){
			return PropertyFilesFactory.getInstance().getProperty(PROPS_USER_AUDIT, key);
		}
		return null;
	}

	/**
	 * Prints the biweekly window so the date helpers can be checked by hand.
	 */
	public static void main(String[] args){
		System.out.println(getBiWeekStart()+" : "+getBiWeekEnd());
	}

}
