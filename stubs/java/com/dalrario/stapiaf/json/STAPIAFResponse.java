/*
 * Stand-in for the Magma platform's STAPIAF service response model in JSON (read by Jackson): the
 * error id and message and the elements found with their attributes.
 */
package com.dalrario.stapiaf.json;

import java.util.ArrayList;
import java.util.List;

public class STAPIAFResponse {

	private int errorid;

	private String errormessage;

	private Searchserviceresult searchserviceresult;

	public int getErrorid() {
		return errorid;
	}

	public void setErrorid(int errorid) {
		this.errorid = errorid;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	public Searchserviceresult getSearchserviceresult() {
		return searchserviceresult;
	}

	public void setSearchserviceresult(Searchserviceresult searchserviceresult) {
		this.searchserviceresult = searchserviceresult;
	}

	public static class Searchserviceresult {

		private Afelement[] afelements = new Afelement[0];

		public Afelement[] getAfelements() {
			return afelements;
		}

		public void setAfelements(Afelement[] afelements) {
			this.afelements = afelements;
		}
	}

	public static class Afelement {

		private String name;

		private String template;

		private List<Attribute> attributes = new ArrayList<Attribute>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTemplate() {
			return template;
		}

		public void setTemplate(String template) {
			this.template = template;
		}

		public List<Attribute> getAttributes() {
			return attributes;
		}

		public void setAttributes(List<Attribute> attributes) {
			this.attributes = attributes;
		}
	}

	public static class Attribute {

		private String name;

		private String type;

		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
