/*
 * Opens a file geodatabase under an ArcGIS installation directory and prints what it holds,
 * dataset by dataset. main gets the directory from the ARCGISHOME variable or standard input,
 * initializes the engine and AoInitialize, opens the workspace and passes its feature datasets to
 * the recursive printFeatureCount. That method walks each enumeration, descends into a feature
 * dataset's subsets and, by dataset type, counts and walks table rows, prints relationship end
 * objects, or prints every feature through printFields. Engine initialization must run before any
 * geodatabase object is built, and shutdown is reached only when nothing is thrown.
 */
package syvomex.geodatabase.FileGDB;

import com.esri.arcgis.datasourcesGDB.FileGDBWorkspaceFactory;
import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geodatabase.FeatureDataset;
import com.esri.arcgis.geodatabase.GeoDatabaseHelper;
import com.esri.arcgis.geodatabase.ICursor;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDatasetName;
import com.esri.arcgis.geodatabase.IEnumDataset;
import com.esri.arcgis.geodatabase.IEnumDatasetName;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IFeatureCursor;
import com.esri.arcgis.geodatabase.IFeatureDataset;
import com.esri.arcgis.geodatabase.IField;
import com.esri.arcgis.geodatabase.IFields;
import com.esri.arcgis.geodatabase.IGeometryDef;
import com.esri.arcgis.geodatabase.IObject;
import com.esri.arcgis.geodatabase.IRelationship;
import com.esri.arcgis.geodatabase.IRow;
import com.esri.arcgis.geodatabase.ITable;
import com.esri.arcgis.geodatabase.QueryFilter;
import com.esri.arcgis.geodatabase.Relationship;
import com.esri.arcgis.geodatabase.Table;
import com.esri.arcgis.geodatabase.Workspace;
import com.esri.arcgis.geodatabase.esriDatasetType;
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

public class BrowsingFileGDB {

	public static void main(String[] args) {
		System.out
				.println("Starting BrowseFileGDB - An ArcObjects Java SDK Developer Sample");

		// Get the ArcGIS installation directory
		String arcgisHome = null;
		// If System.getenv throws an Error or the variable is unset, the directory is read from
		// standard input, and a failed read leaves it null.
		try {
			// getenv returns null when the variable is unset, which leads to the prompt below just
			// as a thrown Error does.
			arcgisHome = System.getenv("ARCGISHOME");
		} catch (Error e) {
		}
		if (null == arcgisHome) {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					System.in));
			System.out.print("Please enter the ArcGIS installation directory: ");
			try {
				arcgisHome = br.readLine();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		String inputLocation = arcgisHome + "/java/samples/data/usa/usa.gdb";

		System.out.println("Input is " + inputLocation);
		try {
			// Initialize the java engine environment
			EngineInitializer.initializeEngine();
			// Initialize the Engine
			AoInitialize aoInitialize = new AoInitialize();

			// The status returned by initialize is only printed, and execution goes on whatever
			// its value.
			System.out.println(aoInitialize.initialize(30));

			BrowsingFileGDB browseFileGDB = new BrowsingFileGDB();
			// getWorkspace runs first, and only the workspace's top-level feature datasets are
			// enumerated, so tables and feature classes are reached through the subsets of those
			// datasets.
			browseFileGDB.printFeatureCount(browseFileGDB
					.getWorkspace(inputLocation),
					esriDatasetType.esriDTFeatureDataset);

			aoInitialize.shutdown();

		} catch (Throwable e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("Sample failed.  Exiting...");
			System.exit(-1);
		}

		System.out.println("Sample finished.");

	}

	/**
	 * The factory opens the .gdb directory at pathname, and the cast expects it to return the
	 * Workspace class; a missing or unreadable path surfaces as an IOException to the caller.
	 */
	private Workspace getWorkspace(String pathname)
			throws UnknownHostException, IOException {
		com.esri.arcgis.geodatabase.IWorkspaceFactory workspaceFactory = new FileGDBWorkspaceFactory();

		return (Workspace) workspaceFactory.openFromFile(pathname, 0);

	}

