/*
 * Opens one fixed file geodatabase path and, for each feature class that the workspace enumerates,
 * prints its field metadata, its feature count and the field values of its first feature. main
 * reads ARCGISHOME, initializes the engine and AoInitialize, opens the workspace through
 * getWorkspace and passes it to printFeatureCount. That method calls displayFieldsMetadata, which
 * labels types through getFieldTypeDescription, then walks a feature cursor and calls printFields
 * once. printTable walks a table's rows and prints a marker.
 */
package syvomex.geodatabase.FileGDB;

import com.esri.arcgis.datasourcesGDB.FileGDBWorkspaceFactory;
import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geodatabase.GeoDatabaseHelper;
import com.esri.arcgis.geodatabase.ICursor;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDatasetName;
import com.esri.arcgis.geodatabase.IEnumDataset;
import com.esri.arcgis.geodatabase.IEnumDatasetName;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geodatabase.IGeometryDef;
import com.esri.arcgis.geodatabase.IRow;
import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.geodatabase.Workspace;
import com.esri.arcgis.geodatabase.esriDatasetType;
import com.esri.arcgis.geodatabase.esriFieldType;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPolygon;
import com.esri.arcgis.geometry.esriGeometryType;
import com.esri.arcgis.system.AoInitialize;
import com.esri.arcgis.system.Cleaner;
import com.esri.arcgis.system.EngineInitializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

public class BrowsingFileGDB1 {
	public static void main(String[] args) {
		System.out
				.println("Starting BrowseFileGDB - An ArcObjects Java SDK Developer Sample");

		String arcgisHome = null;

		// The prompt is reached only when getenv throws an Error; an unset variable leaves
		// arcgisHome null without prompting.
		try {
			arcgisHome = System.getenv("ARCGISHOME");
		} catch (Error e) {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					System.in));
			System.out.print("Please enter the ArcGIS installation directory: ");
			try {
				arcgisHome = br.readLine();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		String def = arcgisHome + "/java/samples/data/usa/usa.gdb";
		String inputLocation = "C:/Data/Example/SampleData.gdb";

		System.out.println("Input is " + inputLocation);
		try {
			// Initialize the java engine environment
			EngineInitializer.initializeEngine();
			// Initialize the Engine
			AoInitialize aoInitialize = new AoInitialize();

			// The status returned by initialize is neither printed nor checked.
			aoInitialize.initialize(10);

			BrowsingFileGDB1 browseFileGDB = new BrowsingFileGDB1();
			browseFileGDB.printFeatureCount(browseFileGDB
					.getWorkspace(inputLocation));
			aoInitialize.shutdown();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println("Sample failed.  Exiting...");
			System.exit(-1);
		}

		System.out.println("Sample finished.");
	}

	private Workspace getWorkspace(String pathname)
			throws UnknownHostException, IOException {
		com.esri.arcgis.geodatabase.IWorkspaceFactory workspaceFactory = new FileGDBWorkspaceFactory();

		return (Workspace) workspaceFactory.openFromFile(pathname, 0);
	}

