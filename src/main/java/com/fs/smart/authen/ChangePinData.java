/*
 * Represents a row of the taccpin table, keyed by account and trade product, and moves it between
 * the bean framework, JDBC result sets and insert, delete, retrieve and collect statements. A PIN
 * change needs validateUpdate to run before update, because the two share state. validateUpdate
 * sets IsLockBefore through isLockPin and fills ErrorStr, using Validation.getPinErrors when the
 * PIN is not locked. update then records history and writes the fail count, the lock flag and, if
 * allowed, the encrypted PIN. destroy raises ErrorStr's reason as a BeanException when the result
 * is not "true".
 */
package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class ChangePinData extends com.fs.bean.ctrl.BeanData {

	/**
	 * Holds string values under "result" ("true" or "false") and "reason". It is written by
	 * validateUpdate and read by update and destroy, so update needs validateUpdate to have run
	 * first, or this is still null.
	 */
	public Hashtable ErrorStr = null;
	/**
	 * Passed to Validation.getPinErrors. update reads only its first element, as a Hashtable whose
	 * String values for pinloginfailtimes, pinlockflag and tradeprodid go into the UPDATE.
	 */
	public Vector ACCVECTOR = new Vector();
	/**
	 * Set by validateUpdate from isLockPin. While true, update writes nothing and returns 0.
	 */
	boolean IsLockBefore = false;

	/**
	 * currentpin is mapped but never added to the schema, so insert, update and fetchResult never
	 * touch it. Its only use here is as the PIN that validateUpdate passes to
	 * Validation.getPinErrors.
	 */
	protected void initialize() {
		super.initialize();

		setTable("taccpin");
		addSchema("account", java.sql.Types.CHAR);
		addSchema("tradeprodid", java.sql.Types.CHAR);
		addSchema("userid", java.sql.Types.CHAR);
		addSchema("pin", java.sql.Types.CHAR);
		addSchema("pinloginfailtimes", java.sql.Types.SMALLINT);
		addSchema("pinlockflag", java.sql.Types.CHAR);
		addSchema("pinexpiredate", java.sql.Types.DATE);
		map("userid", "userid");
		map("pin", "pin");
		map("account", "account");

		addSchema("userid", java.sql.Types.CHAR);
		map("userid", "userid");
		map("currentpin", "currentpin");
		map("tradeprodid", "tradeprodid");
	}
	public String fetchVersion() {
		return super.fetchVersion() + ChangePinData.class
				+ "=$Revision: 1.0 $\n";
	}
	public ChangePinData() {
	}
	public String getAccount() {
		return getString("account");
	}
	public void setAccount(String newAccount) {
		setMember("account", newAccount);
	}
	public String getTradeprodid() {
		return getString("tradeprodid");
	}
	public void setTradeprodid(String newTradeprodid) {
		setMember("tradeprodid", newTradeprodid);
	}
	public String getUserid() {
		return getString("userid");
	}
	public void setUserid(String newUserid) {
		setMember("userid", newUserid);
	}
	public String getPin() {
		return getString("pin");
	}
	public void setPin(String newPin) {
		setMember("pin", newPin);
	}
	public int getPinloginfailtimes() {
		return getInt("pinloginfailtimes");
	}
	public void setPinloginfailtimes(int newPinloginfailtimes) {
		setMember("pinloginfailtimes", newPinloginfailtimes);
	}
	public String getPinlockflag() {
		return getString("pinlockflag");
	}
	public void setPinlockflag(String newPinlockflag) {
		setMember("pinlockflag", newPinlockflag);
	}
	public java.sql.Date getPinexpiredate() {
		return getDate("pinexpiredate");
	}
	public void setPinexpiredate(java.sql.Date newPinexpiredate) {
		setMember("pinexpiredate", newPinexpiredate);
	}
	/**
	 * A null bean goes straight to the superclass. Otherwise each member, currentpin included, is
	 * copied from the field that mapper() names before the superclass call.
	 */
	public boolean obtain(com.fs.bean.gener.BeanSchemaInterface bean)
			throws Exception {
		if (bean == null)
			return super.obtain(bean);

		setAccount(bean.getFieldByName(mapper("account")).asString());
		setTradeprodid(bean.getFieldByName(mapper("tradeprodid")).asString());
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setPin(bean.getFieldByName(mapper("pin")).asString());
		setPinloginfailtimes(bean.getFieldByName(mapper("pinloginfailtimes"))
				.asInt());
		setPinlockflag(bean.getFieldByName(mapper("pinlockflag")).asString());
		setPinexpiredate(bean.getFieldByName(mapper("pinexpiredate")).asDate());
		setCurrentpin(bean.getFieldByName(mapper("currentpin")).asString());
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		return super.obtain(bean);
	}
	/**
	 * Reads the seven taccpin columns by name. currentpin is left unchanged because it is not a
	 * column.
	 */
	public void fetchResult(java.sql.ResultSet rs) throws java.sql.SQLException {
		super.fetchResult(rs);
		setAccount(rs.getString("account"));
		setTradeprodid(rs.getString("tradeprodid"));
		setUserid(rs.getString("userid"));
		setPin(rs.getString("pin"));
		setPinloginfailtimes(rs.getInt("pinloginfailtimes"));
		setPinlockflag(rs.getString("pinlockflag"));
		setPinexpiredate(rs.getDate("pinexpiredate"));
	}
	/**
	 * Binds all seven columns from the current members. validateInsert rejects a blank account or
	 * tradeprodid first.
	 */
	public int insert(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		ExecuteStatement sql = createQueryForInsert(conn);

		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", getTradeprodid());
		sql.setParameter("userid", getUserid());
		sql.setParameter("pin", getPin());
		sql.setParameter("pinloginfailtimes", getPinloginfailtimes());
		sql.setParameter("pinlockflag", getPinlockflag());
		sql.setParameter("pinexpiredate", getPinexpiredate());
		return sql.executeUpdate(conn);
	}
	public int delete(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		// account plus tradeprodid form the key that the generated DELETE matches on.
		setKeyField("account");
		setKeyField("tradeprodid");
		ExecuteStatement sql = createQueryForDelete(conn);

		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", getTradeprodid());
		return sql.executeUpdate(conn);
	}
	public int update(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		setKeyField("account");
		setKeyField("tradeprodid");

		// When the PIN was found locked, the history insert and the UPDATE below are both skipped.
		if (!IsLockBefore) {
			com.fs.smart.authen.PasswordLibrary plib = new com.fs.smart.authen.PasswordLibrary();
			// History is written before the UPDATE. It records the encrypted new PIN and the
			// acting user taken from global.getFsUser().
			plib.insertHistoryTaccpin(conn, getUserid(), getAccount(),
					getTradeprodid(), null,
					null, PasswordManager
							.getEncryptPassword(getPin()),
					global.getFsUser());

			Hashtable accHt = null;
			accHt = (Hashtable) ACCVECTOR.elementAt(0);
			// The PIN column is written only when validation reported "true". For example, result
			// "false" builds SQL that sets only pinloginfailtimes and pinlockflag.
			boolean isUpdatePin = (((String) ErrorStr.get("result"))
					.equals("true"));
			ExecuteStatement sql = null;

			sql = getUpdateSQL(isUpdatePin);

			accHt = (Hashtable) ACCVECTOR.elementAt(0);
			Trace.debug("accHt ......................" + accHt);
			// The fail count and lock flag come from the first ACCVECTOR entry and overwrite the
			// members. A non-numeric count makes parseInt throw NumberFormatException.
			setPinloginfailtimes(Integer.parseInt((String) accHt
					.get("pinloginfailtimes")));
			Trace.debug("in update pinloginfailtimes ..................... "
					+ getPinloginfailtimes());
			setPinlockflag((String) accHt.get("pinlockflag"));

			sql.setParameter("pinloginfailtimes", getPinloginfailtimes());
			sql.setParameter("pinlockflag", getPinlockflag());
			sql.setParameter("userid", getUserid());
			sql.setParameter("account", getAccount());
			if (isUpdatePin) {
				sql.setParameter("pin", PasswordManager
						.getEncryptPassword(getPin()));
			}
			Trace.debug("\n\n\n\n (String)accHt.get(tradeprodid)  "
					+ (String) accHt.get("tradeprodid"));
			Trace
					.debug("\n\n\n =======================================================================update ..... ");
			// The WHERE tradeprodid is taken from the ACCVECTOR entry, not from this bean's
			// member.
			sql.setParameter("tradeprodid", (String) accHt.get("tradeprodid"));
			Trace.debug("#############################");
			Trace.debug("update");
			Trace.debug("##############################");
			return sql.executeUpdate(conn);

		}
		return 0;
	}
	/**
	 * Reads at most one row and returns 1 or 0. It closes the statement and then the result set,
	 * and ignores any error from closing the statement.
	 */
	public int retrieve(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		setKeyField("account");
		setKeyField("tradeprodid");
		ExecuteStatement sql = createQueryForRetrieve(conn);
		int result = 0;
		ResultSet rs = sql.executeQuery(conn);
		if (rs.next()) {
			result++;
			fetchResult(rs);
		}
		try {
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
		return result;
	}
	/**
	 * Null or whitespace-only values fail with SQLException vendor code -2008, with the field name
	 * passed as the SQLState argument.
	 */
	public boolean validateInsert(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		if ((getAccount() == null) || getAccount().trim().equals("")) {
			throw new java.sql.SQLException("Account is unspecified", "account",
					-2008);
		}
		if ((getTradeprodid() == null) || getTradeprodid().trim().equals("")) {
			throw new java.sql.SQLException("Tradeprodid is unspecified",
					"tradeprodid", -2008);
		}
		return true;
	}
	/**
	 * Always returns true. A failure is only recorded in ErrorStr and surfaces later as the
	 * exception thrown from destroy.
	 */
	public boolean validateUpdate(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		Trace.debug(" begin validateupdate ......................"
				+ getAccount() + ":" + getUserid() + "|"
				+ getTradeprodid());

		Hashtable ht = new Hashtable();
		IsLockBefore = isLockPin(conn, ht);
		Trace.debug("#### IsLockBefore = " + IsLockBefore);

		if (!IsLockBefore) {
			// Only in the unlocked case is ACCVECTOR handed over to be filled for update.
			ErrorStr = Validation.getPinErrors(conn, getAccount(),
					getCurrentpin(), getTradeprodid(), ACCVECTOR, getUserid(),
					false);

			Trace.debug("===========past alll=============1 ");

		} else {
			ErrorStr = new Hashtable();
			Trace.debug("#### pinloginfailtimes = " + ht.get("pinloginfailtimes"));

			// Reason format is account^lock#count|product. For example, account "A1", count 3 and
			// product "P" give "A1^lock#3|P".
			ErrorStr
					.put("reason", getAccount() + "^lock#" + ht.get("pinloginfailtimes") + "|"
							+ getTradeprodid());
			ErrorStr.put("result", "false");

		}

		Trace.debug("#### ErrorStr = " + ErrorStr);
		return true;
	}
	public boolean validateDelete(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		return true;
	}
	public int collect(java.sql.Connection conn,
			java.sql.Connection centerUpdataConn,
			java.sql.Connection globalConn, java.util.Map transientVar)
			throws Exception {
		// Clears earlier children, then adds one new ChangePinData per row and returns the row
		// count.
		removeAlls();
		ExecuteStatement sql = createQueryForCollect(conn);
		int result = 0;
		ResultSet rs = sql.executeQuery(conn);
		while (rs.next()) {
			result++;
			ChangePinData aChangePinData = new ChangePinData();
			aChangePinData.fetchResult(rs);
			add(aChangePinData);
		}
		try {
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
		return result;
	}

	/**
	 * Builds the UPDATE with ?name placeholders that the caller binds. The pin assignment is
	 * appended only when _isUpPin is true, and the rows matched are those with the given account
	 * and tradeprodid.
	 */
	private ExecuteStatement getUpdateSQL(boolean _isUpPin) {
		KnSQL sql = new KnSQL();
		sql.append("update " + getTable() + " ");
		sql.append("   set pinloginfailtimes=?pinloginfailtimes,");
		sql.append("\t   pinlockflag=?pinlockflag ");
		if (_isUpPin) {
			sql.append(" ,pin =?pin ");
		}
		sql.append("where account    =?account ");
		sql.append("  and tradeprodid=?tradeprodid ");
		return sql;
	}
	/**
	 * True only if a row exists for this user, account and product where the product uses a PIN
	 * (usepin '1') and pinlockflag is '1'.
	 */
	private boolean isLockPin(java.sql.Connection conn, Hashtable ht)
			throws Exception {
		boolean result = false;
		// Defaults the count to "0" so the caller always finds a value, even when no locked row
		// exists.
		ht.put("pinloginfailtimes", "0");
		KnSQL sql = new KnSQL(
				"select d.pinloginfailtimes,d.pinlockflag ");
		sql.append("  from tacct as a, tuseraccprod as b, ttradeprod as c,taccpin as d ");
		sql.append(" where b.userid        =d.userid ");
		sql.append("   and b.account       =d.account ");
		sql.append("   and b.userid        = ?userid ");
		sql.append("   and b.account       = a.account ");
		sql.append("   and b.tradeprodid   = c.tradeprodid ");
		sql.append("   and b.tradeprodid   = d.tradeprodid ");
		sql.append("   and b.tradeprodid   = ?tradeprodid ");
		sql.append("   and a.account       = ?account ");
		sql.append("   and c.usepin       = '1' ");
		sql.append("   and pinlockflag     = '1' ");
		sql.setParameter("userid", getUserid());
		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", getTradeprodid());
		sql.printParameter();
		sql.printSQL();
		ResultSet rs = sql.executeQuery(conn);
		if (rs.next()) {
			// The count is stored as a String, matching how ErrorStr's reason concatenates it.
			ht.put("pinloginfailtimes", rs.getInt("pinloginfailtimes") + "");
			result = true;
		}
		rs.getStatement().close();
		return result;
	}

	public void destroy(int mode) throws Exception {
		Trace.debug("\n\n\n\n### ErrorStr = " + ErrorStr);
		// ErrorStr is read before super.destroy. A null ErrorStr gives an empty reason and result
		// false, so nothing is thrown.
		String reason = (ErrorStr != null) ? (String) ErrorStr.get("reason")
				: "";
		boolean result = (ErrorStr != null)
				&& (((String) ErrorStr.get("result")).equals("true"));

		super.destroy(mode);

		Trace.debug("hash result .................................. "
				+ ((ErrorStr != null) ? (String) ErrorStr.get("result") : null));
		Trace.debug("result .................... " + result);
		Trace.debug("reason >>>:>>>>>>>> " + reason);

		// Throws code 9999 only for a non-true result that carries a reason.
		if (!result && !reason.equals("")) {
			throw new BeanException(reason, 9999, new String[]{""});
		}
	}
	/**
	 * currentpin is held as a plain member, filled by obtain and read by validateUpdate.
	 */
	public String getCurrentpin() {
		return getString("currentpin");
	}
	public void setCurrentpin(String newCurrentpin) {
		setMember("currentpin", newCurrentpin);
	}

}
