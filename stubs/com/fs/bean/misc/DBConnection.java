// Stand-in for the framework's com.fs.bean.misc.DBConnection: JDBC connections of a section (ConnectionAdapters), from the
// settings <section>_DRIVER, <section>_URL, <section>_USER and <section>_PASSWORD.
package com.fs.bean.misc;

import com.fs.bean.util.GlobalVariable;

import java.sql.Connection;
import java.sql.DriverManager;

public class DBConnection {
	public static final String DEFAULT_SECTION = "WEBTRADE";

	public static Connection getConnection() throws Exception {
		return getConnection(DEFAULT_SECTION);
	}

	public static Connection getConnection(String section) throws Exception {
		if (section == null || section.trim().length() == 0) section = DEFAULT_SECTION;
		String driver = (String) GlobalVariable.getVariable(section + "_DRIVER");
		if (driver != null && driver.length() > 0) Class.forName(driver);
		String url = (String) GlobalVariable.getVariable(section + "_URL");
		if (url == null) throw new java.sql.SQLException("No " + section + "_URL setting");
		return new ConnectionAdapter(DriverManager.getConnection(url, (String) GlobalVariable.getVariable(section + "_USER"),
				(String) GlobalVariable.getVariable(section + "_PASSWORD")), section);
	}

	/** Gives back a connection of a section: it is closed. */
	public static void release(Connection connection, String section) throws Exception {
		if (connection != null) connection.close();
	}
}
