/*
 * Stand-in for the Magma platform's search helpers: the search criteria of a search's filter
 * beans, their values read by each bean's property type.
 */
package com.enterprisehorizons.magma.server.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

import com.dalrario.dashboard.search.Filterbean;
import com.dalrario.dashboard.search.Filtercriteria;
import com.enterprisehorizons.exception.EHRuntimeException;
import com.enterprisehorizons.util.SearchCriteria;
import com.enterprisehorizons.util.StringUtils;

public class SearchUtils {

	/** The formats of a date criterion's value. */
	private static final String[] DATE_FORMATS = { "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy" };

	public static SearchCriteria buildSearchCriteria(Filtercriteria filterCriteria) {
		SearchCriteria criteria = new SearchCriteria();
		for (int i = 0; i < filterCriteria.getFilterbeanCount(); i++) {
			Filterbean bean = filterCriteria.getFilterbean(i);
			Object value;
			if ("IN".equals(bean.getOperator())) {
				List<Object> values = new ArrayList<Object>();
				for (String item : StringUtils.split(bean.getComparatorvalue())) {
					values.add(toValue(item.trim(), bean.getPropertytype()));
				}
				value = values;
			} else {
				value = toValue(bean.getComparatorvalue(), bean.getPropertytype());
			}
			criteria.add(bean.getPropertyname(), bean.getOperator(), value);
		}
		return criteria;
	}

	/** The value as a Date or a Number when the property type is one, else the text. */
	private static Object toValue(String value, String type) {
		if (Date.class.getName().equals(type)) {
			try {
				return DateUtils.parseDateStrictly(value, DATE_FORMATS);
			} catch (ParseException e) {
				throw new EHRuntimeException("Value [" + value + "] is not a date as MM/dd/yyyy", e);
			}
		}
		if (isNumberType(type)) {
			return new BigDecimal(value.trim());
		}
		return value;
	}

	private static boolean isNumberType(String type) {
		try {
			return type != null && Number.class.isAssignableFrom(Class.forName(type));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
