/*
 * Fetches XML from a local web service for three searches, unmarshals each with Castor into
 * STAPIAFServiceResponse, and prints the raw XML plus an error id and message, an element's
 * attribute count, and a table's row count.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.util.CastorUtils;
import com.enterprisehorizons.util.URLConnectionUtils;
import com.dalrario.stapiaf.model.STAPIAFServiceResponse;

public class TestPIAFXML {

	public static void main(String[] args) throws Exception {
		String url = "http://localhost:8731/STAPIAFService/findElementsByTemplate?afServerName=AFSRV01&afDatabaseName=DemoDatabaseA";
		
		String resultStr = URLConnectionUtils.readString(url);
		
		System.out.println(resultStr);
		
		STAPIAFServiceResponse result = (STAPIAFServiceResponse)
				CastorUtils.unmarshalString(resultStr, STAPIAFServiceResponse.class);

		// Prints the service's error id and message from the first response.
		System.out.println(result.getErrorid() + " : " + result.getErrormessage());
		
		url = "http://localhost:8731/STAPIAFService/findElementsByName?afServerName=AFSRV01&afDatabaseName=DemoDatabaseA&elementName=ACLineSegment%20123_5100&attributeType=all";
		url = "http://localhost:8731/STAPIAFService/findElementsByName?afServerName=AFSRV01&afDatabaseName=DemoDatabaseB&elementName=C4MRSHSPILL&attributeType=static";
		// Fetches the URL from the last assignment.
		resultStr = URLConnectionUtils.readString(url);
		System.out.println(resultStr);
		result = (STAPIAFServiceResponse)CastorUtils.unmarshalString(resultStr, STAPIAFServiceResponse.class);
	
		// The chain reads the first element of the search result and assumes every level on the
		// way is present.
		System.out.println("No of Attributes: " + result.getSTAPIAFServiceResponseChoice()
				.getSearchserviceresult().getAfelements().getAfelement(0).getAttributes().getAttributeCount());
		
		url = "http://localhost:8731/STAPIAFService/findTables?afServerName=AFSRV01&afDatabaseName=DemoDatabaseB&tableName=OperationalZone";
		resultStr = URLConnectionUtils.readString(url);
		System.out.println(resultStr);
		result = (STAPIAFServiceResponse)CastorUtils.unmarshalString(resultStr, STAPIAFServiceResponse.class);
	
		// Counts rows in the first table returned by the findTables search.
		System.out.println("No of Rows in Table: " + result.getSTAPIAFServiceResponseChoice()
				.getSearchserviceresult().getAftables().getAftable(0).getRows().getRowCount());		
	}

}
