package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

public class UserAccessorBean extends BeanSchema
{
  public String fetchVersion()
  {
    return super.fetchVersion() + UserAccessorBean.class + "=$Revision: 1.1 $\n";
  }

  protected void initialize()
  {
    super.initialize();
	addSchema("userid", 12, "userid :");
	addSchema("branch", 12, "branch :");
	addSchema("custacct", 12, "custacct :");
	addSchema("custcode", 12, "custcode :");
	addSchema("subtype", 12, "subtype :");
	addSchema("account", 12, "account :");
	addSchema("xchgmkt", 12, "xchgmkt :");
	addSchema("mktid", 12, "mktid :");
	addSchema("pinpassword", 12, "pinpassword :");
	addSchema("tradeproduct", 12, "tradeproduct :");
	addSchema("pinlockflag", 12, "pinlockflag :");
	addSchema("pinexpiredate", 91, "pinlockflag :");
	addSchema("usepin", 12, "pinlockflag :");
	addSchema("ename", 12, "Ename :");
	addSchema("tname", 12, "Tname :");
  }
  
    public String getAccount()
    {
      return (String)getMember("account");
    }
    public void setAccount(String newAccount)
    {
      setMember("account", newAccount);
    }
  
    public String getBranch()
    {
      return (String)getMember("branch");
    }
    public void setBranch(String newBranch)
    {
      setMember("branch", newBranch);
    }
  
    public String getCustacct()
    {
      return (String)getMember("custacct");
    }
    public void setCustacct(String newCustacct)
    {
      setMember("custacct", newCustacct);
    }
  
    public String getCustcode()
    {
      return (String)getMember("custcode");
    }
    public void setCustcode(String newCustcode)
    {
      setMember("custcode", newCustcode);
    }
  
    public String getSubtype()
    {
      return (String)getMember("subtype");
    }
    public void setSubtype(String newSubtype)
    {
      setMember("subtype", newSubtype);
    }
  
    public String getPinpassword()
    {
      return (String)getMember("pinpassword");
    }
    public void setPinpassword(String newPinpassword)
    {
      setMember("pinpassword", newPinpassword);
    }
  
    public String getTradeproduct()
    {
      return (String)getMember("tradeproduct");
    }
    public void setTradeproduct(String newTradeproduct)
    {
      setMember("tradeproduct", newTradeproduct);
    }
  
    public String getXchgmkt()
    {
      return (String)getMember("xchgmkt");
    }
    public void setXchgmkt(String newXchgmkt)
    {
      setMember("xchgmkt", newXchgmkt);
    }
  
    public String getMktid()
    {
      return (String)getMember("mktid");
    }
    public void setMktid(String newMktid)
    {
      setMember("mktid", newMktid);
    }
  
    public String getPinlockflag()
    {
      return (String)getMember("pinlockflag");
    }
    public void setPinlockflag(String newPinlockflag)
    {
      setMember("pinlockflag", newPinlockflag);
    }
  
    public String getPinexpiredate()
    {
      return (String)getMember("pinexpiredate");
    }
    public void setPinexpiredate(String newPinexpiredate)
    {
      setMember("pinexpiredate", newPinexpiredate);
    }
  
    public String getUserid()
    {
      return (String)getMember("userid");
    }
    public void setUserid(String newUserid)
    {
      setMember("userid", newUserid);
    }
  
    public String getUsepin()
    {
      return (String)getMember("usepin");
    }
    public void setUsepin(String newUsepin)
    {
      setMember("usepin", newUsepin);
    }
  
    public String getEname()
    {
      return (String)getMember("ename");
    }
    public void setEname(String newEname)
    {
      setMember("ename", newEname);
    }
  
    public String getTname()
    {
      return (String)getMember("tname");
    }
    public void setTname(String newTname)
    {
      setMember("tname", newTname);
    }
  
}
