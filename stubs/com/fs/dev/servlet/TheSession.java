// Stand-in for the framework's com.fs.dev.servlet.TheSession: the live sessions, which here are the
// open rows of wsinout. A session's accessor is the one stored for its key, with the session's
// client address as fsIpAddress.
package com.fs.dev.servlet;

import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.AccessorBean;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;

public class TheSession {
	/** The accessor of the open session with that key, or null. */
	public static AccessorBean getAccessorByKey(String sessionKey) throws Exception {
		try (Connection connection = DBConnection.getConnection()) {
			KnSQL sql = new KnSQL();
			sql.append("select accessor,clientip from wsinout where sesskey = ?sesskey and delflag = '0'");
			sql.setParameter("sesskey", sessionKey);
			ResultSet rs = sql.executeQuery(connection);
			try {
				if (!rs.next() || rs.getBytes("accessor") == null) return null;
				AccessorBean accessor = new AccessorBean();
				accessor.loadXML(new String(rs.getBytes("accessor"), StandardCharsets.UTF_8));
				accessor.setFsVar("fsIpAddress", rs.getString("clientip"));
				return accessor;
			} finally {
				rs.getStatement().close();
			}
		}
	}
}
