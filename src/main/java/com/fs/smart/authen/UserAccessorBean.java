/*
 * Holds one user's login, customer, account and market details as named schema fields, each
 * declared in initialize with a SQL type and a text and then read or written as a String through a
 * getter and setter pair. Every accessor passes its field name straight to getMember or setMember,
 * so the name it uses must match the one given to addSchema exactly. A new field therefore needs
 * both an addSchema line and its own pair of accessors.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

public class UserAccessorBean extends BeanSchema
{
  /**
   * Chains this class name and its revision onto the version text returned by the superclass, one
   * line per class in the hierarchy.
   */
  public String fetchVersion()
  {
    return super.fetchVersion() + UserAccessorBean.class + "=$Revision: 1.1 $\n";
  }

  /**
   * Runs the superclass setup first, then declares fifteen fields in order; the third argument is
   * the text kept alongside each field name.
   */
  protected void initialize()
  {
    super.initialize();
	addSchema("userid", java.sql.Types.VARCHAR, "userid :");
	addSchema("branch", java.sql.Types.VARCHAR, "branch :");
	addSchema("custacct", java.sql.Types.VARCHAR, "custacct :");
	addSchema("custcode", java.sql.Types.VARCHAR, "custcode :");
	addSchema("subtype", java.sql.Types.VARCHAR, "subtype :");
	addSchema("account", java.sql.Types.VARCHAR, "account :");
	addSchema("xchgmkt", java.sql.Types.VARCHAR, "xchgmkt :");
	addSchema("mktid", java.sql.Types.VARCHAR, "mktid :");
	addSchema("pinpassword", java.sql.Types.VARCHAR, "pinpassword :");
	addSchema("tradeproduct", java.sql.Types.VARCHAR, "tradeproduct :");
	addSchema("pinlockflag", java.sql.Types.VARCHAR, "pinlockflag :");
	// Declared with the DATE type, yet its getter and setter further down pass the value as a
	// String, so callers send and receive text for it.
	addSchema("pinexpiredate", java.sql.Types.DATE, "pinlockflag :");
	addSchema("usepin", java.sql.Types.VARCHAR, "pinlockflag :");
	addSchema("ename", java.sql.Types.VARCHAR, "Ename :");
	addSchema("tname", java.sql.Types.VARCHAR, "Tname :");
  }
  
    /**
     * Like every accessor in this class, it looks the value up by the literal field name
     * "account", so renaming the schema entry means changing this string too.
     */
    public String getAccount()
    {
      return getMember("account");
    }
    public void setAccount(String newAccount)
    {
      setMember("account", newAccount);
    }
  
    public String getBranch()
    {
      return getMember("branch");
    }
    public void setBranch(String newBranch)
    {
      setMember("branch", newBranch);
    }
  
    public String getCustacct()
    {
      return getMember("custacct");
    }
    public void setCustacct(String newCustacct)
    {
      setMember("custacct", newCustacct);
    }
  
    public String getCustcode()
    {
      return getMember("custcode");
    }
    public void setCustcode(String newCustcode)
    {
      setMember("custcode", newCustcode);
    }
  
    public String getSubtype()
    {
      return getMember("subtype");
    }
    public void setSubtype(String newSubtype)
    {
      setMember("subtype", newSubtype);
    }
  
    public String getPinpassword()
    {
      return getMember("pinpassword");
    }
    public void setPinpassword(String newPinpassword)
    {
      setMember("pinpassword", newPinpassword);
    }
  
    public String getTradeproduct()
    {
      return getMember("tradeproduct");
    }
    public void setTradeproduct(String newTradeproduct)
    {
      setMember("tradeproduct", newTradeproduct);
    }
  
    public String getXchgmkt()
    {
      return getMember("xchgmkt");
    }
    public void setXchgmkt(String newXchgmkt)
    {
      setMember("xchgmkt", newXchgmkt);
    }
  
    public String getMktid()
    {
      return getMember("mktid");
    }
    public void setMktid(String newMktid)
    {
      setMember("mktid", newMktid);
    }
  
    public String getPinlockflag()
    {
      return getMember("pinlockflag");
    }
    public void setPinlockflag(String newPinlockflag)
    {
      setMember("pinlockflag", newPinlockflag);
    }
  
    /**
     * Returns the expiry date through getMember as a String, not as a java.sql.Date, even though
     * the schema declares the field as a DATE.
     */
    public String getPinexpiredate()
    {
      return getMember("pinexpiredate");
    }
    /**
     * Takes the expiry date as a String, the same form the getter returns, and hands it to
     * setMember under the DATE field's name.
     */
    public void setPinexpiredate(String newPinexpiredate)
    {
      setMember("pinexpiredate", newPinexpiredate);
    }
  
    public String getUserid()
    {
      return getMember("userid");
    }
    public void setUserid(String newUserid)
    {
      setMember("userid", newUserid);
    }
  
    public String getUsepin()
    {
      return getMember("usepin");
    }
    public void setUsepin(String newUsepin)
    {
      setMember("usepin", newUsepin);
    }
  
    public String getEname()
    {
      return getMember("ename");
    }
    public void setEname(String newEname)
    {
      setMember("ename", newEname);
    }
  
    public String getTname()
    {
      return getMember("tname");
    }
    public void setTname(String newTname)
    {
      setMember("tname", newTname);
    }
  
}
