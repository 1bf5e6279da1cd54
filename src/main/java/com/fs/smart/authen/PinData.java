/*
 * Loads a PIN policy from table tppin into the named members of its BeanData parent, and checks a
 * proposed PIN against it. validateNewPin sets userid, account and the new PIN, then calls
 * retrieve. retrieve resolves a policy group through getPinpolicygroup and runs one union query
 * over the caller's own row, the group row and a DEFAULT row, copying the first row returned into
 * the members through fetchResult. The five check methods read those limits, and validateNewPin
 * stops at the first breach, reporting it in a Hashtable. insert and obtain move the same nine
 * members to the table or from another bean.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PinData extends BeanData {

	protected void initialize() {
		super.initialize();
		setTable("tppin");
	}

	public String fetchVersion() {

		// Appends this class and its revision tag to the parent's version text, ending with a
		// newline so each entry in the chain sits on its own line.
		return super.fetchVersion() + PinData.class + "=$Revision: 1.0 $\n";
	}

	/**
	 * tradeprodid has a public setter and is read by retrieve, but fetchResult and obtain never
	 * set it, so the caller must set it before the lookup.
	 */
	private String getTradeprodid() {
		return getString("tradeprodid");
	}

	public void setTradeprodid(String newTradeprodid) {
		setMember("tradeprodid", newTradeprodid);
	}

	private String getNewpin() {
		return getString("newpin");
	}

	public void setNewpin(String newPin) {
		setMember("newpin", newPin);
	}

	public String getUserid() {
		return getString("userid");
	}

	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}

	public String getAccount() {
		return getString("account");
	}

	public void setAccount(String newAccount) {
		setMember("account", newAccount);
	}

	private String getGroupflag() {
		return getString("groupflag");
	}

	private void setGroupflag(String newGroupflag) {
		setMember("groupflag", newGroupflag);
	}

	public int getMaxloginfailtime() {
		return getInt("maxloginfailtime");
	}

	private void setMaxloginfailtime(int newMaxloginfailtime) {
		setMember("maxloginfailtime", newMaxloginfailtime);
	}

	public int getMinpinlength() {
		return getInt("minpinlength");
	}

	private void setMinpinlength(int newMinpinlength) {
		setMember("minpinlength", newMinpinlength);
	}

	public int getMaxpinlength() {
		return getInt("maxpinlength");
	}

	private void setMaxpinlength(int newMaxpinlength) {
		setMember("maxpinlength", newMaxpinlength);
	}

	public int getMaxsamedigit() {
		return getInt("maxsamedigit");
	}

	private void setMaxsamedigit(int newMaxsamedigit) {
		setMember("maxsamedigit", newMaxsamedigit);
	}

	public int getMindiffdigit() {
		return getInt("mindiffdigit");
	}

	private void setMindiffdigit(int newMindiffdigit) {
		setMember("mindiffdigit", newMindiffdigit);
	}

	public int getMaxarrangedigit() {
		return getInt("maxarrangedigit");
	}

	private void setMaxarrangedigit(int newMaxarrangedigit) {
		setMember("maxarrangedigit", newMaxarrangedigit);
	}

	/**
	 * A null bean goes straight to the parent. Otherwise nine members are read from the bean under
	 * the names that mapper() returns, before delegating; tradeprodid and newpin are not copied.
	 */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		if (bean == null)
			return super.obtain(bean);
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setAccount(bean.getFieldByName(mapper("account")).asString());
		setGroupflag(bean.getFieldByName(mapper("groupflag")).asString());
		setMaxloginfailtime(bean.getFieldByName(mapper("maxloginfailtime"))
				.asInt());
		setMinpinlength(bean.getFieldByName(mapper("minpinlength")).asInt());
		setMaxpinlength(bean.getFieldByName(mapper("maxpinlength")).asInt());
		setMaxsamedigit(bean.getFieldByName(mapper("maxsamedigit")).asInt());
		setMindiffdigit(bean.getFieldByName(mapper("mindiffdigit")).asInt());
		setMaxarrangedigit(bean.getFieldByName(mapper("maxarrangedigit"))
				.asInt());
		return super.obtain(bean);
	}

	/**
	 * Reads the same nine columns as obtain, by column name, after the parent has read its own.
	 */
	public void fetchResult(ResultSet rs) throws SQLException {
		super.fetchResult(rs);
		setUserid(rs.getString("userid"));
		setAccount(rs.getString("account"));
		setGroupflag(rs.getString("groupflag"));
		setMaxloginfailtime(rs.getInt("maxloginfailtime"));
		setMinpinlength(rs.getInt("minpinlength"));
		setMaxpinlength(rs.getInt("maxpinlength"));
		setMaxsamedigit(rs.getInt("maxsamedigit"));
		setMindiffdigit(rs.getInt("mindiffdigit"));
		setMaxarrangedigit(rs.getInt("maxarrangedigit"));
	}

	/**
	 * The ?name placeholders are bound by name from the setParameter calls below, so each
	 * placeholder and its key must match. Returns the count from executeUpdate.
	 */
	public int insert(Connection connection) throws Exception {

		KnSQL sql = new KnSQL();
		sql.append("insert into " + getTable() + "(");
		sql.append("userid");
		sql.append(",");
		sql.append("account");
		sql.append(",");
		sql.append("groupflag");
		sql.append(",");
		sql.append("maxloginfailtime");
		sql.append(",");
		sql.append("minpinlength");
		sql.append(",");
		sql.append("maxpinlength");
		sql.append(",");
		sql.append("maxsamedigit");
		sql.append(",");
		sql.append("mindiffdigit");
		sql.append(",");
		sql.append("maxarrangedigit");
		sql.append(") ");

		sql.append("values(");
		sql.append("?userid");
		sql.append(",");
		sql.append("?account");
		sql.append(",");
		sql.append("?groupflag");
		sql.append(",");
		sql.append("?maxloginfailtime");
		sql.append(",");
		sql.append("?minpinlength");
		sql.append(",");
		sql.append("?maxpinlength");
		sql.append(",");
		sql.append("?maxsamedigit");
		sql.append(",");
		sql.append("?mindiffdigit");
		sql.append(",");
		sql.append("?maxarrangedigit");
		sql.append(") ");

		sql.setParameter("userid", getUserid());
		sql.setParameter("account", getAccount());
		sql.setParameter("groupflag", getGroupflag());
		sql.setParameter("maxloginfailtime", getMaxloginfailtime());
		sql.setParameter("minpinlength", getMinpinlength());
		sql.setParameter("maxpinlength", getMaxpinlength());
		sql.setParameter("maxsamedigit", getMaxsamedigit());
		sql.setParameter("mindiffdigit", getMindiffdigit());
		sql.setParameter("maxarrangedigit", getMaxarrangedigit());

		return (sql.executeUpdate(connection));
	}

	public int retrieve(Connection connection) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("select * from " + getTable() + " where " + "userid=?userid ");
		// getPinpolicygroup returns an empty string when no group row exists, and that empty value
		// is still bound to the group branch of the union.
		String pinpolicygroup = getPinpolicygroup(connection, getAccount(),
				getTradeprodid(), getUserid());
		// Drops the text appended above, so only the union built next is executed.
		sql.clear();
		// Own policy first, then the user's policy group, then the default policy
		sql.append(" select '1',tppin.* from " + getTable());
		sql.append(" where tppin.userid=?userid ");
		sql.append(" and tppin.account =?account ");
		sql.append(" and tppin.tradeprodid =?tradeprodid ");
		sql.append(" and tppin.groupflag='0' ");
		sql.append(" union ");
		sql.append(" select '2',tppin.* from " + getTable());
		sql.append(" where tppin.userid= ?groupuserid ");
		sql.append(" and tppin.account =?groupaccount ");
		sql.append(" and tppin.tradeprodid =?grouptradeprodid ");
		sql.append(" and tppin.groupflag='1' ");
		sql.append(" union ");
		sql.append(" select '3',tppin.* from " + getTable());
		sql.append(" where tppin.userid='DEFAULT' ");
		sql.append("   and tppin.account='DEFAULT' ");
		sql.append("   and tradeprodid  ='DEFAULT' ");
		sql.append("   and tppin.groupflag='1'");
		// The constant first column exists only for sorting. Because only the first row is read, a
		// user with no own row but with a group row gets the group's limits.
		sql.append(" order by 1 ");
		sql.setParameter("userid", getUserid());
		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", getTradeprodid());
		// One group value is bound to userid, account and tradeprodid alike, so a group row
		// matches only when it carries that value in all three columns and has groupflag 1.
		sql.setParameter("groupuserid", pinpolicygroup);
		sql.setParameter("groupaccount", pinpolicygroup);
		sql.setParameter("grouptradeprodid", pinpolicygroup);
		int result = 0;
		ResultSet rs = sql.executeQuery(connection);
		// result is 1 when any branch matched and 0 when none did. With no match, the members keep
		// whatever values they held before.
		if (rs.next()) {
			result++;
			fetchResult(rs);
		}
		// A failure while closing the statement is swallowed and the count is still returned. The
		// finally block closes the result set on both paths, including after the early return.
		try {
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable e) {
			return result;
		} finally {
			rs.close();
		}
		return result;
	}

	/**
	 * Failures are checked in this order: min length -3101, max length -3102, same digit -3103,
	 * distinct digits -3104, sequential digits -3105. A breach fills result "false", msg, errno
	 * and args (the limit), while success sets only result "true". retrieve runs before the try,
	 * so its exceptions reach the caller.
	 */
	public Hashtable validateNewPin(Connection connection, String userid,
			String account, String newpin) throws Exception {
		Hashtable h = new Hashtable();
		setUserid(userid);
		setAccount(account);
		setNewpin(newpin);
		retrieve(connection);
		try {
			Trace.debug(this, "Change Password");
			if (checkMinpinlength(newpin)) {
				String errcode = "-3101";
				String msg = "Please entry length of New Pin at least "
						+ getMinpinlength() + " digit.";
				h.put("result", "false");
				h.put("msg", msg);
				h.put("errno", errcode);
				h.put("args", new Integer(getMinpinlength()));
				return h;
			}
			if (checkMaxpinlength(newpin)) {
				String errcode = "-3102";
				String msg = "Please entry length of New Pin at most "
						+ getMaxpinlength() + " digit.";
				h.put("result", "false");
				h.put("msg", msg);
				h.put("errno", errcode);
				h.put("args", new Integer(getMaxpinlength()));
				return h;
			}
			if (checkMaxsamedigit(newpin)) {
				String errcode = "-3103";
				String msg = "Please input the same digit not more than "
						+ getMaxsamedigit() + " digit.";
				h.put("result", "false");
				h.put("msg", msg);
				h.put("errno", errcode);
				h.put("args", new Integer(getMaxsamedigit()));
				return h;
			}
			if (checkMindiffdigit(newpin)) {
				String errcode = "-3104";
				String msg = "Please input different digit at least "
						+ getMindiffdigit() + " digit.";
				h.put("result", "false");
				h.put("msg", msg);
				h.put("errno", errcode);
				h.put("args", new Integer(getMindiffdigit()));
				return h;
			}
			if (checkMaxarrangedigit(newpin)) {
				String errcode = "-3105";
				String msg = "Please input sequential digit at least "
						+ getMaxarrangedigit() + " digit.";
				h.put("result", "false");
				h.put("msg", msg);
				h.put("errno", errcode);
				h.put("args", new Integer(getMaxarrangedigit()));
				return h;
			}
			h.put("result", "true");
		} catch (Exception ex) {
			Trace.error(this, ex);
			String msg = ex.getMessage();
			if (msg == null)
				msg = ex.getClass().getName();
			h.put("result", "false");
			h.put("msg", msg);
		}
		return h;
	}

	/**
	 * Returns true when the PIN is too short. A null PIN or a limit of 0 disables the check.
	 * Example: with limit 6, "1234" gives 4 < 6, so true and -3101.
	 */
	public boolean checkMinpinlength(String pin) {
		if (pin == null)
			return false;
		int len = getMinpinlength();
		if (len == 0)
			return false;
		int pinlen = pin.length();
		if (pinlen < len)
			return true;
		else
			return false;
	}

	/**
	 * Upper-bound counterpart of checkMinpinlength: with limit 8, a nine-character PIN gives 9 > 8
	 * and returns true.
	 */
	public boolean checkMaxpinlength(String pin) {
		if (pin == null)
			return false;
		int len = getMaxpinlength();
		if (len == 0)
			return false;
		int pinlen = pin.length();
		if (pinlen > len)
			return true;
		else
			return false;
	}

	/**
	 * Counts each character's occurrences across the whole PIN, not only adjacent repeats.
	 * Example: with limit 2, "121314" has '1' three times, 3 > 2, so true.
	 */
	public boolean checkMaxsamedigit(String pin) {
		if (pin == null)
			return false;
		int maxchar = getMaxsamedigit();
		if (maxchar == 0)
			return false;
		for (int i = 0; i < pin.length(); i++) {
			char c = pin.charAt(i);
			int same = 0;
			for (int j = 0; j < pin.length(); j++) {
				if (c == pin.charAt(j))
					same++;
			}
			if (same > maxchar)
				return true;
		}
		return false;
	}

	/**
	 * Returns true when the distinct-character count is below the limit. Example: with limit 3,
	 * "112211" has {1,2}, 2 < 3, so true. A null PIN or a limit of 0 returns false.
	 */
	public boolean checkMindiffdigit(String pin) {
		if (pin == null)
			return false;
		int mindiff = getMindiffdigit();
		if (mindiff == 0)
			return false;
		Vector v = new Vector();
		for (int i = 0; i < pin.length(); i++) {
			char c = pin.charAt(i);
			boolean notfound = true;
			for (int j = 0; j < v.size() && notfound; j++) {
				Character ch = (Character) v.elementAt(j);
				if (c == ch.charValue())
					notfound = false;
			}
			if (notfound)
				v.addElement(new Character(c));
		}
		int diff = v.size();
		if (diff >= mindiff)
			return false;
		else
			return true;
	}

	/**
	 * Returns true when a run of consecutive character codes, ascending or descending, grows
	 * longer than the limit. A null PIN or a limit of 0 returns false.
	 */
	public boolean checkMaxarrangedigit(String pin) {
		if (pin == null)
			return false;
		int maxarrange = getMaxarrangedigit();
		if (maxarrange == 0)
			return false;
		// Ascending runs
		int max = 1;
		char c = 0;
		int guess = 0;
		// guess holds the code that would extend the current run; a match lengthens the run, and
		// anything else restarts it at 1. Example: with limit 3, "1234" reaches 4 > 3 at '4' and
		// returns true.
		for (int i = 0; i < pin.length(); i++) {
			c = pin.charAt(i);
			if (c == guess) {
				max++;
				guess = c + 1;
				if (max > maxarrange)
					return true;
			} else {
				guess = c + 1;
				max = 1;
			}
		}
		// Descending runs
		max = 1;
		c = 0;
		guess = 0;
		// Same pass with guess = c - 1: "4321" with limit 3 also returns true, while "1243" never
		// gets past a run of 2 in either direction.
		for (int i = 0; i < pin.length(); i++) {
			c = pin.charAt(i);
			if (c == guess) {
				max++;
				guess = c - 1;
				if (max > maxarrange)
					return true;
			} else {
				guess = c - 1;
				max = 1;
			}
		}
		return false;

	}
	
	/**
	 * Runs validateNewPin with empty userid, account and PIN on a connection from DBConnection,
	 * after init(null), and prints the returned map.
	 */
	public static void main(String[] args) {
		String userid = "";
		String account = "";
		String newpin = "";
		try {
			PinData pindata = new PinData();
			pindata.init(null);
			Connection conn = DBConnection.getConnection();
			Hashtable hat = pindata.validateNewPin(conn, userid, account, newpin);
			System.out.println(hat);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads pinpolicygroup from tpinpolicygrp where userid and account equal the bean's members
	 * and tradeprodid equals the argument. Only the first row counts, and "" is returned when none
	 * matches.
	 */
	public String getPinpolicygroup(Connection connection,String account,String tradeprodid,String userid)  throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("select * from tpinpolicygrp ");
		sql.append(" where userid      =?userid ");
		sql.append("   and account     =?account ");
		sql.append("   and tradeprodid =?tradeprodid ");
		sql.setParameter("userid", getUserid());
		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", tradeprodid);		
		String result ="";
		ResultSet rs = sql.executeQuery(connection);
		if (rs.next()) {			
			result = rs.getString("pinpolicygroup");			
		}		
		// Closes the statement behind the result set; any failure here propagates to the caller.
		rs.getStatement().close();
		return result;
	}
}
