// Stand-in for the framework's com.fs.bean.misc.ExecuteStatement: an SQL statement whose ?name
// parameters are bound by name.
package com.fs.bean.misc;

import java.sql.Connection;
import java.sql.ResultSet;

public interface ExecuteStatement {
	void setParameter(String name, Object value);

	/** The statement stays open for the caller to close through the result set. */
	ResultSet executeQuery(Connection connection) throws Exception;

	int executeUpdate(Connection connection) throws Exception;
}
