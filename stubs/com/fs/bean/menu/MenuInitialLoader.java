// Stand-in for the framework's com.fs.bean.menu.MenuInitialLoader: the menu initializer that reads
// tprog (programs), tprod (products), tprodgrp and tusergrp (the user's groups, their products and
// roles) on the connection it is given.
package com.fs.bean.menu;

import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Map;

public class MenuInitialLoader implements MenuInitializerInterface {
	private Connection connection;

	public void setSection(String section) {
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	private ResultSet query(String text, String user) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append(text);
		sql.setParameter("userid", user);
		return sql.executeQuery(connection);
	}

	public void initialize(String user, String site, Map programs, Map projects, Map groups, Map roles) throws Exception {
		ResultSet rs = query("select programid,product from tprog where product is not null", user);
		while (rs.next()) programs.put(rs.getString(1), rs.getString(2));
		rs.getStatement().close();
		rs = query("select product,url,capital from tprod", user);
		while (rs.next()) projects.put(rs.getString(1), new OptionItem(rs.getString(2), rs.getString(3)));
		rs.getStatement().close();
		rs = query("select g.groupname,p.product from tusergrp g,tprodgrp p where g.userid = ?userid and p.groupname = g.groupname order by 1,2", user);
		while (rs.next()) {
			String products = (String) groups.get(rs.getString(1));
			groups.put(rs.getString(1), products == null ? rs.getString(2) : products + "," + rs.getString(2));
		}
		rs.getStatement().close();
		rs = query("select groupname,rolename from tusergrp where userid = ?userid and rolename is not null", user);
		while (rs.next()) roles.put(rs.getString(1), rs.getString(2));
		rs.getStatement().close();
	}
}
