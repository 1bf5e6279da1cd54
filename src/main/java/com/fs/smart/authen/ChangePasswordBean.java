package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

/**
 * Form fields for a password change; values are read and written through the BeanSchema member
 * store by name.
 */
public class ChangePasswordBean extends BeanSchema {

public String getFirstloginflag() {
	return getMember("firstloginflag");
}

public void setFirstloginflag(String firstloginflag) {
	setMember("firstloginflag", firstloginflag);
}

public String fetchVersion() {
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
	// The 12 and 91 type codes match java.sql.Types VARCHAR and DATE.
	addSchema("user", 12, "User");
	addSchema("oldpassword", 12, "Password");
	addSchema("password", 12, "New Password");
	addSchema("repassword", 12, "Confirm Password");
	addSchema("expiredate", 91, "Expire Date");
	addSchema("historyflag", 12);
	addSchema("firstloginflag", 12);
	// Every new bean starts with historyflag set to "true" unless a caller changes it.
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
