/*
 * Stand-in for the Magma platform's data driver of an artifact's data source.
 */
package com.enterprisehorizons.magma.datamashup;

import java.io.IOException;
import java.io.Reader;

public interface IDataDriver {

	/** Opens the data: CSV text whose header row names the columns. */
	Reader open() throws IOException;
}
