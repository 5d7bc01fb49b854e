/*
 * Reads the first sheet of a spreadsheet, turns each data row into a PITestDataDef by finding its
 * columns through the header row, and hands the collected definitions with a properties name to a
 * PIDataSimulator. All loading happens in the constructor, so start can only run a simulator that
 * was built there. main builds one instance for a fixed properties file and spreadsheet, keeps it
 * in a static field and starts it.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.excel.ExcelFile;
import com.enterprisehorizons.util.ArrayUtils;
import com.enterprisehorizons.util.StringUtils;

public class ExcelPIDataSimulator {
	private String excelFilePath = null;
	private String piproperties = null;
	/**
	 * Stays null when the properties name is null or no rows were read, and start then only
	 * reports to stderr.
	 */
	private PIDataSimulator simulator = null;

	private final static String HEADER_TAG = "tag";
	private final static String HEADER_MINVALUE = "minvalue";
	private final static String HEADER_MAXVALUE = "maxvalue";
	private final static String HEADER_THREADGROUP = "threadgroup";
	private final static String HEADER_THREADINTERVAL = "threadinterval";

	// the simulator that main starts; its threads stop when it is finalized
	private static ExcelPIDataSimulator running = null;


	public ExcelPIDataSimulator(String piproperties, String excelFilePath) {
		this.excelFilePath = excelFilePath;
		this.piproperties = piproperties;
		this.initialize();
	}

	/**
	 * Each of the five columns is looked up separately for every row, so a sheet without a column
	 * leaves that field at the PITestDataDef default instead of failing.
	 */
	private void initialize() {
		ExcelFile excelFile = new ExcelFile(excelFilePath, 0);

		Object[] data = null;
		PITestDataDef dataDef = null;

		String[] headers = excelFile.getHeaderNames();
		PITestDataDef[] dataDefs = null;

		int idx = -1;

		while(excelFile.hasMoreElements()) {
			data = (Object[])(excelFile.nextElement());

			dataDef = new PITestDataDef();

			// The header index is reused as the index into the row, so every row is expected to
			// have a cell for each matched header.
			idx = ArrayUtils.getMatchedIndex(headers, HEADER_TAG, true);
			if(idx >= 0) {
				dataDef.setTag(data[idx].toString());
			}

			idx = ArrayUtils.getMatchedIndex(headers, HEADER_MINVALUE, true);
			if(idx >= 0) {
				dataDef.setMinValue(StringUtils.getDouble(data[idx].toString()));
			}

			idx = ArrayUtils.getMatchedIndex(headers, HEADER_MAXVALUE, true);
			if(idx >= 0) {
				dataDef.setMaxValue(StringUtils.getDouble(data[idx].toString()));
			}

			idx = ArrayUtils.getMatchedIndex(headers, HEADER_THREADGROUP, true);
			if(idx >= 0) {
				dataDef.setThreadGroup(StringUtils.getInt(data[idx].toString()));
			}

			idx = ArrayUtils.getMatchedIndex(headers, HEADER_THREADINTERVAL, true);
			if(idx >= 0) {
				dataDef.setThreadInterval(StringUtils.getDouble(data[idx].toString()));
			}

			// dataDefs starts null and grows by one per row, so a sheet with no data rows leaves
			// it null.
			dataDefs = (PITestDataDef[])ArrayUtils.add(dataDefs, dataDef);
		}

		// Both a properties name and at least one definition are needed before any simulator
		// threads exist.
		if(!StringUtils.isNull(piproperties) && dataDefs != null && dataDefs.length != 0) {
			simulator = new PIDataSimulator(piproperties, dataDefs);
		}
	}

	public void start() {
		if(simulator != null) {
			simulator.start();
		} else {
			System.err.println("Simulator is null for [" + excelFilePath + "]");
		}
	}

	public static void main(String[] args) {
		(running = new ExcelPIDataSimulator("pi_server.properties", "C:/Magma/sampledata/pi_sampledata.xls")).start();
	}
}
