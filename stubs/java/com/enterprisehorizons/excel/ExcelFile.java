/*
 * Stand-in for the Magma platform's Excel reader: the rows under a header row of the first sheet,
 * read with POI.
 */
package com.enterprisehorizons.excel;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelFile implements Enumeration<Object> {

	private final String[] headerNames;

	private final List<Object[]> rows = new ArrayList<Object[]>();

	private int next;

	/** Reads the file: the header names from that row, then the rows below it. */
	public ExcelFile(String path, int headerRowIndex) {
		try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
			Sheet sheet = workbook.getSheetAt(0);
			headerNames = new String[sheet.getRow(headerRowIndex).getLastCellNum()];
			for (int i = 0; i < headerNames.length; i++) {
				headerNames[i] = new DataFormatter().formatCellValue(sheet.getRow(headerRowIndex).getCell(i));
			}
			for (int r = headerRowIndex + 1; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				if (row != null) {
					Object[] values = new Object[headerNames.length];
					for (int i = 0; i < values.length; i++) {
						values[i] = value(row.getCell(i));
					}
					rows.add(values);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(path + " can not be read: " + e.getMessage(), e);
		}
	}

	/** A Date for a date cell, a Double for another number, else the cell's text. */
	private static Object value(Cell cell) {
		if (cell != null && cell.getCellType() == CellType.NUMERIC) {
			return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : (Object) cell.getNumericCellValue();
		}
		return new DataFormatter().formatCellValue(cell);
	}

	public String[] getHeaderNames() {
		return headerNames;
	}

	public boolean hasMoreElements() {
		return next < rows.size();
	}

	/** The next row's values, as Object[]. */
	public Object nextElement() {
		return rows.get(next++);
	}
}
