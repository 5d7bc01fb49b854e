/*
 * Reads a comma-separated file, keeps latitude and longitude lines whose last field is numeric,
 * and inserts each as a PICOMP row. getContent filters the file, getInsertQuery turns each kept
 * line into an INSERT, and loadData runs them one at a time, counting successes and failures. The
 * DBAccess set in the constructor is shared by loadData and retrievePMUs.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.db.model.util.DBDatasourceUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Vector;

public class PIDataUploaderNew {
	private static final String INSERT_QRY = "INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES (?,?,?)";
	private static HashSet tagSet = new HashSet();
	private DBAccess dbAccess = null;
	
	public PIDataUploaderNew(String keyName) {
		dbAccess = DBDatasourceUtils.getDBAccess(keyName);
	}
	
	/**
	 * The patterns end in a comma, so a line matches only where a field ends in LATITUDE or
	 * LONGITUDE. An exception during the inserts stops the loop, and the totals are still printed.
	 */
	public void loadData(String fileName) throws Exception {
		String[] srcTags = {"LATITUDE,", "LONGITUDE,"};
		
		String[] content = getContent(fileName, srcTags);
		
		int noOfContent = content==null ? 0:content.length, i, cnt = 0;
		String insertRec = null;
		String tagName, timestamp, sql;
		Object[] data;
		Object[][] values = null;
		int noOfRows = 0;
		int errCnt = 0;
		DBResults results = null;
		int commitInterval=0, batchSetSize=100;
		
		try {
			for(i=0; i < noOfContent; i++) {
				sql = getInsertQuery(content[i]);
				

				if(sql != null) {
					System.out.println(sql);

					results = dbAccess.executeUpdate(sql);
					// A return code of -1 counts as a failure; any other code counts as an
					// inserted row.
					if(results.getReturnCode() == -1) {
						errCnt++;
						System.out.println("**Error**");
					} else {
						noOfRows++;
					} 
					
					// After a failure the count is unchanged, so the same multiple of 100 can
					// print again; a failed first insert prints Rows Inserted = 0.
					if(noOfRows % 100 == 0) {
						System.out.println("Rows Inserted = " + noOfRows);
					}
				}
			}
		} catch(Exception ex) {
			System.out.println("exception in pidataupload NEW");
			ex.printStackTrace(System.out);
		}
		
		System.out.println("No of records inserted = " + noOfRows + " and records not inserted = " + errCnt);
				
	}	
	
	/**
	 * Skips lines starting with *. A line is added once per pattern it contains, so one holding
	 * both patterns appears twice. The reader is closed in finally even when reading fails.
	 */
	public static String[] getContent(String fileName, String[] patterns) throws IOException {
		Vector recSet = new Vector();
		FileReader fileReader = new FileReader(fileName);
		if(fileReader != null) {
			BufferedReader in = null;
			try {
				in = new BufferedReader(fileReader); 
				String contentStr = null;
				int noOfPatterns;
				String[] srcArr;
				
				while( (contentStr=in.readLine()) != null) 	{	
					noOfPatterns = patterns==null ? 0 : patterns.length;
					for(int j=0; j < noOfPatterns; j++) {
						if(contentStr.indexOf(patterns[j]) >= 0 && !contentStr.startsWith("*")) {
							// only keep lines whose last column is numeric
							srcArr = StringUtils.split(contentStr, ",");
							try {
								Double.parseDouble(srcArr[srcArr.length-1]);
							} catch(Exception ex) {
								// continue goes to the next pattern, dropping a line whose last
								// field is not a number.
								continue;
							}
							recSet.add(contentStr);
						}
					}
				} // end of while
			} catch(IOException ioEx) {
				throw ioEx;
			}finally {
				if(in != null) {
					in.close();
				}
			}
		}
	
		return (String[])recSet.toArray(new String[recSet.size()]);
	}	
	
	/**
	 * Returns null when the third field is missing or not numeric, so the caller skips the line.
	 * The value is appended unquoted because it has just been parsed as a number.
	 */
	private String getInsertQuery(String content) {
		String pre = "INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES (";
		
		String[] srcArr = StringUtils.split(content, ",");
		if(srcArr.length < 3) {
			return null;
		}
		try {
			Double.valueOf(srcArr[2]);
		} catch(NumberFormatException nfe) {
			return null;
		}
		
		// The line T1,12:00,5.5 gives INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES
		// ('T1','12:00',5.5); fields after the third are ignored.
		return pre + quote(srcArr[0]) + "," + quote(srcArr[1]) + "," + srcArr[2] + ")";
	}		
	
	/**
	 * Doubling each single quote keeps it inside the literal, so O'Neil becomes 'O''Neil'.
	 */
	private static String quote(String value) {
		return "'" + value.replace("'", "''") + "'";
	}
	
	/**
	 * Covers at most 200 lines from index i; with i=150 and 300 lines the array has 150 slots. A
	 * line that doesn't split into exactly three fields leaves its slot null.
	 */
	private String[] getInsertQueries(int i, String[] content) {
		int noOfContent = content.length;
		int size = ( (i + 200) < noOfContent ) ? i + 200
					: noOfContent;
		String[] values = new String[size-i];
		String pre = "INSERT INTO PICOMP(TAG,TIME, VALUE) VALUES (";
		
		String[] srcArr;
		for(int j=i; j < size; j++) {
			srcArr = StringUtils.split(content[j], ",");
			if(srcArr.length == 3) {
				values[j - i] = pre + quote(srcArr[0]) + "," + quote(srcArr[1]) + "," + srcArr[2] + ")";
			}
		}		
		
		return values;
	}
	
	/**
	 * Keeps lines with exactly three fields whose third parses as a Double, returned as tag, time
	 * and Double value.
	 */
	private Object[][] getValues(String[] content) {
		int i, noOfContent = content.length;
		Vector recSet = new Vector(100);
		String[] recs;
		Object[] recData; 
		Object[][] values = null;

		for(i=0; i<noOfContent; i++) {
			recs = StringUtils.split(content[i], ",");
			if(recs.length == 3) {
				recData = new Object[3];
				recData[0] = recs[0];
				recData[1] = recs[1];
				try {
					recData[2] = Double.valueOf(recs[2]);
				} catch(NumberFormatException ne) {
					continue;
				}
				
				recSet.add(recData);
			}
		}
		values = (Object[][])recSet.toArray(new Object[recSet.size()][3]);		
		
		return values;
	}	
	
	public void retrievePMUs() {
		String qry;
		DBResults results = null;
		
		qry = "SELECT TAG,TIME,VALUE FROM PICOMP WHERE TAG LIKE 'ENT_GRME-CRKT:FREQUENCY' ";
		results = dbAccess.executeQuery(qry);
		
		System.out.println("No of rows " + results.getRowCount());
		while(results.getNextRow()) {
			System.out.println(results.getStringValue(0) +","+results.getStringValue(1) +","+results.getStringValue(2));
		}		
		
		qry = "SELECT TAG,TIME,VALUE FROM PICOMP WHERE TAG LIKE '%LONGITUDE' AND TIME = '1-Aug-2007 13:00:00' AND VALUE <> 0";
		results = dbAccess.executeQuery(qry);
		
		System.out.println("No of rows " + results.getRowCount());
		while(results.getNextRow()) {
			System.out.println(results.getStringValue(0) +","+results.getStringValue(1) +","+results.getStringValue(2));
		}
		
		// Reruns the second query and prints its rows numbered from 0.
		results = dbAccess.executeQuery(qry);
		System.out.println("No of rows " + results.getRowCount());
		int i = 0;
		while(results.getNextRow()) {
			System.out.println(i++ + " ==> " +results.getStringValue(0) +","+results.getStringValue(1) +","+results.getStringValue(2));
		}
	}
	
	public static void main(String[] args) throws Exception {
		PIDataUploaderNew pu = new PIDataUploaderNew("PI07");
		pu.retrievePMUs();
	}
}