	private void printDatasetNames(Workspace ws) {
		try {
			IEnumDatasetName en = ws.getDatasetNames(esriDatasetType.esriDTAny);

			IDatasetName dn = en.next();

			while (dn != null) {
				System.out.println("Dataset Name: " + dn.getName());

				dn = en.next();
			}

		} catch (Exception e) {
			System.out.println("Exception caught: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A single try wraps the whole loop, so an exception in any feature class, including one
	 * rethrown by displayFieldsMetadata, is printed and every remaining class is skipped.
	 */
	private void printFeatureCount(Workspace ws) {
		try {
			IEnumDataset en = ws
					.getDatasets(esriDatasetType.esriDTFeatureClass);

			GeoDatabaseHelper helper = new GeoDatabaseHelper();

			IDataset d = en.next();
			while (d != null) {
				int featureCount = 0;
				IFeatureClass fc = new FeatureClass(d);

				displayFieldsMetadata(fc);

				featureCount = fc.featureCount(null);

				System.out.println("FeatureClass " + fc.getAliasName()
						+ " has " + featureCount + " features.");

				boolean recycling = true;
				int iFeature = 0;
				// With recycling on, the cursor may reuse one feature object, but printFields runs
				// on the first feature before nextFeature is called again, so its values are read
				// before any reuse.
				IFeatureCursor fCursor = fc.search(null, recycling);
				try {
					IFeature f = fCursor.nextFeature();
					while (f != null) {
						// The cursor is still walked to its end after the first feature; iFeature
						// reaches the number of features returned.
						iFeature++;

						// Only the first feature's field values are printed
						if (iFeature == 1)
							printFields(fc, f, f.getFields());

						f = fCursor.nextFeature();
					}
				} finally {
					// Releasing in finally frees the cursor even when printFields or nextFeature
					// throws.
					Cleaner.release(fCursor);
				}

				d = en.next();

			}

		} catch (Exception e) {
			System.out.println("Exception caught: " + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Prints each field's name, alias, type label, length, precision, editability and default
	 * value. A null entry prints a placeholder and the loop continues; an IOException prints a
	 * notice and is rethrown to the caller.
	 */
	private void displayFieldsMetadata(IFeatureClass fc) throws IOException {
		try {
			IFields fields = fc.getFields();
			int fieldCount = fields.getFieldCount();

			System.out.println("Fields:");

			for (int fieldIndex = 0; fieldIndex < fieldCount; fieldIndex++) {
				IField field = fields.getField(fieldIndex);

				if (field == null) {
					System.out.println("Field is null ");
				} else {
					System.out.println("	Physical Name : " + field.getName());
					System.out
							.println("	Alias Name    : " + field.getAliasName());
					System.out.println("	Type          : "
							+ getFieldTypeDescription(field.getType()));
					System.out.println("	Length        : "
							+ field.getLength());
					System.out.println("	Precision     : "
							+ field.getPrecision());
					System.out.println("	Editable      : "
							+ field.isEditable());
					Object obj = field.getDefaultValue();

					// A field with no default value shows <Unspecified> instead of the text
					// "null".
					if (obj == null) {
						System.out.println("	Default Value : <Unspecified>");
					} else {
						System.out.println("	Default Value : " + obj);
					}

					System.out.println();
				}
			}
		} catch (IOException e) {
			System.out.println("Couldn't access field information");
			throw e;
		}
	}

	/**
	 * Maps a field type constant to a readable label; any type without a case here, for example
	 * 99, falls to the default and returns "Unknown field type".
	 */
	private String getFieldTypeDescription(int type) {
		String typeText = "Unknown field type";

		switch (type) {
		case esriFieldType.esriFieldTypeBlob:
			typeText = "Blob Storage";
			break;
		case esriFieldType.esriFieldTypeDate:
			typeText = "Date";
			break;
		case esriFieldType.esriFieldTypeDouble:
			typeText = "Double";
			break;
		case esriFieldType.esriFieldTypeGeometry:
			typeText = "Geometry";
			break;
		case esriFieldType.esriFieldTypeInteger:
			typeText = "Integer";
			break;
		case esriFieldType.esriFieldTypeOID:
			typeText = "Object Identifer";
			break;
		case esriFieldType.esriFieldTypeSingle:
			typeText = "Single";
			break;
		case esriFieldType.esriFieldTypeSmallInteger:
			typeText = "Small Integer";
			break;
		case esriFieldType.esriFieldTypeString:
			typeText = "String";
			break;
		default:
			break;
		}

		return typeText;
	}

	/**
	 * A null fields collection gives zero iterations. Each value is read at the index found by
	 * name in the feature class; a field with a geometry definition first has the shape's geometry
	 * type printed, with coordinates only for points, where the cast expects the shape to be a
	 * point.
	 */
	private static void printFields(IFeatureClass fc, IFeature f, IFields fields)
			throws Exception {

		int fieldCount = 0;

		if (fields == null)
			fieldCount = 0;

		else {
			fieldCount = fields.getFieldCount();
		}

		String fieldName;
		String fieldValue = null;
		IField field = null;
		IGeometryDef geoDef = null;

		for (int i = 0; i < fieldCount; i++) {
			field = fields.getField(i);
			fieldName = field.getName();
			int index = fc.findField(fieldName);
			geoDef = field.getGeometryDef();

			if (geoDef != null) {

				IGeometry geo = null;
				geo = f.getShape();

				int g = geoDef.getGeometryType();

				if (g == esriGeometryType.esriGeometryPoint) {
					System.out.println("geometry type  <point> = ");
					IPoint pnt = (IPoint) geo;
					System.out.println(pnt.getX() + "," + pnt.getY() + ","
							+ pnt.getZ());
				}

				else if (g == esriGeometryType.esriGeometryMultipoint) {
					System.out.println("geometry type  <multipoint> = ");
				}
				else if (g == esriGeometryType.esriGeometryPolygon) {
					System.out.println("geometry type  <polygon> = ");
					IPolygon poly = (IPolygon) geo;

				}

				else if (g == esriGeometryType.esriGeometryPolyline) {
					System.out.println("geometry type  <polyline> = ");
				}
				else if (g == esriGeometryType.esriGeometryLine) {
					System.out.println("geometry type  <line> = ");
				} else
					System.out.println("geometry type  <unknown> = "
							+ geoDef.getGeometryType());

			}
			// Concatenating with an empty string turns the value into text, so a null value prints
			// as "null".
			fieldValue = "" + f.getValue(index);

			System.out.println("	" + field.getName() + " : " + fieldValue);

		}

	}

	/**
	 * A null table does nothing. Otherwise a null filter searches every row with a non-recycling
	 * cursor. "table..." is printed once after the first fetch, even when the table is empty, and
	 * the rows are then walked without reading values. The cursor is released in finally.
	 */
	private static void printTable(ITable t) throws Exception {
		if (t != null) {
			boolean recycling = false;
			ICursor c = t.ITable_search(null, recycling);
			try {
				IRow r = c.nextRow();
				System.out.println("table...");
				while (r != null) {
					r = c.nextRow();
				}
			} finally {
				Cleaner.release(c);
			}
		}

	}
}
