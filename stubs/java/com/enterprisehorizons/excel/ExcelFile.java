/*
 * Stand-in for the Magma platform's Excel reader, on POI: the header row of a sheet, then each
 * row below it as Object[] whose cells are Date, Double or String (null when blank).
 */
package com.enterprisehorizons.excel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.enterprisehorizons.exception.EHRuntimeException;

public class ExcelFile implements Enumeration<Object> {

	private Workbook workbook;

	private Sheet sheet;

	private int headerRowIndex;

	private String[] headerNames;

	private int nextRow;

	public ExcelFile(String path, int headerRowIndex) {
		this(path, headerRowIndex, 0);
	}

	/** Reads the sheet of the workbook; a file or sheet that can't be read throws EHRuntimeException. */
	public ExcelFile(String path, int headerRowIndex, int sheetIndex) {
		try (InputStream in = new FileInputStream(path)) {
			workbook = WorkbookFactory.create(in);
			sheet = workbook.getSheetAt(sheetIndex);
		} catch (Exception e) {
			throw new EHRuntimeException("Unable to read the Excel file '" + path + "'", e);
		}
		this.headerRowIndex = headerRowIndex;
		Row header = sheet.getRow(headerRowIndex);
		headerNames = new String[header == null ? 0 : Math.max(header.getLastCellNum(), 0)];
		DataFormatter formatter = new DataFormatter();
		for (int i = 0; i < headerNames.length; i++) {
			headerNames[i] = formatter.formatCellValue(header.getCell(i));
		}
		nextRow = headerRowIndex + 1;
	}

	public String[] getHeaderNames() {
		return headerNames;
	}

	/** The class of each cell of the first row below the header; String where it is blank. */
	public Class[] getHeaderTypes() {
		Class[] types = new Class[headerNames.length];
		Object[] first = null;
		for (int r = headerRowIndex + 1; first == null && r <= sheet.getLastRowNum(); r++) {
			first = sheet.getRow(r) == null ? null : row(sheet.getRow(r));
		}
		for (int i = 0; i < types.length; i++) {
			types[i] = first == null || first[i] == null ? String.class : first[i].getClass();
		}
		return types;
	}

	public boolean hasMoreElements() {
		while (nextRow <= sheet.getLastRowNum() && sheet.getRow(nextRow) == null) {
			nextRow++;
		}
		return nextRow <= sheet.getLastRowNum();
	}

	/** The next row below the header, as Object[]. */
	public Object nextElement() {
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		return row(sheet.getRow(nextRow++));
	}

	/** Every row below the header. */
	public Object[][] getContents() {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int r = headerRowIndex + 1; r <= sheet.getLastRowNum(); r++) {
			if (sheet.getRow(r) != null) {
				rows.add(row(sheet.getRow(r)));
			}
		}
		return rows.toArray(new Object[rows.size()][]);
	}

	public void close() throws Exception {
		workbook.close();
	}

	private Object[] row(Row row) {
		Object[] values = new Object[headerNames.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = value(row.getCell(i));
		}
		return values;
	}

	private static Object value(Cell cell) {
		if (cell == null) {
			return null;
		}
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		switch (type) {
		case NUMERIC:
			return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : Double.valueOf(cell.getNumericCellValue());
		case STRING:
			return cell.getStringCellValue();
		case BOOLEAN:
			return String.valueOf(cell.getBooleanCellValue());
		default:
			return null;
		}
	}
}
