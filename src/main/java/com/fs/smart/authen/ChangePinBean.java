/*
 * Holds the change-PIN form values. Each getter and setter reads or writes the string schema
 * member of the same name, so the keys used here must match those declared in initialize.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

/**
 * Field layout for the change-PIN form; each entry is a VARCHAR with its display label.
 */
public class ChangePinBean extends BeanSchema {

	/**
	 * Besides the labelled account lookup and the current, new and confirm PIN entries, userid,
	 * tradeprodid and account are declared with their own names as labels.
	 */
	protected void initialize()
	{
		super.initialize();
		addSchema("accountlook",java.sql.Types.VARCHAR,"Account");
		addSchema("currentpin",java.sql.Types.VARCHAR,"Current PIN");
		addSchema("pin",java.sql.Types.VARCHAR,"New PIN ");
		addSchema("confirmpin",java.sql.Types.VARCHAR,"Confirm new PIN ");
		addSchema("userid",java.sql.Types.VARCHAR,"userid");
		addSchema("tradeprodid",java.sql.Types.VARCHAR,"tradeprodid");
		addSchema("account",java.sql.Types.VARCHAR,"account");
	}

	/**
	 * Appends one line with this class and its revision marker to the parent's version text.
	 */
	public String fetchVersion()
	{
		return super.fetchVersion()+ChangePinBean.class+"=$Revision: 1.0 $"+"\n";
	}
	
	public java.lang.String getAccountlook()
	{
		return getMember("accountlook");
	}

	public void setAccountlook(java.lang.String newAccountlook)
	{
		setMember("accountlook",newAccountlook);
	}
	
	public java.lang.String getCurrentpin()
	{
		return getMember("currentpin");
	}

	public void setCurrentpin(java.lang.String newCurrentpin)
	{
		setMember("currentpin",newCurrentpin);
	}
	public java.lang.String getPin()
	{
		return getMember("pin");
	}

	public void setPin(java.lang.String newPin)
	{
		setMember("pin",newPin);
	}
	public java.lang.String getConfirmpin()
	{
		return getMember("confirmpin");
	}

	public void setConfirmpin(java.lang.String newConfirmpin)
	{
		setMember("confirmpin",newConfirmpin);
	}
	public java.lang.String getUserid()
	{
		return getMember("userid");
	}

	public void setUserid(java.lang.String newUserid)
	{
		setMember("userid",newUserid);
	}
	public java.lang.String getTradeprodid()
	{
		return getMember("tradeprodid");
	}

	public void setTradeprodid(java.lang.String newTradeprodid)
	{
		setMember("tradeprodid",newTradeprodid);
	}
	public java.lang.String getAccount()
	{
		return getMember("account");
	}

	public void setAccount(java.lang.String newAccount)
	{
		setMember("account",newAccount);
	}
}
