package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.AccessorBean;

/**
 * Holds the fields of a logged-on user; values are read and written as strings through the schema.
 */
public class LogonBean extends BeanSchema {

	/**
	 * Copies the session fields onto the accessor; password, role and firstloginflag are not
	 * copied. Does nothing on null.
	 */
	public void assign(AccessorBean bean) {
		if (bean == null)
			return;
		bean.setFsBranch(getBranch());
		bean.setFsDate(getLogondate());
		bean.setFsUser(getUser());
		bean.setFsVar("fsUserName", getName());
		bean.setFsVar("fsAuthlevel", getAuthlevel());
		bean.setFsVar("fsEmail", getEmail());
	}

	public String fetchVersion() {
		return super.fetchVersion()
				+ LogonBean.class
				+ "=$Revision: 1.0 $\n";
	}

	/**
	 * @return the authlevel
	 */
	public String getAuthlevel() {
		return getMember("authlevel");
	}

	/**
	 * @return the branch
	 */
	public String getBranch() {
		return getMember("branch");
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return getMember("email");
	}

	/**
	 * @return the logondate
	 */
	public String getLogondate() {
		return getMember("logondate");
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return getMember("name");
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return getMember("password");
	}

	/**
	 * @return the user
	 */
	public String getUser() {
		return getMember("user");
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return getMember("role");
	}

	/**
	 * @return the firstloginflag
	 */
	public String getFirstloginflag() {
		return getMember("firstloginflag");
	}
	
	protected void initialize() {
		super.initialize();
		addSchema("user", java.sql.Types.VARCHAR, "User");
		addSchema("branch", java.sql.Types.VARCHAR, "Branch");
		addSchema("password", java.sql.Types.VARCHAR, "Password");
		// Declared as DATE, yet read and set as a string.
		addSchema("logondate", java.sql.Types.DATE, "Date");
		addSchema("name", java.sql.Types.VARCHAR, "Name");
		addSchema("authlevel", java.sql.Types.VARCHAR);
		addSchema("email", java.sql.Types.VARCHAR, "Email");
		addSchema("role", java.sql.Types.VARCHAR, "Role");
		addSchema("firstloginflag", java.sql.Types.VARCHAR,"firstloginflag");
	}
	/**
	 * @param newAuthlevel
	 *            the authlevel to set
	 */
	public void setAuthlevel(String newAuthlevel) {
		setMember("authlevel", newAuthlevel);
	}

	/**
	 * @param newBranch
	 *            the branch to set
	 */
	public void setBranch(String newBranch) {
		setMember("branch", newBranch);
	}

	/**
	 * @param newEmail
	 *            the email to set
	 */
	public void setEmail(String newEmail) {
		setMember("email", newEmail);
	}

	/**
	 * @param newLogondate
	 *            the logondate to set
	 */
	public void setLogondate(String newLogondate) {
		setMember("logondate", newLogondate);
	}

	/**
	 * @param newName
	 *            the name to set
	 */
	public void setName(String newName) {
		setMember("name", newName);
	}

	/**
	 * @param newPassword
	 *            the password to set
	 */
	public void setPassword(String newPassword) {
		setMember("password", newPassword);
	}

	/**
	 * @param newUser
	 *            the user to set
	 */
	public void setUser(String newUser) {
		setMember("user", newUser);
	}

	/**
	 * @param newRole
	 *            the role to set
	 */
	public void setRole(String newRole) {
		setMember("role", newRole);
	}

	/**
	 * @param newFirstloginflag
	 *            the firstloginflag to set
	 */
	public void setFirstloginflag(String newFirstloginflag) {
		setMember("firstloginflag", newFirstloginflag);
	}
}