	/**
	 * Prints the name of every dataset of any type; any failure is printed and the rest of the
	 * listing is abandoned.
	 */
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
	 * Adapts a workspace and a dataset type constant into the enumeration form of
	 * printFeatureCount.
	 */
	private void printFeatureCount(Workspace ws, int datasetType)
			throws Exception {
		printFeatureCount(ws.getDatasets(datasetType));
	}

	/**
	 * Each dataset gets its own try, so an exception while handling one is printed and the loop
	 * still moves on to the next; the outer catch only ends the walk when the enumeration itself
	 * fails. The type checks are independent ifs, and a dataset matching none of them only has its
	 * name and type printed.
	 */
	private void printFeatureCount(IEnumDataset en) {
		IFeatureDataset fd = null;
		GeoDatabaseHelper helper;
		try {
			IDataset d = en.next();
			helper = new GeoDatabaseHelper();
			while (d != null) {
				try {
					System.out.println(d.getName() + " :::: " + d.getType());
					System.out.println(d.getName() + ":" + d.getType());
					// Feature dataset: recurse into its subsets
					if (d.getType() == esriDatasetType.esriDTFeatureDataset) {
						fd = new FeatureDataset(d);
						System.out.println(fd.getName() + ":"
								+ fd.getFullName());
						// The subsets are handled by this same method, so a feature dataset's
						// contents are printed, each followed by its own separator, before the
						// parent's separator.
						printFeatureCount(fd.getSubsets());
					}

					// Table: count and walk the rows
					if (d.getType() == 10) {
						ITable t = new Table(d);
						// An empty QueryFilter places no restriction, so rowCount counts every
						// row.
						int tc = t.rowCount(new QueryFilter());
						System.out.println("no of rows = " + tc);
						// The cursor is walked to its end without reading any values; releasing it
						// in finally frees it even when nextRow throws.
						ICursor c = t.ITable_search(new QueryFilter(), true);
						try {
							IRow r = c.nextRow();
							while (r != null) {
								r = c.nextRow();
							}
						} finally {
							Cleaner.release(c);
						}

					}
					// Relationship class
					if (d.getType() == 11) {
						IRelationship t = new Relationship(d);
						IObject l = t.getOriginObject();
						IObject r = t.getDestinationObject();
						System.out.println(l + ":" + r);

					}
					// Feature class: print every feature with its fields
					if (d.getType() == esriDatasetType.esriDTFeatureClass) {
						IFeatureClass fc = new FeatureClass(d);
						// A null filter counts every feature in the class.
						int count = fc.featureCount(null);
						System.out.println("FeatureClass " + fc.getAliasName()
								+ " has " + count + " features.");
						System.out.println(fc.getShapeFieldName() + "==>"
								+ fc.getShapeType());
						// A non-recycling cursor hands back a separate feature object on each
						// call.
						IFeatureCursor c = fc.search(null, false);
						try {
							IFeature f = c.nextFeature();

							while (f != null) {
								System.out.println(f.getShape());
								printFields(fc, f, f.getFields());

								System.out
										.println(f.getFeatureType() + ":" + f.getOID());
								f = c.nextFeature();

							}
						} finally {
							Cleaner.release(c);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

				// The separator is printed after every dataset, including the last one in an
				// enumeration.
				d = en.next();
				System.out.println("***********\n");
			}

		}

		catch (Exception e) {
			System.out.println("Exception caught: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * A null fields collection gives zero iterations. For each field, the value index is looked up
	 * by name in the feature class; for a field with a geometry definition, the feature's shape is
	 * also read and its geometry type is printed, with coordinates only for points, where the cast
	 * expects the shape to match that type.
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

			System.out.println("\t" + field.getName() + " : " + fieldValue);

		}

	}
}
