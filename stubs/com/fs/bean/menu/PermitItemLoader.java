// Stand-in for the framework's com.fs.bean.menu.PermitItemLoader: reads the rights (tpright) of the
// user's groups (tusergrp) on the connection it is given.
package com.fs.bean.menu;

import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

public class PermitItemLoader implements PermitItemInterface {
	private Connection connection;

	public void setSection(String section) {
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void load(String user, String site, Hashtable perGroup) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("select r.groupname,r.programid,r.insflag,r.updflag,r.delflag,r.queryflag from tusergrp g,tpright r ");
		sql.append("where g.userid = ?userid and r.groupname = g.groupname");
		sql.setParameter("userid", user);
		ResultSet rs = sql.executeQuery(connection);
		while (rs.next()) {
			Hashtable programs = (Hashtable) perGroup.get(rs.getString("groupname"));
			if (programs == null) perGroup.put(rs.getString("groupname"), programs = new Hashtable());
			PermitItem permit = new PermitItem();
			permit.setPermit("insert", rs.getString("insflag"));
			permit.setPermit("update", rs.getString("updflag"));
			permit.setPermit("delete", rs.getString("delflag"));
			permit.setPermit("retrieve", rs.getString("queryflag"));
			programs.put(rs.getString("programid"), permit);
		}
		rs.getStatement().close();
	}
}
