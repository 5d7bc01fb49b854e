/*
 * Stand-in for the Magma platform's Castor helpers: XML text read into an object by Castor.
 */
package com.enterprisehorizons.util;

import java.io.StringReader;

import org.exolab.castor.xml.Unmarshaller;

import com.enterprisehorizons.exception.EHRuntimeException;

public class CastorUtils {

	/** The object of that class that Castor reads from the XML. */
	public static Object unmarshalString(String xml, Class type) {
		try {
			return new Unmarshaller(type).unmarshal(new StringReader(xml));
		} catch (Exception e) {
			throw new EHRuntimeException("XML can not be read as " + type.getName() + ": " + e.getMessage(), e);
		}
	}
}
