/*
 * Bean schema for the PIN-check fields. Each field is a labelled VARCHAR except pinexpiredate,
 * which is a DATE. Every accessor reads and writes the field by name as a String.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

import java.sql.Types;

public class ValidatePinBean extends BeanSchema {

	public String fetchVersion() {
		return super.fetchVersion() + ValidatePinBean.class + "=$Revision: 1.0 $\n";
	}
	protected void initialize() {
		super.initialize();

		// The third argument is the label text registered with each field.
		addSchema("custacct", Types.VARCHAR,"custacct :");
		addSchema("custcode", Types.VARCHAR,"custcode :");
		addSchema("account", Types.VARCHAR,"account :");
		addSchema("pinpassword", Types.VARCHAR,"pinpassword :");
		addSchema("tradeproduct", Types.VARCHAR,"tradeproduct :");
		addSchema("pinlockflag", Types.VARCHAR,"pinlockflag :");
		// The fail count is kept as text here, while UserAccessorData reads it as an int.
		addSchema("pinloginfailtimes", Types.VARCHAR,"pinloginfailtimes :");
		addSchema("pinexpiredate", Types.DATE,"pinexpiredate :");

	}
	public String getAccount() {
		return getMember("account");
	}
	public void setAccount(String newAccount) {
		setMember("account",newAccount);
	}
	public String getCustacct() {
		return getMember("custacct");
	}
	public void setCustacct(String newCustacct) {
		setMember("custacct",newCustacct);
	}
	public String getCustcode() {
		return getMember("custcode");
	}
	public void setCustcode(String newCustcode) {
		setMember("custcode",newCustcode);
	}
	public String getPinpassword() {
		return getMember("pinpassword");
	}
	public void setPinpassword(String newPinpassword) {
		setMember("pinpassword",newPinpassword);
	}
	public String getTradeproduct() {
		return getMember("tradeproduct");
	}
	public void setTradeproduct(String newTradeproduct) {
		setMember("tradeproduct",newTradeproduct);
	}
	public String getPinlockflag() {
		return getMember("pinlockflag");
	}
	public void setPinlockflag(String newPinlockflag) {
		setMember("pinlockflag",newPinlockflag);
	}
	/**
	 * Returns the value as a String through getMember, although the schema types it as DATE.
	 */
	public String getPinexpiredate() {
		return getMember("pinexpiredate");
	}
	public void setPinexpiredate(String newPinexpiredate) {
		setMember("pinexpiredate",newPinexpiredate);
	}
	public String getPinloginfailtimes() {
		return getMember("pinloginfailtimes");
	}
	public void setPinloginfailtimes(String newPinloginfailtimes) {
		setMember("pinloginfailtimes",newPinloginfailtimes);
	}

}
