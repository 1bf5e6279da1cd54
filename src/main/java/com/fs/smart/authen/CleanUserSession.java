/*
 * When the class loads, copies every wsinout row into hwsinout with the current date prepended,
 * then deletes all wsinout rows. Both steps run in one transaction on the WEBTRADE connection.
 */
package com.fs.smart.authen;

import com.fs.bean.misc.DBConnection;

import java.sql.Connection;
import java.sql.SQLException;

public class CleanUserSession extends javax.servlet.http.HttpServlet
		implements com.fs.interfaces.VersionInterface {

	private final String version = "$Revision: 1.0 $";

	private final String programname = "$RCSfile: CleanUserSession.java,v $";

	public String fetchVersion() {
		return version;
	}


	/**
	 * Runs one statement on a new Statement and closes it even on failure. It does not commit.
	 */
	public static void moveWSInOut (Connection conn,
	    String sql)
	    throws SQLException {
	    java.sql.Statement stmt = conn.createStatement();
	    try { stmt.executeUpdate(sql); } finally { stmt.close(); }
	    stmt = null;
	}

	/**
	 * Same mechanics as moveWSInOut. The static block commits after both calls.
	 */
	public static void clearWSInOut (Connection conn,
	    String sql)
	    throws SQLException {
	    java.sql.Statement stmt = conn.createStatement();
	    try { stmt.executeUpdate(sql); } finally { stmt.close(); }
	    stmt = null;
	}

	static {

	    System.out.println(" ============ Onload Clean WSINOUT ===============");
	    Connection conn = null;
	    try {
	        conn = DBConnection.getConnection("WEBTRADE");
	        // With autocommit off, the copy and the delete are committed or rolled back together.
	        conn.setAutoCommit(false);

	        /* Move */
	        StringBuffer sql = new StringBuffer(100);
	        sql.append(" insert into hwsinout ");
	        sql.append(" select curdate(),userid,sesskey,accessor, ");
	        sql.append("        clientip,logintime,logouttime,delflag ");
	        sql.append("   from wsinout; ");
	        moveWSInOut(conn, sql.toString());

	        /* Clear */
	        sql = new StringBuffer(100);
	        sql.append(" delete from wsinout where 1=1 ");
	        clearWSInOut(conn, sql.toString());

	        conn.commit();
	    }
	    catch (java.sql.SQLException exSql) {
	        exSql.printStackTrace();
	        // Only SQLException triggers a rollback. Other exceptions are just printed.
	        rollback(conn);
	    }
	    catch (Exception ex) {
	        ex.printStackTrace();
	    }
	    // Close errors are swallowed, including the case where getting the connection failed and
	    // conn is null.
	    try { conn.close(); } catch (Exception ex) { }
	    conn = null;

	    System.out.println(" ============ End Onload Clean WSINOUT ===============");
	}

	/**
	 * Errors from rollback are ignored.
	 */
	static public void rollback(Connection aConnection) {
	    try {
	        aConnection.rollback();
	    }
	    catch (Exception e) {
	    }
	}
}
