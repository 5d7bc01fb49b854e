/*
 * Stand-in for the engine's field interface.
 */
package com.esri.arcgis.geodatabase;

import java.io.IOException;

/**
 * This is only part of the engine's IField, which also has isNullable and getScale.
 */
public interface IField {

	String getName() throws IOException;

	String getAliasName() throws IOException;

	int getType() throws IOException;

	int getLength() throws IOException;

	int getPrecision() throws IOException;

	boolean isEditable() throws IOException;

	Object getDefaultValue() throws IOException;

	IGeometryDef getGeometryDef() throws IOException;
}
