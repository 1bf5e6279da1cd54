package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * A forgotten password: the user gets a new temporary password, stored through PasswordLibrary
 * (the old one kept in the history) and sent to the user's email through MailUtility.
 */
public class ForgotPwdData extends TUSERData {

	public String fetchVersion() {
		return super.fetchVersion() + ForgotPwdData.class + "=$Revision: 1.0 $\n";
	}

	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		if (bean == null)
			return super.obtain(bean);
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setEmail(bean.getFieldByName(mapper("email")).asString());
		return super.obtain(bean);
	}

	/** The temporary password stored by update, mailed by destroy. */
	private String password;

	/**
	 * Stores a new 8-character temporary password; returns 1.
	 */
	public int update(Connection connection) throws Exception {
		// A new password on every call; only the last stored one is mailed.
		String password = PasswordManager.getPasswordN(8, 1);
		PasswordLibrary plib = new PasswordLibrary(this);
		plib.setConnection(connection);
		// The old password goes to tpwdhistory, and updatePassword also clears failures and the
		// lock. Only the userid is traced, never the password.
		plib.updatePassword(getUserid(), password, new java.sql.Date(System.currentTimeMillis()), true);
		Trace.info(this, "temporary password : " + getUserid());
		// Kept only after the store succeeded, so destroy mails nothing when update failed or
		// never ran.
		this.password = password;
		return 1;
	}

	/**
	 * Mails the temporary password once the update is committed.
	 */
	public void destroy(int mode) throws Exception {
		// Mails after super.destroy; a null password sends nothing.
		super.destroy(mode);
		if (password == null) return;
		Hashtable mailHash = new Hashtable();
		mailHash.put("programid", "WS003");
		mailHash.put("event", "UPDATE");
		mailHash.put("userid", getUserid());
		mailHash.put("mailto", getEmail());
		mailHash.put("TEXT1", getUsername());
		mailHash.put("TEXT2", password);
		MailUtility.sendMailtoIM(global, mailHash);
	}
}
