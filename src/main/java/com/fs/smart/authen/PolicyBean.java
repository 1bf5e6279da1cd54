/*
 * Declares a schema bean whose members are registered by name in initialize, each with a
 * java.sql.Types code, and read or written through getMember and setMember. Each accessor passes a
 * literal name that must match one added in initialize. Every accessor takes or returns String,
 * whatever SQL type its member was registered with.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

public class PolicyBean extends BeanSchema {
	/**
	 * Nothing is registered here; members come from initialize.
	 */
	public PolicyBean() {
		super();
	}

	/**
	 * Appends this class and its revision tag to the parent's version text, ending with a newline.
	 */
	public String fetchVersion() {
		return super.fetchVersion()
				+ PolicyBean.class + "=$Revision: 1.0 $\n";
	}

	/**
	 * Values come back as String even for INTEGER and TIMESTAMP members, so callers must convert
	 * them themselves.
	 */
	public String getAlertbeforeexpire() {
		return getMember("alertbeforeexpire");
	}

	public String getAlphainpwd() {
		return getMember("alphainpwd");
	}

	public String getCheckdictpwd() {
		return getMember("checkdictpwd");
	}

	public String getCheckreservepwd() {
		return getMember("checkreservepwd");
	}

	public String getDigitinpwd() {
		return getMember("digitinpwd");
	}

	public String getFromaccesstime() {
		return getMember("fromaccesstime");
	}

	public String getLoginfailtime() {
		return getMember("loginfailtime");
	}

	public String getMaxarrangechar() {
		return getMember("maxarrangechar");
	}

	public String getMaxpwdlength() {
		return getMember("maxpwdlength");
	}

	public String getMaxsamechar() {
		return getMember("maxsamechar");
	}

	public String getMindiffchar() {
		return getMember("mindiffchar");
	}

	public String getMinpwdlength() {
		return getMember("minpwdlength");
	}

	public String getNotchgpwduntilday() {
		return getMember("notchgpwduntilday");
	}

	public String getNotloginafterday() {
		return getMember("notloginafterday");
	}

	public String getOtherinpwd() {
		return getMember("otherinpwd");
	}

	public String getPwdexpireday() {
		return getMember("pwdexpireday");
	}

	public String getSessiontimeout() {
		return getMember("sessiontimeout");
	}

	public String getTimenotusedoldpwd() {
		return getMember("timenotusedoldpwd");
	}

	public String getToaccesstime() {
		return getMember("toaccesstime");
	}

	public String getTrialdays() {
		return getMember("trialdays");
	}

	public String getUser() {
		return getMember("user");
	}

	/**
	 * Registers VARCHAR for user, checkreservepwd and checkdictpwd, TIMESTAMP for fromaccesstime
	 * and toaccesstime, and INTEGER for the other sixteen. Adding a member needs an addSchema call
	 * here plus accessors using the same name string.
	 */
	protected void initialize() {
		super.initialize();
		// user is the only member given a third argument, "User".
		addSchema("user", java.sql.Types.VARCHAR, "User");
		addSchema("checkreservepwd", java.sql.Types.VARCHAR);
		addSchema("timenotusedoldpwd", java.sql.Types.INTEGER);
		addSchema("alertbeforeexpire", java.sql.Types.INTEGER);
		addSchema("pwdexpireday", java.sql.Types.INTEGER);
		addSchema("notloginafterday", java.sql.Types.INTEGER);
		addSchema("notchgpwduntilday", java.sql.Types.INTEGER);
		addSchema("minpwdlength", java.sql.Types.INTEGER);
		addSchema("alphainpwd", java.sql.Types.INTEGER);
		addSchema("otherinpwd", java.sql.Types.INTEGER);
		addSchema("maxsamechar", java.sql.Types.INTEGER);
		addSchema("mindiffchar", java.sql.Types.INTEGER);
		addSchema("maxarrangechar", java.sql.Types.INTEGER);
		addSchema("loginfailtime", java.sql.Types.INTEGER);
		addSchema("checkdictpwd", java.sql.Types.VARCHAR);
		addSchema("maxpwdlength", java.sql.Types.INTEGER);
		addSchema("digitinpwd", java.sql.Types.INTEGER);
		// These two TIMESTAMP members are still set and read as strings through their accessors.
		addSchema("fromaccesstime", java.sql.Types.TIMESTAMP);
		addSchema("toaccesstime", java.sql.Types.TIMESTAMP);
		addSchema("sessiontimeout", java.sql.Types.INTEGER);
		addSchema("trialdays", java.sql.Types.INTEGER);
	}

	/**
	 * Setters pass the String through under the member name; this class does no conversion or
	 * check against the registered type.
	 */
	public void setAlertbeforeexpire(String newAlertbeforeexpire) {
		setMember("alertbeforeexpire", newAlertbeforeexpire);
	}

	public void setAlphainpwd(String newAlphainpwd) {
		setMember("alphainpwd", newAlphainpwd);
	}

	public void setCheckdictpwd(String newCheckdictpwd) {
		setMember("checkdictpwd", newCheckdictpwd);
	}

	public void setCheckreservepwd(String newCheckreservepwd) {
		setMember("checkreservepwd", newCheckreservepwd);
	}

	public void setDigitinpwd(String newDigitinpwd) {
		setMember("digitinpwd", newDigitinpwd);
	}

	public void setFromaccesstime(String newFromaccesstime) {
		setMember("fromaccesstime", newFromaccesstime);
	}

	public void setLoginfailtime(String newLoginfailtime) {
		setMember("loginfailtime", newLoginfailtime);
	}

	public void setMaxarrangechar(String newMaxarrangechar) {
		setMember("maxarrangechar", newMaxarrangechar);
	}

	public void setMaxpwdlength(String newMaxpwdlength) {
		setMember("maxpwdlength", newMaxpwdlength);
	}

	public void setMaxsamechar(String newMaxsamechar) {
		setMember("maxsamechar", newMaxsamechar);
	}

	public void setMindiffchar(String newMindiffchar) {
		setMember("mindiffchar", newMindiffchar);
	}

	public void setMinpwdlength(String newMinpwdlength) {
		setMember("minpwdlength", newMinpwdlength);
	}

	public void setNotchgpwduntilday(String newNotchgpwduntilday) {
		setMember("notchgpwduntilday", newNotchgpwduntilday);
	}

	public void setNotloginafterday(String newNotloginafterday) {
		setMember("notloginafterday", newNotloginafterday);
	}

	public void setOtherinpwd(String newOtherinpwd) {
		setMember("otherinpwd", newOtherinpwd);
	}

	public void setPwdexpireday(String newPwdexpireday) {
		setMember("pwdexpireday", newPwdexpireday);
	}

	public void setSessiontimeout(String newSessiontimeout) {
		setMember("sessiontimeout", newSessiontimeout);
	}

	public void setTimenotusedoldpwd(String newTimenotusedoldpwd) {
		setMember("timenotusedoldpwd", newTimenotusedoldpwd);
	}

	public void setToaccesstime(String newToaccesstime) {
		setMember("toaccesstime", newToaccesstime);
	}

	public void setTrialdays(String newTrialdays) {
		setMember("trialdays", newTrialdays);
	}

	/**
	 * The name "user" here must match the one registered in initialize, or this value is stored
	 * under an unregistered name.
	 */
	public void setUser(String newUser) {
		setMember("user", newUser);
	}
}
