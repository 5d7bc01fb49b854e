/*
 * Fetches JSON from a local web service and binds it with Jackson into STAPIAFResponse, first for
 * a template search, then for a name-and-template search whose first element's attribute count is
 * printed.
 */
package com.dalrario.testdata.pi;

import com.enterprisehorizons.util.URLConnectionUtils;
import com.dalrario.stapiaf.json.STAPIAFResponse;

import org.codehaus.jackson.map.ObjectMapper;

public class TestPIAFJSON {

	public static void main(String[] args) throws Exception {
		String url = "http://localhost:8731/STAPIAFService/findElementsByTemplate?afServerName=AFSRV01&afDatabaseName=DemoDatabaseA&format=json";
		
		String jsonStr = URLConnectionUtils.readString(url);
		
		ObjectMapper mapper = new ObjectMapper();
		
		// readValue throws if the JSON doesn't map onto STAPIAFResponse, which ends main.
		STAPIAFResponse responseObj = mapper.readValue(jsonStr, STAPIAFResponse.class);
		
		url = "http://localhost:8731/STAPIAFService/findElementsByName?afServerName=AFSRV01&afDatabaseName=DemoDatabaseA&elementName=ACLineSegment%20123_5100&attributeType=all&format=json";
		url = "http://localhost:8731/STAPIAFService/findElementsByNameAndTemplate?afServerName=AFSRV01&afDatabaseName=DemoDatabaseB&elementName=C4MRSHSPILL&attributeType=static&elementTemplateName=Junction&format=json";
		// Fetches the URL from the last assignment.
		jsonStr = URLConnectionUtils.readString(url);
		System.out.println(jsonStr);
		
		STAPIAFResponse serviceResult = mapper.readValue(jsonStr, STAPIAFResponse.class);
		
		// An empty element array here throws ArrayIndexOutOfBoundsException.
		System.out.println("No of Attributes: " + serviceResult.getSearchserviceresult().getAfelements()[0].getAttributes().size());
	}

}
