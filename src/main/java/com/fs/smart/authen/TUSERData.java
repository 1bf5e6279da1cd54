/*
 * The bean's username is copied in by obtain, then retrieve looks that username up in tuser and
 * fetchResult fills userid, username and email from the row found. ForgotPwdData extends it and
 * also copies userid and email from its bean.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Row bean for table tuser: the userid, username and email of a username.
 */
public class TUSERData extends BeanData {

	protected void initialize() {
		super.initialize();
		setTable("tuser");
	}

	public String fetchVersion() {
		return super.fetchVersion() + TUSERData.class + "=$Revision: 1.0 $\n";
	}

	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		if (bean == null)
			return super.obtain(bean);
		// Only the username is taken from the bean; userid and email come from retrieve.
		setUsername(bean.getFieldByName(mapper("username")).asString());
		return super.obtain(bean);
	}

	public void fetchResult(ResultSet rs) throws SQLException {
		super.fetchResult(rs);
		setUserid(rs.getString("userid"));
		setUsername(rs.getString("username"));
		setEmail(rs.getString("email"));
	}

	/**
	 * Returns 1 when the username exists and 0 otherwise.
	 */
	public int retrieve(Connection connection) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("select userid,username,email from " + getTable() + " where username = ?username ");
		sql.setParameter("username", getUsername());
		int result = 0;
		ResultSet rs = sql.executeQuery(connection);
		// Only the first row is read, so the result is 1 or 0; an unknown username returns 0 and
		// leaves the fields as obtain set them.
		if (rs.next()) {
			result++;
			fetchResult(rs);
		}
		rs.getStatement().close();
		return result;
	}

	public String getUserid() {
		return getString("userid");
	}

	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}

	public String getUsername() {
		return getString("username");
	}

	public void setUsername(String newUsername) {
		setMember("username", newUsername);
	}

	public String getEmail() {
		return getString("email");
	}

	public void setEmail(String newEmail) {
		setMember("email", newEmail);
	}
}
