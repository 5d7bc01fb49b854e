/*
 * Stand-in for the Magma platform's PI tag input: the tags whose snapshots the platform reads from
 * the PI server of pi_server.properties.
 */
package com.enterprisehorizons.pi;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.enterprisehorizons.dbutils.DBConnectionFactory;

public class PITagInput implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The PI tags, % standing for any characters; none unless a subclass names them. */
	public String[] getTags() {
		return new String[0];
	}

	/** For each tag in its order, the snapshot rows (tag, time, value) that match it. */
	public Map<String, List<Object[]>> readSnapshots() throws SQLException {
		Map<String, List<Object[]>> snapshots = new LinkedHashMap<String, List<Object[]>>();
		try (Connection connection = DBConnectionFactory.getDBConnectionClass(1, "pi_server.properties");
				PreparedStatement statement = connection.prepareStatement("SELECT tag, time, value FROM pisnapshot WHERE tag LIKE ? ORDER BY tag")) {
			for (String tag : getTags()) {
				List<Object[]> rows = new ArrayList<Object[]>();
				statement.setString(1, tag);
				try (ResultSet rs = statement.executeQuery()) {
					while (rs.next()) {
						rows.add(new Object[] { rs.getString(1), rs.getTimestamp(2), rs.getDouble(3) });
					}
				}
				snapshots.put(tag, rows);
			}
		}
		return snapshots;
	}
}
