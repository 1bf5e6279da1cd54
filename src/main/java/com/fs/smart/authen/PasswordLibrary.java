package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password library: the encryption of passwords and PINs (PasswordManager joins the 8-character
 * blocks it encrypts here), password changes checked against the user's tppwd policy, and the
 * password (tpwdhistory) and PIN (taccpinhistory) histories.
 */
public class PasswordLibrary {
	/** The 3DES keys of the main and the second encryption. */
	private static final byte[] MAIN_KEY = "FS-SECURITY-MAIN-3DESKEY".getBytes(StandardCharsets.US_ASCII);
	/**
	 * Each key must stay 24 ASCII bytes for DESede; changing either makes stored values stop
	 * matching.
	 */
	private static final byte[] OTHER_KEY = "FS-SECURITY-ALT--3DESKEY".getBytes(StandardCharsets.US_ASCII);

	private Connection connection;

	public PasswordLibrary() {
	}

	/**
	 * For a data class; the library works on the connection it is given.
	 */
	public PasswordLibrary(BeanData relatable) {
	}

	/**
	 * Encrypts one block with the main key.
	 */
	public String encryptPassword(String block) {
		return encryptPassword(block, true);
	}

	/**
	 * Encrypts one block by 3DES, the same text always giving the same result, in hexadecimal.
	 */
	public String encryptPassword(String block, boolean isEncryptMain) {
		try {
			// ECB with a fixed key: the same block always gives the same hex, so stored values are
			// compared by equality. An 8-character ASCII block pads to 16 bytes, 32 hex digits.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(isEncryptMain ? MAIN_KEY : OTHER_KEY, "DESede"));
			byte[] bytes = cipher.doFinal(block.getBytes(StandardCharsets.UTF_8));
			StringBuffer text = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// & 0xFF turns the signed byte into 0–255; a single digit gets a leading zero,
				// e.g. 0x0A gives "0A".
				String hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
				text.append(hex.length() < 2 ? "0" + hex : hex);
			}
			return text.toString();
		} catch (java.security.GeneralSecurityException ex) {
			// Only when the platform rejects DESede or the key; unchecked, so callers need not
			// declare it.
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * The connection that getUserInformation and updatePassword work on.
	 */
	public void setConnection(Connection connection) {
		// Must be set before getUserInformation or updatePassword; changePassword sets it itself.
		this.connection = connection;
	}

	/**
	 * Reads the user's userid, username, userpassword and email from tuser; empty when none.
	 */
	public Hashtable getUserInformation(String userid) throws Exception {
		Hashtable userInformation = new Hashtable();
		KnSQL sql = new KnSQL();
		sql.append("select userid,username,userpassword,email from tuser where userid = ?userid ");
		sql.setParameter("userid", userid);
		ResultSet rs = sql.executeQuery(connection);
		try {
			if (rs.next()) {
				String[] columns = {"userid", "username", "userpassword", "email"};
				for (int i = 0; i < columns.length; i++) {
					// Null columns are left out, since a Hashtable cannot hold null; an unknown
					// user gives an empty table.
					if (rs.getString(columns[i]) != null) userInformation.put(columns[i], rs.getString(columns[i]));
				}
			}
		} finally {
			// Closing the statement also closes its result set.
			rs.getStatement().close();
		}
		return userInformation;
	}

	private static Hashtable failure(String errno, String msg, int limit) {
		Hashtable h = new Hashtable();
		h.put("result", "false");
		h.put("errno", errno);
		h.put("msg", msg);
		h.put("args", Integer.valueOf(limit));
		return h;
	}

	private static int count(String text, String regex) {
		// Counts single-character matches by removing them: "ab12!" with \p{Digit} gives 5 - 3 =
		// 2.
		return text.length() - text.replaceAll(regex, "").length();
	}

	/**
	 * Checks a new password against the user's policy (tppwd: own, group, DEFAULT), the way
	 * PinData.validateNewPin checks a PIN. Returns "result" "true", or "false" with "errno", "msg"
	 * and "args" (the limit) of the first rule broken: -3003 min length, -3004 max length, -3005
	 * letters, -3006 digits, -3007 other characters, -3008 same character, -3009 different
	 * characters, -3010 sequence, -3011 a password used within timenotusedoldpwd days.
	 */
	public Hashtable validatePassword(Connection connection, String userid, String newpwd, String currentpwd) throws Exception {
		PolicyData policy = new PolicyData();
		policy.setUserid(userid);
		policy.retrieve(connection);
		PinData rules = new PinData();
		// The password limits are copied into a PinData under its PIN field names so its checks
		// are reused.
		rules.setMember("minpinlength", policy.getMinpwdlength());
		rules.setMember("maxpinlength", policy.getMaxpwdlength());
		rules.setMember("maxsamedigit", policy.getMaxsamechar());
		rules.setMember("mindiffdigit", policy.getMindiffchar());
		rules.setMember("maxarrangedigit", policy.getMaxarrangechar());
		// Rules run in this order and only the first one broken is reported.
		if (rules.checkMinpinlength(newpwd))
			return failure("-3003", "Please entry length of New Password at least " + policy.getMinpwdlength() + " characters.", policy.getMinpwdlength());
		if (rules.checkMaxpinlength(newpwd))
			return failure("-3004", "Please entry length of New Password at most " + policy.getMaxpwdlength() + " characters.", policy.getMaxpwdlength());
		if (count(newpwd, "\\p{Alpha}") < policy.getAlphainpwd())
			return failure("-3005", "Please input letters at least " + policy.getAlphainpwd() + " characters.", policy.getAlphainpwd());
		if (count(newpwd, "\\p{Digit}") < policy.getDigitinpwd())
			return failure("-3006", "Please input digits at least " + policy.getDigitinpwd() + " characters.", policy.getDigitinpwd());
		// Java's POSIX classes are ASCII-only, so spaces and non-ASCII letters count as other
		// characters, not letters.
		if (count(newpwd, "[^\\p{Alnum}]") < policy.getOtherinpwd())
			return failure("-3007", "Please input other characters at least " + policy.getOtherinpwd() + " characters.", policy.getOtherinpwd());
		if (rules.checkMaxsamedigit(newpwd))
			return failure("-3008", "Please input the same character not more than " + policy.getMaxsamechar() + " characters.", policy.getMaxsamechar());
		if (rules.checkMindiffdigit(newpwd))
			return failure("-3009", "Please input different characters at least " + policy.getMindiffchar() + " characters.", policy.getMindiffchar());
		if (rules.checkMaxarrangedigit(newpwd))
			return failure("-3010", "Please input sequential characters not more than " + policy.getMaxarrangechar() + " characters.", policy.getMaxarrangechar());
		int days = policy.getTimenotusedoldpwd();
		// Zero or less turns off the reuse check, including the comparison with the current
		// password.
		if (days > 0) {
			String encrypted = PasswordManager.getEncryptPassword(newpwd);
			KnSQL sql = new KnSQL();
			sql.append("select count(*) from tpwdhistory where userid = ?userid and userpassword = ?userpassword ");
			sql.append("and changetime > ?since ");
			sql.setParameter("userid", userid);
			sql.setParameter("userpassword", encrypted);
			// 24L keeps the product a long: 90 days is 7,776,000,000 ms, which would overflow an
			// int from 25 days on.
			sql.setParameter("since", new Timestamp(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000));
			ResultSet rs = sql.executeQuery(connection);
			// The current password counts as used even when it is not in the history.
			boolean used = encrypted.equals(currentpwd) || (rs.next() && rs.getInt(1) > 0);
			rs.getStatement().close();
			if (used)
				return failure("-3011", "Please do not use a password used within " + days + " days.", days);
		}
		Hashtable h = new Hashtable();
		h.put("result", "true");
		return h;
	}

	/**
	 * The date a password set on that day expires: the policy's pwdexpireday later, or none.
	 */
	private java.sql.Date expireDate(Connection connection, String userid, java.sql.Date date) throws Exception {
		PolicyData policy = new PolicyData();
		policy.setUserid(userid);
		policy.retrieve(connection);
		// Zero or negative pwdexpireday stores no expiry date.
		if (policy.getPwdexpireday() <= 0) return null;
		// Without a date the expiry counts from now; 90 days adds 90 × 86,400,000 ms.
		java.util.Date from = date == null ? new java.util.Date() : date;
		return new java.sql.Date(from.getTime() + policy.getPwdexpireday() * 24L * 60 * 60 * 1000);
	}

	/**
	 * Keeps a password that is being replaced in tpwdhistory.
	 */
	private void insertHistory(Connection connection, String userid, String oldpassword) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("insert into tpwdhistory (userid,userpassword,changetime) values(?userid,?userpassword,?changetime) ");
		sql.setParameter("userid", userid);
		sql.setParameter("userpassword", oldpassword);
		sql.setParameter("changetime", new Timestamp(System.currentTimeMillis()));
		sql.executeUpdate(connection);
	}

