/*
 * Writes simulated readings into the PICOMP table. Definitions are grouped by thread group number,
 * and each group gets one thread that keeps inserting one row per definition with the current time
 * and a random value between its minimum and maximum. Call start after construction, and finalize
 * calls stop on every thread.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBConnectionFactory;
import com.enterprisehorizons.util.ArrayUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;

public class PIDataSimulator {
	private String properties = null;
	private PIDataSimulatorThread[] simulatorThreads = null;

	public PIDataSimulator(String properties, PITestDataDef[] dataDefs) {
		this.properties = properties;
		this.initialize(dataDefs);
	}

	private void initialize(PITestDataDef[] dataDefs) {
		// Keys are thread group numbers; values are the definitions in that group, in input order.
		HashMap<Integer, PITestDataDef[]> map = new HashMap<Integer, PITestDataDef[]>();

		int len = (dataDefs == null ? 0 : dataDefs.length);
		PITestDataDef[] defs = null;
		for(int i = 0; i < len; i++) {
			// get returns null the first time a group is seen, and add then begins a new array;
			// for groups 1, 2, 1 the map ends with two entries, group 1 holding two definitions.
			defs = map.get(dataDefs[i].getThreadGroup());
			defs = (PITestDataDef[])ArrayUtils.add(defs, dataDefs[i]);
			map.put(dataDefs[i].getThreadGroup(), defs);
		}

		// One thread per distinct group, ordered by HashMap iteration rather than input order.
		simulatorThreads = new PIDataSimulatorThread[map.size()];
		Iterator<PITestDataDef[]> itr = map.values().iterator();
		int count = 0;

		while(itr.hasNext()) {
			simulatorThreads[count++] = new PIDataSimulatorThread(properties, itr.next());
		}
	}

	public void start() {
		int len = (simulatorThreads == null ? 0 : simulatorThreads.length);

		for(int i = 0; i < len; i++) {
			simulatorThreads[i].start();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		int len = (simulatorThreads == null ? 0 : simulatorThreads.length);

		for(int i = 0; i < len; i++) {
			// Each stop is wrapped so one failing thread does not keep the others running.
			try {
				simulatorThreads[i].stop();
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}

		super.finalize();
	}

	static class PIDataSimulatorThread extends Thread {
		private PITestDataDef[] dataDefs = null;
		private DBAccess dbAccess = null;
		private Object[][] data = null;
		private int rows;
		private double sleep;

		private final static String QUERY = "INSERT INTO PICOMP(TAG,TIME,VALUE) VALUES(?, ?, ?)";

		/**
		 * A null or empty array leaves every field unset and rows at 0.
		 */
		public PIDataSimulatorThread(String properties, PITestDataDef[] dataDefs) {

			if(dataDefs != null && dataDefs.length > 0) {
				this.dataDefs = dataDefs;
				this.dbAccess = new DBAccess(DBConnectionFactory.getDBConnectionClass(3, properties));

				// The interval comes from the first definition of the group only; 0 means 0.03
				// seconds, which is 30 ms of sleep.
				sleep = (dataDefs[0].getThreadInterval() == 0 ? 0.03 : dataDefs[0].getThreadInterval());
				rows = dataDefs.length;
				data = new Object[rows][];

				for(int i = 0; i < rows; i++) {
					// Each row holds tag, time and value in the order of the INSERT placeholders;
					// the tag is set once and never changes.
					data[i] = new Object[3];
					data[i][0] = dataDefs[i].getTag();
				}
			}
		}

		public void run() {
			try {
				while(true) {
					for(int i = 0; i < rows; i++) {
						data[i][1] = new Timestamp(System.currentTimeMillis());
						// Math.random lies in [0, 1), so with min 10 and max 20 a draw of 0.25
						// gives 10 + 10 × 0.25 = 12.5.
						data[i][2] = (dataDefs[i].getMinValue() + (dataDefs[i].getMaxValue() - dataDefs[i].getMinValue()) * Math.random());
					}

					// All rows of the group go into one executeUpdate call with the same
					// statement.
					dbAccess.executeUpdate(QUERY, data);
					// interval is in seconds
					this.sleep((long)(sleep*1000));
				}
			} catch(Exception e) {
				// Any exception ends the loop, and the thread with it.
				e.printStackTrace();
			}
		}
	}
}
