/*
 * Takes the user, counter and lock fields of a CounterBean through obtain and turns them into one
 * update of that user's tuser row.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;

/**
 * Adds the counter to tuser.loginfailtimes of one user; a lockflag, when set, is written too.
 */
public class CounterData extends BeanData {

	protected void initialize() {
		super.initialize();
		setTable("tuser");
		map("userid", "user");
		map("counter", "counter");
		map("lockflag", "lock");
	}

	public String fetchVersion() {
		return super.fetchVersion() + CounterData.class + "=$Revision: 1.0 $\n";
	}

	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		if (bean == null)
			return super.obtain(bean);
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setCounter(bean.getFieldByName(mapper("counter")).asInt());
		setLockflag(bean.getFieldByName(mapper("lockflag")).asString());
		return super.obtain(bean);
	}

	public int update(Connection connection) throws Exception {
		KnSQL sql = new KnSQL(this);
		// The addition happens inside the database in one statement, with no read of the old value
		// first: loginfailtimes 2 with counter -2 gives 0.
		sql.append("update " + getTable() + " set loginfailtimes = loginfailtimes + ?counter ");
		// A null or blank lock leaves lockflag as it is, so only the counter changes.
		if (getLockflag() != null && getLockflag().trim().length() > 0) {
			sql.append(", lockflag = ?lockflag ");
		}
		sql.append("where userid = ?userid ");
		// Returns the rows changed, 0 when no tuser row has that userid.
		return sql.executeUpdate(connection);
	}

	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}

	public void setCounter(int newCounter) {
		setMember("counter", newCounter);
	}

	public String getLockflag() {
		return getString("lockflag");
	}

	public void setLockflag(String newLockflag) {
		setMember("lockflag", newLockflag);
	}
}
