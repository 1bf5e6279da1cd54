/*
 * Describes a record of user, customer-card and account-product fields as a named-field schema.
 * initialize registers each field name with a java.sql.Types code. Every accessor reads or writes
 * the stored value under that same name through getMember and setMember, and always as a String.
 * The field names match those declared in StatementData, the data class that StatementBeanMapper
 * names. fetchVersion extends the parent's version text with one line for this class.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

import java.sql.Types;

/**
 * StatementBean;<br>
 * =$Revision: 1.0 $
 *
 */
public class StatementBean extends BeanSchema
{

	protected void initialize()
	{
		// The parent's own setup runs before any of this class's fields are added.
		super.initialize();
		addSchema("userid", Types.CHAR, "userid");
		addSchema("username", Types.CHAR, "username");
		addSchema("custcode", Types.CHAR, "custcode");
		addSchema("customer", Types.CHAR, "customer");
		// cardissuedate and cardexpiredate are registered as VARCHAR, and their accessors here
		// take and return String.
		addSchema("cardid", Types.VARCHAR, "cardid");
		addSchema("cardissuedate", Types.VARCHAR, "cardissuedate");
		addSchema("cardexpiredate", Types.VARCHAR, "cardexpiredate");
		// birthday is the only field here registered as Types.DATE, yet getBirthday and
		// setBirthday below still pass it as a String.
		addSchema("birthday", Types.DATE, "birthday");
		addSchema("sex", Types.VARCHAR, "sex");
		addSchema("nationcode", Types.VARCHAR, "nationcode");
		addSchema("titlecode", Types.VARCHAR, "titlecode");
		addSchema("tname", Types.VARCHAR, "tname");
		addSchema("tsurname", Types.VARCHAR, "tsurname");
		addSchema("ename", Types.VARCHAR, "ename");
		addSchema("esurname", Types.VARCHAR, "esurname");
		addSchema("branch", Types.VARCHAR, "branch");
		addSchema("account", Types.VARCHAR, "account");
		addSchema("tradeprodid", Types.VARCHAR, "tradeprodid");
		addSchema("xchgmkt", Types.VARCHAR, "xchgmkt");
		addSchema("mktid", Types.VARCHAR, "mktid");
		addSchema("acctstatus", Types.VARCHAR, "acctstatus");	
	}


	public java.lang.String fetchVersion()
	{
		// Concatenating the Class object inserts its toString, so this adds "class
		// com.fs.smart.authen.StatementBean=$Revision: 1.0 $" and a newline after the parent's
		// text, one line per class in the chain.
		return super.fetchVersion() + StatementBean.class + "=$Revision: 1.0 $\n";
	}

	/**
	 * No conversion happens in this class; the value is whatever getMember returns for the name,
	 * and the same holds for every getter below.
	 */
	public String getUserid()
	{
		return getMember("userid");
	}


	public void setUserid(String newUserid)
	{
		setMember("userid", newUserid);
	}


	public String getUsername()
	{
		return getMember("username");
	}


	public void setUsername(String newUsername)
	{
		setMember("username", newUsername);
	}


	public String getCustcode()
	{
		return getMember("custcode");
	}


	public void setCustcode(String newCustcode)
	{
		setMember("custcode", newCustcode);
	}


	public String getCustomer()
	{
		return getMember("customer");
	}


	public void setCustomer(String newCustomer)
	{
		setMember("customer", newCustomer);
	}


	public String getCardid()
	{
		return getMember("cardid");
	}


	public void setCardid(String newCardid)
	{
		setMember("cardid", newCardid);
	}


	public String getCardissuedate()
	{
		return getMember("cardissuedate");
	}


	public void setCardissuedate(String newCardissuedate)
	{
		setMember("cardissuedate", newCardissuedate);
	}


	public String getCardexpiredate()
	{
		return getMember("cardexpiredate");
	}


	public void setCardexpiredate(String newCardexpiredate)
	{
		setMember("cardexpiredate", newCardexpiredate);
	}


	public String getBirthday()
	{
		return getMember("birthday");
	}


	public void setBirthday(String newBirthday)
	{
		setMember("birthday", newBirthday);
	}


	public String getSex()
	{
		return getMember("sex");
	}


	public void setSex(String newSex)
	{
		setMember("sex", newSex);
	}


	public String getNationcode()
	{
		return getMember("nationcode");
	}


	public void setNationcode(String newNationcode)
	{
		setMember("nationcode", newNationcode);
	}


	public String getTitlecode()
	{
		return getMember("titlecode");
	}


	public void setTitlecode(String newTitlecode)
	{
		setMember("titlecode", newTitlecode);
	}


	public String getTname()
	{
		return getMember("tname");
	}


	public void setTname(String newTname)
	{
		setMember("tname", newTname);
	}


	public String getTsurname()
	{
		return getMember("tsurname");
	}


	public void setTsurname(String newTsurname)
	{
		setMember("tsurname", newTsurname);
	}


	public String getEname()
	{
		return getMember("ename");
	}


	public void setEname(String newEname)
	{
		setMember("ename", newEname);
	}


	public String getEsurname()
	{
		return getMember("esurname");
	}


	public void setEsurname(String newEsurname)
	{
		setMember("esurname", newEsurname);
	}


	public String getBranch()
	{
		return getMember("branch");
	}


	public void setBranch(String newBranch)
	{
		setMember("branch", newBranch);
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


	public String getAcctstatus()
	{
		return getMember("acctstatus");
	}


	public void setAcctstatus(String newAcctstatus)
	{
		setMember("acctstatus", newAcctstatus);
	}

	public String getCustacct()
	{
		return getMember("custacct");
	}


	public void setCustacct(String newCustacct)
	{
		setMember("custacct", newCustacct);
	}

	public String getUsepin()
	{
		return getMember("usepin");
	}


	public void setUsepin(String newUsepin)
	{
		setMember("usepin", newUsepin);
	}
}
