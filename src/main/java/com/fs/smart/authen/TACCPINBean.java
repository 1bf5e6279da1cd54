/*
 * Describes a PIN record for one user, account and trade product as a named-field schema.
 * initialize registers seven fields with their java.sql.Types codes, and each accessor reads or
 * writes the value under the same name through getMember and setMember, as a String.
 * TACCPINBeanMapper names TACCPINData as the data class behind this bean. fetchVersion extends the
 * parent's version text with this class's line.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

import java.sql.Types;

/**
 * TACCPINBean;<br>
 * =$Revision: 1.0 $
 *
 */
public class TACCPINBean extends BeanSchema
{

	protected void initialize()
	{
		super.initialize();
		addSchema("account", Types.CHAR, "account");
		addSchema("tradeprodid", Types.CHAR, "tradeprodid");
		addSchema("userid", Types.CHAR, "userid");
		addSchema("pin", Types.CHAR, "pin");
		// pinloginfailtimes is the only SMALLINT here and pinexpiredate the only DATE, yet both
		// accessors below pass String.
		addSchema("pinloginfailtimes", Types.SMALLINT, "pinloginfailtimes");
		addSchema("pinlockflag", Types.CHAR, "pinlockflag");
		addSchema("pinexpiredate", Types.DATE, "pinexpiredate");
	}


	public java.lang.String fetchVersion()
	{
		return super.fetchVersion() + TACCPINBean.class + "=$Revision: 1.0 $\n";
	}


	public String getAccount()
	{
		return getMember("account");
	}


	public void setAccount(String newAccount)
	{
		setMember("account", newAccount);
	}


	public String getTradeprodid()
	{
		return getMember("tradeprodid");
	}


	public void setTradeprodid(String newTradeprodid)
	{
		setMember("tradeprodid", newTradeprodid);
	}


	public String getUserid()
	{
		return getMember("userid");
	}


	public void setUserid(String newUserid)
	{
		setMember("userid", newUserid);
	}


	public String getPin()
	{
		return getMember("pin");
	}


	public void setPin(String newPin)
	{
		setMember("pin", newPin);
	}


	/**
	 * The count comes back as a String, so a caller doing arithmetic on it must convert it first.
	 */
	public String getPinloginfailtimes()
	{
		return getMember("pinloginfailtimes");
	}


	public void setPinloginfailtimes(String newPinloginfailtimes)
	{
		setMember("pinloginfailtimes", newPinloginfailtimes);
	}


	public String getPinlockflag()
	{
		return getMember("pinlockflag");
	}


	public void setPinlockflag(String newPinlockflag)
	{
		setMember("pinlockflag", newPinlockflag);
	}


	public String getPinexpiredate()
	{
		return getMember("pinexpiredate");
	}


	public void setPinexpiredate(String newPinexpiredate)
	{
		setMember("pinexpiredate", newPinexpiredate);
	}
}
