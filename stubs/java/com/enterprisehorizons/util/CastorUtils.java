/*
 * Stand-in for the Magma platform's Castor helpers: XML text read into an object by Castor.
 */
package com.enterprisehorizons.util;

import java.io.StringReader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class CastorUtils {

	/** The object of that class that Castor reads from the XML. */
	public static Object unmarshalString(String xml, Class<?> type) throws MarshalException, ValidationException {
		return new Unmarshaller(type).unmarshal(new StringReader(xml));
	}
}
