/*
 * Stand-in for the Magma platform's column definition of a data table: its value type.
 */
package com.enterprisehorizons.data;

import com.google.visualization.datasource.datatable.value.ValueType;

public class DataField {

	private final ValueType type;

	public DataField(ValueType type) {
		this.type = type;
	}

	public ValueType getType() {
		return type;
	}
}
