/*
 * Loads CSV-style readings into the PICOMP table and reads some rows back. loadData keeps the file
 * lines that name one of a fixed set of measurements, turns each into an INSERT with literal
 * values, runs it and counts failures. getInsertQueries and getValues parse lines in the same way
 * into batches of statements and into bound rows. main only runs the query that reads back
 * position tags.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.db.model.util.DBDatasourceUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

public class PIDataUploader {

	private static final String INSERT_QRY = "INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES (?,?,?)";
	/**
	 * The "d-MMM-yy" form is used to replace the date part of each line's time.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("d-MMM-yy");
	private static final SimpleDateFormat sdf1 = new SimpleDateFormat("d-MMM-yy HH:mm:ss SSS");
	/**
	 * Computed once when the class loads, so a long run keeps the day it started on.
	 */
	private static String todayStr = sdf.format(new Date());

	/**
	 * Static and shared by every instance, it records each tag that produced a query.
	 */
	private static HashSet tagSet = new HashSet();

	private DBAccess dbAccess = null;

	public PIDataUploader(String connectionProperties) {
		dbAccess = DBDatasourceUtils.getDBAccess(connectionProperties);
	}

	public void loadData(String fileName) throws Exception {
		String csvPath = fileName;

		// Each name ends in a comma so it matches as a field followed by the next field.
		String[] fileContent = getContent(csvPath,
				new String[] { "FREQUENCY,", "FrequencyEvent,", "POS_SEQ_VOLT,",
						"A_VOLT,", "B_VOLT,", "C_VOLT,", "MWatts,", "MVAR,",
						"DIFF_ANGLE,", "POS_SEQ_VOLT_ANGLE," });

		// With false, getInsertQuery builds rows for repeated tags too; tags are still recorded.
		boolean dupValuesExcluded = false;

		int length = (fileContent == null ? 0 : fileContent.length);

		String qry = null;
		int errorCount = 0;

		for(int i = 0; i < length; i++) {
			qry = getInsertQuery(fileContent[i], dupValuesExcluded);

			if(qry != null) {
				System.out.println(qry);
				// A return code of -1 counts as a failed insert; the loop carries on with the next
				// line.
				if((dbAccess.executeUpdate(qry).getReturnCode())== -1) {
					errorCount++;
					System.out.println("**Error**");
				}
			}
		}

		System.out.println("No of records not inserted = " + errorCount);
	}

	/**
	 * Returns the lines that contain any start tag and do not begin with "*", in file order; a
	 * null tag array yields an empty result.
	 */
	public static String[] getContent(String fileName, String[] startTags)
			throws IOException {
		Vector v = new Vector();

		FileReader fis = new FileReader(fileName);
		if (fis != null) {
			BufferedReader reader = null;
			String line = null;

			try {
				reader = new BufferedReader(fis);
				while ((line = reader.readLine()) != null) {
					int size = (startTags == null ? 0 : startTags.length);
					// A line that holds two start tags is added once for each, so it appears
					// twice.
					for (int i = 0; i < size; i++) {
						if ((line.indexOf(startTags[i]) >= 0)
								&& (!line.startsWith("*")))
							v.add(line);
					}
				}
			} catch (IOException e) {
				throw e;
			} finally {
				if (reader != null)
					reader.close();
			}
		}

		return (String[]) v.toArray(new String[v.size()]);
	}

	/**
	 * Returns null for lines with fewer than three fields, a non-numeric third field, or, when
	 * excluding duplicates, a tag already seen.
	 */
	private String getInsertQuery(String line, boolean dupValueExcluded) {
		String insert_qry = "INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES (";

		String[] tmpStr = StringUtils.split(line, ",");
		if (tmpStr.length < 3 || (tagSet.contains(tmpStr[0]) && dupValueExcluded)) {
			return null;
		}

		try {
			Double.valueOf(tmpStr[2]);
		} catch (NumberFormatException nfe) {
			return null;
		}
		tagSet.add(tmpStr[0]);
		String dateTime = tmpStr[1];

		int idx = dateTime.indexOf(" ");
		String origDate = idx < 0 ? dateTime : dateTime.substring(0, idx);
		// The first space-separated token of the time is replaced by today's date; for "X
		// 12:00:00" the result is today's date followed by " 12:00:00". replaceAll treats that
		// token as a regular expression and replaces every match.
		tmpStr[1] = dateTime.replaceAll(origDate, todayStr);

		// quote characters are doubled so the values stay inside their SQL literals
		String tag = tmpStr[0].replace("'", "''");
		String time = tmpStr[1].replace("'", "''");

		// The value is appended unquoted because it already parsed as a double.
		return (insert_qry + "'" + tag + "'," + "'" + time + "'" +"," + tmpStr[2].trim() + ")");
	}

	/**
	 * Builds up to 200 statements starting at idx; with idx 400 and 450 lines the array has 50
	 * slots. A skipped line leaves null at its slot, and times are kept as written.
	 */
	private String[] getInsertQueries(int idx, String[] contents) {
		int len = contents.length;
		int offset = (idx + 200) < len ? (idx+200) : len;

		String[] insert_qrys = new String[offset - idx];
		String[] tmpStr = null;

		for (int i = idx; i < offset; i++) {
			tmpStr = StringUtils.split(contents[i], ",");

			if (tmpStr.length != 3) {
				continue;
			}

			try {
				Double.valueOf(tmpStr[2]);
			} catch (NumberFormatException nfe) {
				continue;
			}

			// quote characters are doubled so the values stay inside their SQL literals
			String tag = tmpStr[0].replace("'", "''");
			String time = tmpStr[1].replace("'", "''");

			insert_qrys[i - idx] = ("INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES ('" + tag + "'," + "'" + time + "'," + tmpStr[2].trim() + ")");
		}

		return insert_qrys;
	}

	/**
	 * Keeps lines with exactly three fields and a numeric third field, giving rows of tag, time
	 * text and Double; other lines are dropped, so the result can be shorter than the input.
	 */
	private Object[][] getValues(String[] contents) {
		int len = contents.length;

		Object[][] values = null;
		Vector v = new Vector(100);
		String[] tmpStr = null;
		Object[] obj = null;

		for (int i = 0; i < len; i++) {
			tmpStr = StringUtils.split(contents[i], ",");

			if (tmpStr.length != 3) {
				continue;
			}

			obj = new Object[3];
			obj[0] = tmpStr[0];
			obj[1] = tmpStr[1];

			try {
				obj[2] = Double.valueOf(tmpStr[2]);
			} catch (NumberFormatException nfe) {
				continue;
			}

			v.add(obj);
		}

		values = (Object[][]) v.toArray(new Object[v.size()][3]);

		return values;
	}

	public void retrievePMUs() {

		String query = null;
		// Selects the two position tags at one fixed time, skipping zero values.
		query = " SELECT A.TAG,A.TIME,A.VALUE " +
                "FROM PICOMP A " +
                " WHERE A.TIME = '30-Aug-2010 13:00:00'" +
                " AND A.TAG IN ('%LONGITUDE', '%LATITUDE')" +
				" AND A.VALUE <> 0.0";

		DBResults result = dbAccess.executeQuery(query);

		System.out.println("No of rows " + result.getRowCount());
		// Prints each row as tag, time and value joined by commas.
		while (result.getNextRow()) {
			System.out.println(result.getStringValue(0) + "," + result.getStringValue(1) + "," + result.getStringValue(2));
		}
	}

	public static void main(String[] args) throws Exception {
		// The connection properties are passed as null, and only the read-back query runs.
		PIDataUploader uploader = new PIDataUploader(null);
		uploader.retrievePMUs();
	}
}
