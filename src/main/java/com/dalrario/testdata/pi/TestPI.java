/*
 * Inserts six fixed tag/value rows into picomp at one timestamp over a connection from
 * pi_server.properties, then queries the latitude rows back and prints them.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBConnectionFactory;
import com.enterprisehorizons.dbutils.DBResults;
import com.enterprisehorizons.utils.PrintUtils;

public class TestPI {

	public static void main(String[] args) {
		DBAccess access = new DBAccess(DBConnectionFactory.getDBConnectionClass(
				1, "pi_server.properties"));
		
		String[][] pmuInfo = {
				{"ENT_ANO-MBLE:PMU_LATITUDE","35.972005"},
				{"ENT_CVLD-GSLN:PMU_LATITUDE","42.448389"},
				{"ENT_DELL-MDRD:PMU_LATITUDE","35.291145"},
				{"ENT_ANO-MBLE:PMU_LONGITUDE","-84.150238"},
				{"ENT_CVLD-GSLN:PMU_LONGITUDE","-73.227081"},
				{"ENT_DELL-MDRD:PMU_LONGITUDE","-80.735791"}
		};		
		
		DBResults results=null;
		for(int i=0; i < pmuInfo.length; i++) {
			results = access.executeUpdate("insert into picomp(tag,time,value) values('"+pmuInfo[i][0]+"','20-Sep-10 13:00:00',"+pmuInfo[i][1]+")");
		} 
		// Only the last insert's result is kept, so this reports the status of the final row.
		System.out.println(results.getReturnCode() +":" + results.getErrorCode() + ":" + results.getErrorMessage());
		
		// In LIKE, the underscore in '%_latitude' matches any single character, so tags ending in
		// one character then latitude match.
		results = access.executeQuery("select * from picomp where time = date('20-Sep-10 13:00:00') and tag like '%_latitude'");
		
		System.out.println(results.getRowCount());
		while(results.getNextRow()) {
			PrintUtils.print(results.nextElement());
		}
	}
}
