/*
 * Stand-in for the STAPIAF web service of the PI AF server: finds elements and tables in its AF
 * data file and answers in XML (Castor) or, with format=json, in JSON (Jackson).
 *
 *   STAPIAFService [AF data file]
 */
package com.dalrario.stapiaf;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.exolab.castor.xml.Marshaller;

import com.dalrario.stapiaf.json.STAPIAFResponse;
import com.dalrario.stapiaf.model.Afelement;
import com.dalrario.stapiaf.model.Afelements;
import com.dalrario.stapiaf.model.Aftable;
import com.dalrario.stapiaf.model.Aftables;
import com.dalrario.stapiaf.model.Attribute;
import com.dalrario.stapiaf.model.Attributes;
import com.dalrario.stapiaf.model.Row;
import com.dalrario.stapiaf.model.Rows;
import com.dalrario.stapiaf.model.STAPIAFServiceResponse;
import com.dalrario.stapiaf.model.STAPIAFServiceResponseChoice;
import com.dalrario.stapiaf.model.Searchserviceresult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class STAPIAFService implements HttpHandler {

	public static final int PORT = 8731;

	private final Element afData;

	private STAPIAFService(Element afData) {
		this.afData = afData;
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/java/com/dalrario/stapiaf/afdata.xml"));
		System.out.println("STAPIAFService listens on http://localhost:" + PORT + "/STAPIAFService/");
	}

	public static HttpServer start(File afDataFile) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/STAPIAFService/", new STAPIAFService(new SAXReader().read(afDataFile).getRootElement()));
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String operation = exchange.getRequestURI().getPath().substring("/STAPIAFService/".length());
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		List<Element> found = new ArrayList<Element>();
		int errorid = 0;
		String errormessage = "Success";
		Element server = named(afData.elements("server"), query.get("afServerName"));
		Element database = server == null ? null : named(server.elements("database"), query.get("afDatabaseName"));
		String name = query.get("elementName");
		String template = query.get("elementTemplateName");
		if (server == null) {
			errorid = 1;
			errormessage = "Unknown AF server " + query.get("afServerName");
		} else if (database == null) {
			errorid = 2;
			errormessage = "Unknown AF database " + query.get("afDatabaseName");
		} else if (operation.equals("findTables")) {
			found.addAll(database.elements("table"));
			found.removeIf(table -> !table.attributeValue("name").equals(query.get("tableName")));
			if (found.isEmpty()) {
				errorid = 4;
				errormessage = "Unknown table " + query.get("tableName");
			}
		} else if (operation.startsWith("findElementsBy")) {
			for (Element element : database.elements("element")) {
				if ((name == null || name.equals(element.attributeValue("name"))) && (template == null || template.equals(element.attributeValue("template")))) {
					found.add(element);
				}
			}
			if (found.isEmpty() && name != null) {
				errorid = 3;
				errormessage = "Unknown element " + name;
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		boolean staticOnly = "static".equals(query.get("attributeType"));
		String body;
		try {
			if ("json".equals(query.get("format"))) {
				body = new ObjectMapper().writeValueAsString(json(errorid, errormessage, found, staticOnly));
			} else {
				StringWriter xml = new StringWriter();
				Marshaller.marshal(xml(errorid, errormessage, found, staticOnly), xml);
				body = xml.toString();
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "json".equals(query.get("format")) ? "application/json" : "text/xml");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Element named(List<Element> elements, String name) {
		for (Element element : elements) {
			if (element.attributeValue("name").equals(name)) {
				return element;
			}
		}
		return null;
	}

	private static List<Element> attributes(Element element, boolean staticOnly) {
		List<Element> attributes = new ArrayList<Element>(element.elements("attribute"));
		attributes.removeIf(attribute -> staticOnly && !"static".equals(attribute.attributeValue("type")));
		return attributes;
	}

	private static STAPIAFServiceResponse xml(int errorid, String errormessage, List<Element> found, boolean staticOnly) {
		STAPIAFServiceResponse response = new STAPIAFServiceResponse();
		response.setErrorid(errorid);
		response.setErrormessage(errormessage);
		if (errorid != 0) {
			return response;
		}
		List<Afelement> elements = new ArrayList<Afelement>();
		List<Aftable> tables = new ArrayList<Aftable>();
		for (Element item : found) {
			if (item.getName().equals("table")) {
				Aftable table = new Aftable();
				table.setName(item.attributeValue("name"));
				List<Row> rows = new ArrayList<Row>();
				for (Element line : item.elements("row")) {
					Row row = new Row();
					row.setValue(line.attributes().stream().map(column -> column.getValue()).toArray(String[]::new));
					table.setColumn(line.attributes().stream().map(column -> column.getName()).toArray(String[]::new));
					rows.add(row);
				}
				table.setRows(new Rows());
				table.getRows().setRow(rows.toArray(new Row[0]));
				tables.add(table);
			} else {
				Afelement element = new Afelement();
				element.setName(item.attributeValue("name"));
				element.setTemplate(item.attributeValue("template"));
				List<Attribute> attributes = new ArrayList<Attribute>();
				for (Element value : attributes(item, staticOnly)) {
					Attribute attribute = new Attribute();
					attribute.setName(value.attributeValue("name"));
					attribute.setType(value.attributeValue("type"));
					attribute.setValue(value.attributeValue("value"));
					attributes.add(attribute);
				}
				element.setAttributes(new Attributes());
				element.getAttributes().setAttribute(attributes.toArray(new Attribute[0]));
				elements.add(element);
			}
		}
		Searchserviceresult result = new Searchserviceresult();
		result.setAfelements(new Afelements());
		result.getAfelements().setAfelement(elements.toArray(new Afelement[0]));
		result.setAftables(new Aftables());
		result.getAftables().setAftable(tables.toArray(new Aftable[0]));
		response.setSTAPIAFServiceResponseChoice(new STAPIAFServiceResponseChoice());
		response.getSTAPIAFServiceResponseChoice().setSearchserviceresult(result);
		return response;
	}

	private static STAPIAFResponse json(int errorid, String errormessage, List<Element> found, boolean staticOnly) {
		STAPIAFResponse response = new STAPIAFResponse();
		response.setErrorid(errorid);
		response.setErrormessage(errormessage);
		if (errorid != 0) {
			return response;
		}
		List<STAPIAFResponse.Afelement> elements = new ArrayList<STAPIAFResponse.Afelement>();
		for (Element item : found) {
			if (!item.getName().equals("element")) {
				continue;
			}
			STAPIAFResponse.Afelement element = new STAPIAFResponse.Afelement();
			element.setName(item.attributeValue("name"));
			element.setTemplate(item.attributeValue("template"));
			for (Element value : attributes(item, staticOnly)) {
				STAPIAFResponse.Attribute attribute = new STAPIAFResponse.Attribute();
				attribute.setName(value.attributeValue("name"));
				attribute.setType(value.attributeValue("type"));
				attribute.setValue(value.attributeValue("value"));
				element.getAttributes().add(attribute);
			}
			elements.add(element);
		}
		response.setSearchserviceresult(new STAPIAFResponse.Searchserviceresult());
		response.getSearchserviceresult().setAfelements(elements.toArray(new STAPIAFResponse.Afelement[0]));
		return response;
	}
}
