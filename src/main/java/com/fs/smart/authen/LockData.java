/*
 * Writes a lockflag to one tuser row found by userid, both given through the setters; the failure
 * count is left alone.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;

/**
 * Sets tuser.lockflag of one user.
 */
public class LockData extends BeanData {

	protected void initialize() {
		super.initialize();
		setTable("tuser");
	}

	public String fetchVersion() {
		return super.fetchVersion() + LockData.class + "=$Revision: 1.0 $\n";
	}

	public int update(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		sql.append("update " + getTable() + " set lockflag = ?lockflag where userid = ?userid ");
		// Returns the rows changed, 0 when the userid has no row.
		return sql.executeUpdate(connection);
	}

	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}

	public void setLockflag(String newLockflag) {
		setMember("lockflag", newLockflag);
	}
}
