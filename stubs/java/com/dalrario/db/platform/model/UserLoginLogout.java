/*
 * Stand-in for the Magma platform's model of user logins and logouts: its queries run on the
 * platform datasource (schema in stubs/sql/platform.sql).
 */
package com.dalrario.db.platform.model;

import java.util.ArrayList;
import java.util.List;

import com.dalrario.db.model.util.DBDatasourceUtils;
import com.enterprisehorizons.dbutils.DBAccess;
import com.enterprisehorizons.dbutils.DBResults;

public class UserLoginLogout {

	/** The rows of the query, each as the array of its values. */
	public List<Object[]> retrieve(String query) {
		DBAccess access = DBDatasourceUtils.getDBAccess("platform");
		try {
			DBResults results = access.executeQuery(query);
			if (results.getReturnCode() < 0) {
				throw new IllegalStateException(results.getErrorMessage());
			}
			List<Object[]> rows = new ArrayList<Object[]>();
			while (results.getNextRow()) {
				rows.add(results.nextElement());
			}
			return rows;
		} finally {
			access.close();
		}
	}
}