	/**
	 * Changes a user's password: the current one must match (errno -3002) and the new one must
	 * pass validatePassword. Then tuser gets the new password, its expiry date and firstloginflag
	 * '0', and with historyflag the old password is kept. Returns "result", with "errno" and "msg"
	 * on failure or "newpwdexpiredate" on success.
	 */
	public Hashtable changePassword(Connection connection, String userid, String oldpwd, String newpwd,
			java.sql.Date logondate, boolean historyflag) throws Exception {
		setConnection(connection);
		String stored = (String) getUserInformation(userid).get("userpassword");
		// An unknown user, a missing stored password and a null old password all give the same
		// -3002.
		if (stored == null || oldpwd == null || !PasswordManager.getEncryptPassword(oldpwd).equals(stored)) {
			return failure("-3002", "Current password is incorrect", 0);
		}
		// A null new password is checked as empty, so the minimum length rule reports it.
		if (newpwd == null) newpwd = "";
		Hashtable h = validatePassword(connection, userid, newpwd, stored);
		if (!"true".equals(h.get("result"))) return h;

		java.sql.Date expiredate = expireDate(connection, userid, logondate);
		// The old value comes from the read above, taken before tuser is overwritten.
		if (historyflag) insertHistory(connection, userid, stored);
		KnSQL sql = new KnSQL();
		sql.append("update tuser set userpassword = ?userpassword, passwordexpiredate = ?passwordexpiredate, ");
		// firstloginflag is set here; a reset through updatePassword leaves it as it is.
		sql.append("firstloginflag = '0' where userid = ?userid ");
		sql.setParameter("userpassword", PasswordManager.getEncryptPassword(newpwd));
		sql.setParameter("passwordexpiredate", expiredate);
		sql.setParameter("userid", userid);
		sql.executeUpdate(connection);
		Trace.info(this, "password changed : " + userid);
		// No newpwdexpiredate when the policy sets no expiry; h is validatePassword's success
		// table.
		if (expiredate != null) h.put("newpwdexpiredate", expiredate);
		return h;
	}

