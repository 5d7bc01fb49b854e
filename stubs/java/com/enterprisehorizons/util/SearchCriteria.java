/*
 * Stand-in for the Magma platform's search criteria: conditions on properties, given as the where
 * clause that a database renderer appends to its query, with a parameter for each value.
 */
package com.enterprisehorizons.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.enterprisehorizons.exception.EHRuntimeException;

public class SearchCriteria {

	private static final Map<String, String> SQL_OPERATORS = new LinkedHashMap<String, String>();

	static {
		SQL_OPERATORS.put("EQUALS", "=");
		SQL_OPERATORS.put("NOT_EQUALS", "<>");
		SQL_OPERATORS.put("LIKE", "like");
		SQL_OPERATORS.put("GREATER_THAN", ">");
		SQL_OPERATORS.put("GREATER_THAN_EQUALS", ">=");
		SQL_OPERATORS.put("LESSER_THAN", "<");
		SQL_OPERATORS.put("LESSER_THAN_EQUALS", "<=");
		SQL_OPERATORS.put("IN", "in");
	}

	private final List<String> conditions = new ArrayList<String>();

	private final List<Object> values = new ArrayList<Object>();

	/**
	 * Adds the condition that the property stands in that relation to the value: a Number, a Date
	 * or text, or for IN a list of them; LIKE takes '*' as its wildcard.
	 */
	public void add(String property, String operator, Object value) {
		String sqlOperator = SQL_OPERATORS.get(operator);
		if (sqlOperator == null) {
			throw new EHRuntimeException("Operator [" + operator + "] is not known");
		}
		String parameters;
		if (value instanceof List) {
			StringBuilder list = new StringBuilder("(");
			for (Object item : (List<?>) value) {
				list.append(list.length() > 1 ? ", " : "").append('?');
				values.add(item);
			}
			parameters = list.append(')').toString();
		} else {
			parameters = "?";
			values.add("LIKE".equals(operator) ? value.toString().replace('*', '%') : value);
		}
		conditions.add(property + " " + sqlOperator + " " + parameters);
	}

	/** The conditions as " where c1 and c2 ...", a '?' for each value; null when there are none. */
	public String getDBWhereClause() {
		if (conditions.isEmpty()) {
			return null;
		}
		return " where " + String.join(" and ", conditions);
	}

	/** The values of the where clause's parameters in their order. */
	public Object[] getDBValues() {
		return values.toArray();
	}
}
