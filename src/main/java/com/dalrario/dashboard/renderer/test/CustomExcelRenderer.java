/*
 * Turns the rows of a spreadsheet into an XML fragment of attribute elements, one per row,
 * optionally filtered by search criteria supplied as an XML string. render unmarshals the criteria
 * into the criteriaValues field and then calls isValidData for each row. isValidData rejects a row
 * if any column whose header matches a criterion's property name fails applyFilter. Rows that pass
 * are written with every column, and Date cells are formatted as text. applyFilter is the one
 * comparison routine both methods share: it returns the value on a match and null otherwise. The
 * criteria live in instance fields, so isValidData only sees the filters that render last stored.
 */
package com.dalrario.dashboard.renderer.test;

import com.enterprisehorizons.excel.ExcelFile;
import com.enterprisehorizons.magma.renderer.dashboard.BaseDashboardRenderer;
import com.enterprisehorizons.util.CastorUtils;
import com.enterprisehorizons.util.DateUtils;
import com.enterprisehorizons.util.StringUtils;
import com.dalrario.dashboard.search.Filterbean;
import com.dalrario.dashboard.search.Filtercriteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class CustomExcelRenderer extends BaseDashboardRenderer
{
    /**
     * Root element name reported through getRootNode; render itself emits only the attributes
     * element and its children.
     */
    private static final String ROOT_NODE = "artifactdashboarddata";
    
    private static final String ELEMENT_ATTRIBUTES = "attributes";
    
    private static final String ELEMENT_ATTRIBUTE = "attribute";
    
    /**
     * The raw criteria XML and its unmarshalled form are reassigned only when a call carries a
     * non-empty searchcriteria, so a later render call on the same instance without one keeps
     * filtering with the earlier criteria.
     */
    private String searchCriteria = null;
    
    Filtercriteria filterCriteria = null;
    /**
     * Flattened criterion array read by both isValidData and the column loop in render; null means
     * no filtering at all.
     */
    Filterbean[] criteriaValues = null;
    
    /**
     * A criterion whose property type equals the fully qualified Date class name gets its
     * comparator parsed as a date and is tested against the raw Date cell instead of the formatted
     * text.
     */
    private static final String DATE_TYPE = Date.class.getName();
    
    protected String getRootNode()
    {
        return ROOT_NODE;
    }
    
    protected StringBuffer render(Map argsMap)
    {
        StringBuffer xmlBuffer = new StringBuffer();
        String filePath = (String) argsMap.get("filepath");
        int headerRowIndex = StringUtils.getInt(argsMap.get("headerrowindex"));
        // Criteria are parsed only when the argument is non-empty; the Filtercriteria beans are
        // copied into a plain array so both loops can index them directly.
        if (!StringUtils.isNull((String) argsMap.get("searchcriteria")))
        {
            searchCriteria = (String) argsMap.get("searchcriteria");
            filterCriteria = (Filtercriteria) CastorUtils.unmarshalString(
                    searchCriteria, Filtercriteria.class);
            criteriaValues = new Filterbean[filterCriteria
                    .getFilterbeanCount()];
            for (int i = 0; i < filterCriteria.getFilterbeanCount(); i++)
            {
                criteriaValues[i] = filterCriteria.getFilterbean(i);
            }
        }
        // Date cells are written with this pattern, or with the caller's dateFormat argument when
        // given; the same formatter goes to isValidData so non-date criteria compare against
        // exactly the text that will be emitted.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String datePattern = (String) argsMap.get("dateFormat");
        if (datePattern != null)
            dateFormat = new SimpleDateFormat(datePattern);
        // With no file path the result is an empty buffer, not even an empty attributes element.
        if (!StringUtils.isNull(filePath))
        {
            ExcelFile excel = new ExcelFile(filePath, headerRowIndex);
            String[] headerNames = excel.getHeaderNames();
            int length = headerNames == null ? 0 : headerNames.length;
            for (int i = 0; i < length; i++)
            {
                // Header names become XML attribute names, so they are normalised once here;
                // criteria property names are matched against these normalised names, not the
                // original headings.
                headerNames[i] = StringUtils.toXMLAttribute(headerNames[i]);
            }
            Object[] objArr = null;
            Object val = null;
            Object key = null;
            Boolean flag = null;
            // The attributes element is opened and closed around the rows even when every row is
            // filtered out.
            xmlBuffer.append('<').append(ELEMENT_ATTRIBUTES).append('>');
            while (excel.hasMoreElements())
            {
                objArr = (Object[]) excel.nextElement();
                // A row failing any criterion is dropped whole before anything is written for it.
                if (!isValidData(objArr, headerNames, length, dateFormat))
                    continue;
                xmlBuffer.append('<').append(ELEMENT_ATTRIBUTE);
                for (int i = 0; i < length; i++)
                {
                    // cell keeps the original object because the next line replaces a Date in
                    // objArr with its formatted string, while a Date-typed criterion still needs
                    // the Date.
                    Object cell = objArr[i];
                    if (objArr[i] != null && objArr[i] instanceof Date)
                        objArr[i] = dateFormat.format(objArr[i]);
                    if (criteriaValues != null && criteriaValues.length > 0)
                    {
                        for (int j = 0; j < criteriaValues.length; j++)
                        {
                            // flag ends up describing only the last criterion examined. The loop
                            // breaks with flag true on the first criterion naming this column;
                            // because isValidData already passed the row, that filter returns
                            // non-null here. If no criterion names the column, flag is false after
                            // the last one, and the fallback below writes the column. Example:
                            // with criteria on Region and Amount, column Region matches at j=0, is
                            // written and breaks, while column Name misses both and is written by
                            // the fallback.
                            flag = headerNames[i].equals(criteriaValues[j]
                                    .getPropertyname());
                            if (flag)
                            {
                                val = applyFilter(DATE_TYPE.equals(criteriaValues[j]
                                        .getPropertytype()) ? cell : objArr[i], criteriaValues[j]);
                                if (val != null)
                                {
                                    String value = String.valueOf(objArr[i]);
                                    addAttribute(xmlBuffer, headerNames[i],
                                            StringEscapeUtils.escapeXml(value));
                                    break;
                                }
                            }
                        }
                        // Ensures columns not named by any criterion are still emitted exactly
                        // once.
                        if (!flag)
                        {
                            // Null cells become empty attribute values, and every value is
                            // XML-escaped because it sits inside a quoted attribute.
                            String value = objArr[i] == null ? "" : objArr[i]
                                    .toString();
                            addAttribute(xmlBuffer, headerNames[i], StringEscapeUtils.escapeXml(value));
                        }
                    }
                    else
                    {
                        String value = objArr[i] == null ? "" : objArr[i]
                                .toString();
                        addAttribute(xmlBuffer, headerNames[i], StringEscapeUtils.escapeXml(value));
                    }
                    
                }
                // Each row closes as a self-closing attribute element whose XML attributes are the
                // columns.
                xmlBuffer.append('/').append('>');
            }
            xmlBuffer.append('<').append('/').append(ELEMENT_ATTRIBUTES)
                    .append('>');
        }
        return xmlBuffer;
    }
    
    /**
     * Checks one row against every criterion: each column is compared with each criterion that
     * names it, and the first failing comparison rejects the row. Columns no criterion names, and
     * every row when there are no criteria, pass. Dates are formatted into a local variable,
     * leaving objArr untouched for render.
     */
    protected Boolean isValidData(Object[] objArr, String[] headerNames,
            int length, SimpleDateFormat dateFormat)
    {
        for (int i = 0; i < length; i++)
        {
            Object value = objArr[i];
            if (value != null && value instanceof Date)
                value = dateFormat.format(value);
            if (criteriaValues != null && criteriaValues.length > 0)
            {
                for (int j = 0; j < criteriaValues.length; j++)
                {
                    if (headerNames[i].equals(criteriaValues[j].getPropertyname()))
                    {
                        // Date-typed criteria get the raw Date and others get the formatted text,
                        // matching what render passes; a null cell always fails because
                        // applyFilter returns null for a null value.
                        if (applyFilter(DATE_TYPE.equals(criteriaValues[j]
                                .getPropertytype()) ? objArr[i] : value, criteriaValues[j]) == null)
                        {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    
    // TODO may be need not return the value in the data type to given
    private static Object applyFilter(Object value, Filterbean bean)
    {
        // Returns value itself when it satisfies the bean's operator and comparator, and null
        // otherwise, so callers treat non-null as a match. The branch is chosen by the value's
        // runtime class: Integer and Double compare numerically after parsing the comparator text,
        // and Date compares against a date parsed as MM/dd/yyyy. String takes part only in EQUALS,
        // NOT_EQUALS and IN, while LIKE works on the text of any value. An unknown operator, or a
        // value type a branch doesn't list, yields null.
        if (bean == null || value == null)
            return null;
        Object comparatorValue = null;
        String operator = bean.getOperator();
        // Only Date-typed criteria parse the comparator with the date-only pattern; every other
        // type keeps it as a string, and each numeric branch parses it again.
        if (bean.getPropertytype().equals(DATE_TYPE))
            comparatorValue = DateUtils.getDate(bean.getComparatorvalue(), "MM/dd/yyyy");
        else
            comparatorValue = String.valueOf(bean.getComparatorvalue());
        // A missing operator or a null comparator rejects the value.
        if (operator == null || comparatorValue == null)
            return null;
        if (operator.equals("EQUALS"))
        {
            // The comparator is parsed with Integer.valueOf, so "5" matches 5, but "5.0" throws
            // NumberFormatException out of the filter.
            if (value instanceof Integer)
            {
                if (((Integer) value).equals(Integer
                        .valueOf(comparatorValue.toString())))
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (((Double) value).equals(Double.valueOf(comparatorValue
                        .toString())))
                {
                    return value;
                }
            }
            else if (value instanceof String || value instanceof Date)
            {
                // String equality is exact and case-sensitive against the comparator text; a Date
                // value only arrives from a Date-typed criterion, so both sides are Dates then.
                if (value.equals(comparatorValue))
                {
                    return value;
                }
            }
        }
        else if (operator.equals("LIKE"))
        {
            // LIKE needs at least one '*' in the comparator. Each '*' becomes a space and the ends
            // are trimmed, so "*north*" becomes "north" and matches any value whose text contains
            // it, such as "northeast". A comparator without '*' never matches, and an inner star
            // as in "a*b" leaves an inner space.
            if (comparatorValue instanceof String
                    && ((String) comparatorValue).indexOf('*') != -1)
            {
                String comparator = String.valueOf(
                        String.valueOf(comparatorValue).replace('*', ' '))
                        .trim();
                
                if (String.valueOf(value).contains(comparator))
                {
                    return value;
                }
            }
        }
        else if (operator.equals("GREATER_THAN_EQUALS"))
        {
            // Ordering operators have only numeric and Date branches, so String values fail them.
            // The Date cast holds because a Date value only comes with a Date-typed criterion,
            // whose comparator was parsed as a Date.
            if (value instanceof Integer)
            {
                if (((Integer) value).intValue() >= Integer.valueOf(
                        comparatorValue.toString()).intValue())
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (((Double) value).doubleValue() >= Double
                        .valueOf(comparatorValue.toString()))
                {
                    return value;
                }
            }
            else if (value instanceof Date)
            {
                if (((Date) value).compareTo((Date) comparatorValue) >= 0)
                {
                    return value;
                }
            }
        }
        else if (operator.equals("GREATER_THAN"))
        {
            // Same type branches as GREATER_THAN_EQUALS, with a strict comparison.
            if (value instanceof Integer)
            {
                if (((Integer) value).intValue() > Integer.valueOf(
                        comparatorValue.toString()).intValue())
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (((Double) value).doubleValue() > Double
                        .valueOf(comparatorValue.toString()))
                {
                    return value;
                }
            }
            else if (value instanceof Date)
            {
                if (((Date) value).compareTo((Date) comparatorValue) > 0)
                {
                    return value;
                }
            }
        }
        else if (operator.equals("LESSER_THAN"))
        {
            if (value instanceof Integer)
            {
                if (((Integer) value).intValue() < Integer.valueOf(
                        comparatorValue.toString()).intValue())
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (((Double) value).doubleValue() < Double
                        .valueOf(comparatorValue.toString()))
                {
                    return value;
                }
            }
            else if (value instanceof Date)
            {
                if (((Date) value).compareTo((Date) comparatorValue) < 0)
                {
                    return value;
                }
            }
        }
        else if (operator.equals("LESSER_THAN_EQUALS"))
        {
            if (value instanceof Integer)
            {
                if (((Integer) value).intValue() <= Integer.valueOf(
                        comparatorValue.toString()).intValue())
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (((Double) value).doubleValue() <= Double
                        .valueOf(comparatorValue.toString()))
                {
                    return value;
                }
            }
            else if (value instanceof Date)
            {
                if (((Date) value).compareTo((Date) comparatorValue) <= 0)
                {
                    return value;
                }
            }
        }
        else if (operator.equals("NOT_EQUALS"))
        {
            // Mirrors EQUALS with the result inverted; a value of a type outside the four listed
            // still fails rather than passing.
            if (value instanceof Integer)
            {
                if (!((Integer) value).equals(Integer.valueOf(comparatorValue
                        .toString())))
                {
                    return value;
                }
            }
            else if (value instanceof Double)
            {
                if (!((Double) value).equals(Double.valueOf(comparatorValue
                        .toString())))
                {
                    return value;
                }
            }
            else if (value instanceof String || value instanceof Date)
            {
                if (!value.equals(comparatorValue))
                {
                    return value;
                }
            }
        }
        else if (operator.equals("IN"))
        {
            String comparatorSet[] = null;
            // The comparator text is split with StringUtils.split, and the value passes when any
            // token equals it after parsing to the value's type.
            comparatorSet = StringUtils.split(comparatorValue.toString());
            if (value instanceof Integer)
            {
                for (int i = 0; i < comparatorSet.length; i++)
                {
                    String val = comparatorSet[i];
                    if (((Integer) value)
                            .equals(Integer.valueOf(val.toString())))
                    {
                        return value;
                    }
                }
            }
            else if (value instanceof Double)
            {
                for (int i = 0; i < comparatorSet.length; i++)
                {
                    String val = comparatorSet[i];
                    if (((Double) value)
                            .equals(Double.valueOf(val.toString())))
                    {
                        return value;
                    }
                }
            }
            else if (value instanceof String)
            {
                for (int i = 0; i < comparatorSet.length; i++)
                {
                    if (value.equals(comparatorSet[i]))
                    {
                        return value;
                    }
                }
            }
            else if (value instanceof Date)
            {
                // comparatorValue is already a Date here, so the raw comparator string is split
                // again and each token is parsed as MM/dd/yyyy.
                comparatorSet = StringUtils.split(bean.getComparatorvalue());
                for (int i = 0; i < comparatorSet.length; i++)
                {
                    if (value.equals(DateUtils.getDate(comparatorSet[i], "MM/dd/yyyy")))
                    {
                        return value;
                    }
                }
            }
        }
        // Reaching here means no branch matched.
        return null;
    }
}