	/**
	 * Sets a new password without the checks (a reset) on the connection given by setConnection:
	 * tuser gets the password, its expiry date from that date, and no failures or lock; with
	 * historyflag the old password is kept.
	 */
	public boolean updatePassword(String userid, String newpwd, java.sql.Date date, boolean historyflag) throws Exception {
		String stored = (String) getUserInformation(userid).get("userpassword");
		// No stored password, or no such user, writes no history.
		if (historyflag && stored != null) insertHistory(connection, userid, stored);
		KnSQL sql = new KnSQL();
		sql.append("update tuser set userpassword = ?userpassword, passwordexpiredate = ?passwordexpiredate, ");
		// A reset clears loginfailtimes and lockflag, which changePassword does not touch.
		sql.append("loginfailtimes = 0, lockflag = '0' where userid = ?userid ");
		sql.setParameter("userpassword", PasswordManager.getEncryptPassword(newpwd));
		sql.setParameter("passwordexpiredate", expireDate(connection, userid, date));
		sql.setParameter("userid", userid);
		// False when no tuser row has that userid.
		return sql.executeUpdate(connection) > 0;
	}

	/**
	 * Keeps a PIN change in taccpinhistory: the account, the old PIN when known, the new
	 * (encrypted) PIN, when (now when not given) and by whom.
	 */
	public int insertHistoryTaccpin(Connection connection, String userid, String account, String tradeprodid,
			String oldpin, Timestamp changetime, String pin, String changeby) throws Exception {
		KnSQL sql = new KnSQL();
		sql.append("insert into taccpinhistory (userid,account,tradeprodid,oldpin,pin,changetime,changeby) ");
		sql.append("values(?userid,?account,?tradeprodid,?oldpin,?pin,?changetime,?changeby) ");
		sql.setParameter("userid", userid);
		sql.setParameter("account", account);
		sql.setParameter("tradeprodid", tradeprodid);
		sql.setParameter("oldpin", oldpin);
		sql.setParameter("pin", pin);
		// A null changetime is stored as now.
		sql.setParameter("changetime", changetime == null ? new Timestamp(System.currentTimeMillis()) : changetime);
		sql.setParameter("changeby", changeby);
		return sql.executeUpdate(connection);
	}
}
