/*
 * Describes the fields of a password-change form as named schema members: user, old password, new
 * password, confirmation, expire date, a history flag and a first-login flag. Each getter and
 * setter reads or writes its member by that name.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

public class ChangePasswordBean extends BeanSchema {

public String getFirstloginflag() {
	return getMember("firstloginflag");
}

public void setFirstloginflag(String firstloginflag) {
	setMember("firstloginflag", firstloginflag);
}

public String fetchVersion() {
	// Adds this class name and its revision line to the version text of the parent.
	return super.fetchVersion()
			+ ChangePasswordBean.class
			+ "=$Revision: 1.0 $\n";
}

public String getExpiredate() {
	return getMember("expiredate");
}

public String getHistoryflag() {
	return getMember("historyflag");
}

public String getOldpassword() {
	return getMember("oldpassword");
}

public String getPassword() {
	return getMember("password");
}

public String getRepassword() {
	return getMember("repassword");
}

public String getUser() {
	return getMember("user");
}

protected void initialize() {
	super.initialize();
	addSchema("user", java.sql.Types.VARCHAR, "User");
	addSchema("oldpassword", java.sql.Types.VARCHAR, "Password");
	addSchema("password", java.sql.Types.VARCHAR, "New Password");
	addSchema("repassword", java.sql.Types.VARCHAR, "Confirm Password");
	// Registered as a DATE, even though setExpiredate and getExpiredate handle the value as a
	// String.
	addSchema("expiredate", java.sql.Types.DATE, "Expire Date");
	addSchema("historyflag", java.sql.Types.VARCHAR);
	addSchema("firstloginflag", java.sql.Types.VARCHAR);
	// This runs after the addSchema calls, so every new bean starts with historyflag set to
	// "true".
	setHistoryflag("true");
}

public void setExpiredate(String newExpiredate) {
	setMember("expiredate", newExpiredate);
}

public void setHistoryflag(String newHistoryflag) {
	setMember("historyflag", newHistoryflag);
}

public void setOldpassword(String newOldpassword) {
	setMember("oldpassword", newOldpassword);
}

public void setPassword(String newPassword) {
	setMember("password", newPassword);
}

public void setRepassword(String newRepassword) {
	setMember("repassword", newRepassword);
}

public void setUser(String newUser) {
	setMember("user", newUser);
}
}
