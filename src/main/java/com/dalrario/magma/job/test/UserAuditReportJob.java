/*
 * Mails an HTML report of how long users stayed logged in, built from login/logout audit records.
 * executeCustomTask reads the job parameters and picks a query: an explicit date range, a named
 * duration, a per-session listing, or else the current month. It runs that query through
 * UserLoginLogout.retrieve and writes each result row as a table row between text taken from
 * userLoginLogout.properties. The finished body is sent through EMailUtils. The date helpers
 * return bounds as yyyy-MM-dd HH:mm:ss strings, and getUserAllLoginDetails splices them into the
 * query text.
 */
package com.dalrario.magma.job.test;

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
     * Milliseconds in a minute, used to turn the second differences in the queries into minutes.
     */
    public static final long MINUTES_MILLI= 1000 * 60;
    
    /**
     * One row per session: login id, first name, last name and minutes. The seconds are scaled to
     * milliseconds and divided by MINUTES_MILLI, so 1800 seconds becomes 1,800,000 / 60,000 = 30
     * minutes.
     */
    public static final String HQL_QUERY = "select user.loginId, user.firstName, user.lastName, round((timestampdiff(second,userAudit.loginTime,userAudit.logoutTime)*1000)/"+MINUTES_MILLI+") " +
            "from User as user, UserLoginLogout as userAudit where user.id=userAudit.userId ";
    
    /**
     * Per user: total minutes and session count. It has no grouping or time filter of its own,
     * because getUserAllLoginDetails appends both. Sessions of 600 and 1200 seconds sum to
     * 1,800,000 ms, giving 30 minutes with a count of 2.
     */
    public static final String HQL_QUERY_ALL = "select user.loginId, user.firstName, user.lastName, round(sum(timestampdiff(second,userAudit.loginTime,userAudit.logoutTime)*1000)/"+MINUTES_MILLI+"), count(*) " +
            "from User as user, "+
            "UserLoginLogout as userAudit where user.id=userAudit.userId";
    
    
    private static final String PROPS_USER_AUDIT = "userLoginLogout.properties";

    /**
     * sdf formats the query bounds, and formatter parses the MM/dd/yyyy job parameters; each
     * thread has its own, as jobs may run at the same time.
     */
    private static final ThreadLocal<SimpleDateFormat> sdf = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    /**
     * SimpleDateFormat parses leniently by default, so a month of 13 in the input rolls into
     * January of the next year instead of failing.
     */
    private static final ThreadLocal<SimpleDateFormat> formatter = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM/dd/yyyy"));
    
    
    /**
     * These four values are read once when the class loads, while fromEmail and the closing keys
     * are looked up on every run.
     */
    private static final String emailSubject = getPropertyValue("useraudit.emailSubject");
	private static final String htmlText =	getPropertyValue("useraudit.htmlText");
    
    private static final String addressee = getPropertyValue("useraudit.addressee");
    private static final String messageStart = getPropertyValue("useraudit.messageStart");

    /***
     * <p/>
     * <code>executeCustomTask</code> : sends the user audit report by mail. Job parameters: emailids,
     * startdate and enddate (MM/dd/yyyy), timeduration (weekly, biweekly, monthly, all), userlogins (all)
     */
    @SuppressWarnings("unchecked")
    public boolean executeCustomTask(Parameters jobParams) {

        String emailIds = null;
        String fromEmail = getPropertyValue("useraudit.fromEmailId");
        getFirstDayOfMonth();
        getLastDayOfMonth();
        String timeduration = null;
        String startdate = null;
        String enddate = null;
        String userlogins = null;
        try {
            List<Object[]> userStatsList = null;
            // Null parameters count as zero, which leaves emailIds null and makes the method
            // return false.
            int paramsCount = jobParams == null ? 0 : jobParams.getParameterCount();
            Parameter parameter = null;

            for (int ind = 0; ind < paramsCount; ind++) {
                parameter = jobParams.getParameter(ind);
                if (jobParams != null) {
                    // Names are matched exactly, including case, and unknown names are ignored; if
                    // a name repeats, the last value wins.
                    if ("emailids".equals(parameter.getName())) {
                        emailIds = parameter.getValue();

                    } else if ("startdate".equals(parameter.getName())) {
                        startdate = parameter.getValue();

                    } else if ("enddate".equals(parameter.getName())) {
                        enddate = parameter.getValue();
                    }

                    else if ("timeduration".equals(parameter.getName())) {
                        timeduration = parameter.getValue();

                    }

                    else if ("userlogins".equals(parameter.getName())) {
                        userlogins = parameter.getValue();

                    }
                    
                }
            }
            
            // Without emailids, or when any step fails (logged below), it returns false.
            if (emailIds == null) {
                Logger.warn("emailids property is missing in User audit report job parameters",UserAuditReportJob.class);
                return false;
            }
          
            emailIds = emailIds.replace(",", ";");

            // Both dates are needed; a single bound is ignored, and the end date counts up to
            // 23:59:59. A date that cannot be parsed jumps to the catch block, so no mail is sent.
            if (startdate != null && enddate != null) {
                startdate = sdf.get().format(formatter.get().parse(startdate));
                enddate = new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(formatter.get().parse(enddate));
                userStatsList = getUserAllLoginDetails(startdate,enddate);
            }
          
            // A recognised timeduration replaces any result from the explicit dates, and an
            // unrecognised value leaves it as it was.
            if (timeduration != null) {
                if (timeduration.equals("weekly")) {
                    userStatsList = getUserAllLoginDetails(getWeekStart(),getWeekEnd());
                } else if (timeduration.equals("biweekly")) {
                    userStatsList = getUserAllLoginDetails(getBiWeekStart(),getBiWeekEnd());
                } else if (timeduration.equals("monthly")) {
                    userStatsList = getUserAllLoginDetails(getFirstDayOfMonth(),getLastDayOfMonth());
                }else if(timeduration.equals("all")){
                    userStatsList = getUserAllLoginDetails(null, null);
                }
            } 
            
            if (userlogins != null && userlogins.equals("all")) {
                // Overrides every earlier choice and switches to per-session rows with four
                // columns instead of five.
                userStatsList = getUserTotalLoginDetails();
            }
            
            //default is this month
            if (userStatsList == null || userStatsList.size() == 0) {
                // Any earlier choice that returned an empty list also lands here, so a weekly
                // window with no logins reports this month's totals instead.
                userStatsList = getUserAllLoginDetails(getFirstDayOfMonth(),getLastDayOfMonth());
            }
            
            // If the list is still null, no mail is sent and the method still returns true.
            if (userStatsList != null) {
                StringBuilder sb = new StringBuilder();
                // Body order: addressee greeting, opening message, htmlText, one tr row per
                // result, then the htmlTextEnd, thanksNote and stas property texts.
                sb.append(UserAuditReportJob.addressee).append(",");
                sb.append("<br/><br/>").append(UserAuditReportJob.messageStart);
                sb.append("<br/><br/>").append(htmlText);
                
                for (Object[] strArray : userStatsList) {
                    sb.append("<tr>");
                    for (int ind = 0; ind < strArray.length; ind++) {
                        sb.append("<td>");
                        if (strArray[ind] == null) {
                            // A null column value becomes a space so toString cannot throw; the
                            // row array itself is changed.
                            strArray[ind] = " ";
                        }
                        sb.append(strArray[ind].toString());
                        sb.append("&nbsp;&nbsp;").append("</td>");
                    }
                    sb.append("\n").append("</tr>");
                }

                sb.append(getPropertyValue("useraudit.htmlTextEnd"));
                sb.append("\n<br/><br/>").append(getPropertyValue("useraudit.thanksNote"));
                sb.append("\n<br/>").append(getPropertyValue("useraudit.stas"));
                if (emailIds != null) {
                    EMailUtils.getInstance().sendMail(fromEmail, emailIds, null, null, sb.toString(), emailSubject, null, "text/html");
                }
            }

        } catch (Exception exp) {
        	// Parse errors, query failures and mail failures all end here and make the job report
        	// false.
        	Logger.error("Error occurred while executing the custom task ",UserAuditReportJob.class,exp);
            return false;
        }

        return true;
    }

    /**
     * <p/>
     * <code>getUserTotalLoginDetails</code> : login duration in minutes of every single session
     * 
     * @return
     */

    public static List getUserTotalLoginDetails() {
        // HQL_QUERY has no filter or grouping, so every session ever recorded comes back as its
        // own row.
        UserLoginLogout userLoginLogout = new UserLoginLogout();
        return userLoginLogout.retrieve(HQL_QUERY);
    }

    /**
     * <p/>
     * <code>getUserAllLoginDetails</code> : total login minutes and login count per user, limited to the
     * given login time range when both bounds are set
     * 
     * @param startDate
     * @param endDate
     * @return
     */

    public static List getUserAllLoginDetails(String startDate, String endDate) {

        UserLoginLogout userLoginLogout = new UserLoginLogout();
        List<Object[]> returnList = null;
        StringBuilder sb = new StringBuilder();
        sb.append(HQL_QUERY_ALL);

        // Both bounds must be set for the range to apply, and between includes both ends. The
        // strings are quoted straight into the query, so they must already be in the yyyy-MM-dd
        // HH:mm:ss form the helpers produce; with either bound null, the whole history is grouped
        // per user.
        if (startDate != null && endDate != null) {
            sb.append(" and userAudit.loginTime between '" + startDate + "' and '" + endDate+"' group by userAudit.userId");
            returnList = userLoginLogout.retrieve(sb.toString());
        }else{
            sb.append(" group by userAudit.userId");
            returnList =  userLoginLogout.retrieve(sb.toString());
        }
        
        return returnList;
    }

    public static String getFirstDayOfMonth() {
        // The 1st of the current month at 00:00:00, whatever the time of the run.
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(c.getTime());
    }

    public static String getLastDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        // Gives 28 to 31 depending on the month and year; the range ends at 23:59:59 of that day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(c.getTime());

    }

    /**
     * Seven days before now, the start of the weekly window.
     */
    public static String getWeekStart() {
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        c.add(Calendar.DATE, -7);
        // The time of day is kept, so the window reaches back exactly seven days from the moment
        // of the call; Calendar.add moves into the previous month or year when needed.
        return sdf.get().format(c.getTime());
    }

    public static String getWeekEnd() {
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        // The weekly window ends at the current moment.
        return sdf.get().format(c.getTime());

    }

    /**
     * Fourteen days before now, the start of the bi-weekly window.
     */
    public static String getBiWeekStart() {
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        c.add(Calendar.DATE, -14);
        // The time of day is kept, so the window reaches back exactly fourteen days from the
        // moment of the call.
        return sdf.get().format(c.getTime());
    }

    public static String getBiWeekEnd() {
        Calendar c = Calendar.getInstance();
        c.setTime(c.getTime());
        // The bi-weekly window ends at the current moment, the same as getWeekEnd.
        return sdf.get().format(c.getTime());

    }

    /**
     * <p/>
     * <code>getPropertyValue</code> : reads a key from the user audit properties file
     * 
     * @param key
     * @return
     */

    public static String getPropertyValue(String key) {
        String propValue = null;

        // A key that StringUtils.isNull rejects gives null without reading the file.
        if (!StringUtils.isNull(key)) {
            propValue = PropertyFilesFactory.getInstance().getProperty(PROPS_USER_AUDIT,key);
        }

        return propValue;
    }
    
    
    public static void main(String[] args) {
        // Prints the current bi-weekly bounds for a quick manual check.
        System.out.println(getBiWeekStart()+" : "+getBiWeekEnd());
    }
    
    

}
