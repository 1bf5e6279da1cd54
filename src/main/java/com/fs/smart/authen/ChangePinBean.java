package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

/**
 * Field layout for the change-PIN form; each entry is a VARCHAR (type 12) with its display label.
 */
public class ChangePinBean extends BeanSchema {

	protected void initialize()
	{
		super.initialize();
		// accountlook and account are separate fields, so the account shown can differ from the
		// one submitted.
		addSchema("accountlook",12,"Account");
		addSchema("currentpin",12,"Current PIN");
		addSchema("pin",12,"New PIN ");
		addSchema("confirmpin",12,"Confirm new PIN ");
		addSchema("userid",12,"userid");
		addSchema("tradeprodid",12,"tradeprodid");
		addSchema("account",12,"account");
	}

	public String fetchVersion()
	{
		return super.fetchVersion()+ChangePinBean.class+"=$Revision: 1.0 $"+"\n";
	}
	
	public java.lang.String getAccountlook()
	{
		return (java.lang.String)getMember("accountlook");
	}

	public void setAccountlook(java.lang.String newAccountlook)
	{
		setMember("accountlook",newAccountlook);
	}
	
	public java.lang.String getCurrentpin()
	{
		return (java.lang.String)getMember("currentpin");
	}

	public void setCurrentpin(java.lang.String newCurrentpin)
	{
		setMember("currentpin",newCurrentpin);
	}
	public java.lang.String getPin()
	{
		return (java.lang.String)getMember("pin");
	}

	public void setPin(java.lang.String newPin)
	{
		setMember("pin",newPin);
	}
	public java.lang.String getConfirmpin()
	{
		return (java.lang.String)getMember("confirmpin");
	}

	public void setConfirmpin(java.lang.String newConfirmpin)
	{
		setMember("confirmpin",newConfirmpin);
	}
	public java.lang.String getUserid()
	{
		return (java.lang.String)getMember("userid");
	}

	public void setUserid(java.lang.String newUserid)
	{
		setMember("userid",newUserid);
	}
	public java.lang.String getTradeprodid()
	{
		return (java.lang.String)getMember("tradeprodid");
	}

	public void setTradeprodid(java.lang.String newTradeprodid)
	{
		setMember("tradeprodid",newTradeprodid);
	}
	public java.lang.String getAccount()
	{
		return (java.lang.String)getMember("account");
	}

	public void setAccount(java.lang.String newAccount)
	{
		setMember("account",newAccount);
	}
}
