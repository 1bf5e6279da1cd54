/*
 * Holds one user's identity, card and account-product fields and loads them with SQL lookups.
 * process picks one of four lookups by an action string. Each lookup builds a KnSQL query whose
 * named parameters are bound from fields already set on this object, so callers must fill the key
 * fields first: username, or userid and custcode, or userid, account and tradeprodid. Single-row
 * lookups copy the first row back into this object, while AccountInfoByUserid adds one child
 * StatementData per row. Every lookup except gatherUser throws a BeanException with errno 9999
 * when no row matches.
 */
package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Map;

public class StatementData extends BeanData
{

	protected void initialize()
	{
		super.initialize();
		setTable("table");

		addSchema("userid", Types.CHAR);
		addSchema("username", Types.CHAR);
		addSchema("custcode", Types.CHAR);
		addSchema("customer", Types.CHAR);
		addSchema("cardid", Types.VARCHAR);
		addSchema("cardissuedate", Types.VARCHAR);
		addSchema("cardexpiredate", Types.VARCHAR);
		addSchema("birthday", Types.DATE);
		addSchema("sex", Types.VARCHAR);
		addSchema("nationcode", Types.VARCHAR);
		addSchema("titlecode", Types.VARCHAR);
		addSchema("tname", Types.VARCHAR);
		addSchema("tsurname", Types.VARCHAR);
		addSchema("ename", Types.VARCHAR);
		addSchema("esurname", Types.VARCHAR);
		addSchema("branch", Types.VARCHAR);
		addSchema("account", Types.CHAR);
		addSchema("tradeprodid", Types.CHAR);
		addSchema("xchgmkt", Types.CHAR);
		addSchema("mktid", Types.CHAR);
		addSchema("acctstatus", Types.CHAR);		
		addSchema("custacct", Types.CHAR);
		addSchema("usepin", Types.CHAR);

		// Each field is mapped to a name equal to its own. obtain passes every field name through
		// mapper before looking it up in the source schema.
		map("userid", "userid");
		map("username", "username");
		map("custcode", "custcode");
		map("customer", "customer");
		map("cardid", "cardid");
		map("cardissuedate", "cardissuedate");
		map("cardexpiredate", "cardexpiredate");
		map("birthday", "birthday");
		map("sex", "sex");
		map("nationcode", "nationcode");
		map("titlecode", "titlecode");
		map("tname", "tname");
		map("tsurname", "tsurname");
		map("ename", "ename");
		map("esurname", "esurname");
		map("branch", "branch");
		map("account", "account");
		map("tradeprodid", "tradeprodid");
		map("xchgmkt", "xchgmkt");
		map("mktid", "mktid");
		map("acctstatus", "acctstatus");
		map("custacct", "custacct");
		map("usepin", "usepin");

	}


	public java.lang.String fetchVersion()
	{
		// Same one-line pattern as the bean's fetchVersion, but with revision text 1.1.
		return super.fetchVersion() + StatementData.class + "=$Revision: 1.1 $\n";
	}

	public String getUserid()
	{
		return getString("userid");
	}


	public void setUserid(String newUserid)
	{
		setMember("userid", newUserid);
	}


	public String getUsername()
	{
		return getString("username");
	}


	public void setUsername(String newUsername)
	{
		setMember("username", newUsername);
	}


	public String getCustcode()
	{
		return getString("custcode");
	}


	public void setCustcode(String newCustcode)
	{
		setMember("custcode", newCustcode);
	}


	public String getCustomer()
	{
		return getString("customer");
	}


	public void setCustomer(String newCustomer)
	{
		setMember("customer", newCustomer);
	}


	public String getCardid()
	{
		return getString("cardid");
	}


	public void setCardid(String newCardid)
	{
		setMember("cardid", newCardid);
	}


	/**
	 * The three date fields are read back through getDate, filled from asDate in obtain and from
	 * rs.getDate in gatherUserInfo.
	 */
	public Date getCardissuedate()
	{
		return getDate("cardissuedate");
	}


	public void setCardissuedate(Date newCardissuedate)
	{
		setMember("cardissuedate", newCardissuedate);
	}


	public Date getCardexpiredate()
	{
		return getDate("cardexpiredate");
	}


	public void setCardexpiredate(Date newCardexpiredate)
	{
		setMember("cardexpiredate", newCardexpiredate);
	}


	public Date getBirthday()
	{
		return getDate("birthday");
	}


	public void setBirthday(Date newBirthday)
	{
		setMember("birthday", newBirthday);
	}


	public String getSex()
	{
		return getString("sex");
	}


	public void setSex(String newSex)
	{
		setMember("sex", newSex);
	}


	public String getNationcode()
	{
		return getString("nationcode");
	}


	public void setNationcode(String newNationcode)
	{
		setMember("nationcode", newNationcode);
	}


	public String getTitlecode()
	{
		return getString("titlecode");
	}


	public void setTitlecode(String newTitlecode)
	{
		setMember("titlecode", newTitlecode);
	}


	public String getTname()
	{
		return getString("tname");
	}


	public void setTname(String newTname)
	{
		setMember("tname", newTname);
	}


	public String getTsurname()
	{
		return getString("tsurname");
	}


	public void setTsurname(String newTsurname)
	{
		setMember("tsurname", newTsurname);
	}


	public String getEname()
	{
		return getString("ename");
	}


	public void setEname(String newEname)
	{
		setMember("ename", newEname);
	}


	public String getEsurname()
	{
		return getString("esurname");
	}


	public void setEsurname(String newEsurname)
	{
		setMember("esurname", newEsurname);
	}


	public String getBranch()
	{
		return getString("branch");
	}


	public void setBranch(String newBranch)
	{
		setMember("branch", newBranch);
	}


	public String getAccount()
	{
		return getString("account");
	}


	public void setAccount(String newAccount)
	{
		setMember("account", newAccount);
	}


	public String getTradeprodid()
	{
		return getString("tradeprodid");
	}


	public void setTradeprodid(String newTradeprodid)
	{
		setMember("tradeprodid", newTradeprodid);
	}


	public String getXchgmkt()
	{
		return getString("xchgmkt");
	}


	public void setXchgmkt(String newXchgmkt)
	{
		setMember("xchgmkt", newXchgmkt);
	}


	public String getMktid()
	{
		return getString("mktid");
	}


	public void setMktid(String newMktid)
	{
		setMember("mktid", newMktid);
	}


	public String getAcctstatus()
	{
		return getString("acctstatus");
	}


	public void setAcctstatus(String newAcctstatus)
	{
		setMember("acctstatus", newAcctstatus);
	}


	public String getCustacct()
	{
		return getString("custacct");
	}


	public void setCustacct(String newCustacct)
	{
		setMember("custacct", newCustacct);
	}


	public String getUsepin()
	{
		return getString("usepin");
	}


	public void setUsepin(String newUsepin)
	{
		setMember("usepin", newUsepin);
	}
	
	/**
	 * With a null source nothing is copied and the parent alone decides the result. Otherwise 23
	 * fields are copied, each looked up in bs under mapper of its own name, the three date fields
	 * through asDate and the rest through asString. The parent's obtain runs last and its return
	 * value is returned. A lookup that throws stops the copy partway, leaving earlier fields set
	 * and later ones unchanged.
	 */
	public boolean obtain(BeanSchemaInterface bs) throws Exception
	{

		if (bs == null)
		{
			return super.obtain(bs);
		}
		setUserid(bs.getFieldByName(mapper("userid")).asString());
		setUsername(bs.getFieldByName(mapper("username")).asString());
		setCustcode(bs.getFieldByName(mapper("custcode")).asString());
		setCustomer(bs.getFieldByName(mapper("customer")).asString());
		setCardid(bs.getFieldByName(mapper("cardid")).asString());
		setCardissuedate(bs.getFieldByName(mapper("cardissuedate")).asDate());
		setCardexpiredate(bs.getFieldByName(mapper("cardexpiredate")).asDate());
		setBirthday(bs.getFieldByName(mapper("birthday")).asDate());
		setSex(bs.getFieldByName(mapper("sex")).asString());
		setNationcode(bs.getFieldByName(mapper("nationcode")).asString());
		setTitlecode(bs.getFieldByName(mapper("titlecode")).asString());
		setTname(bs.getFieldByName(mapper("tname")).asString());
		setTsurname(bs.getFieldByName(mapper("tsurname")).asString());
		setEname(bs.getFieldByName(mapper("ename")).asString());
		setEsurname(bs.getFieldByName(mapper("esurname")).asString());
		setBranch(bs.getFieldByName(mapper("branch")).asString());
		setAccount(bs.getFieldByName(mapper("account")).asString());
		setTradeprodid(bs.getFieldByName(mapper("tradeprodid")).asString());
		setXchgmkt(bs.getFieldByName(mapper("xchgmkt")).asString());
		setMktid(bs.getFieldByName(mapper("mktid")).asString());
		setAcctstatus(bs.getFieldByName(mapper("acctstatus")).asString());
		setCustacct(bs.getFieldByName(mapper("custacct")).asString());	
		setUsepin(bs.getFieldByName(mapper("usepin")).asString());	
		return super.obtain(bs);
	}

	/**
	 * Overrides the parent's row reader to take only userid and username, the two columns
	 * gatherUser selects; all other fields keep their previous values.
	 */
	public void fetchResult(ResultSet rs) throws SQLException
	{
		setUserid(rs.getString("userid"));
		setUsername(rs.getString("username"));
	}
	
	/**
	 * Gather Data [Result 1]
	 * 
	 * DAO Method : com.fs.smart.authen.StatementData.gatherUser
	 * 
	 * @param connection
	 * @param centerConnection
	 * @param globalConnection
	 * @param transientVar
	 * @return int
	 * @exception Exception
	 */
	public int gatherUser(java.sql.Connection connection, java.sql.Connection centerConnection, java.sql.Connection globalConnection, java.util.Map transientVar) throws Exception
	{

		// Looks up a user by the current username field, bound through the named ?username marker.
		// Only the first row is read, so the result is 1 when any row matches and 0 otherwise; an
		// empty result returns 0 rather than throwing.
		KnSQL sql = new KnSQL();
		sql.append("select userid,username  \n");
		sql.append("  from tuser \n");
		sql.append(" where username = ?username \n");

		sql.setParameter("username", getUsername());

		java.sql.ResultSet rs = null;
		int result = 0;

		rs = sql.executeQuery(connection);
		if (rs.next())
		{

			result++;

			fetchResult(rs);
		}

		// The statement close is attempted first and any failure is swallowed; the result set is
		// then closed in finally regardless. Under JDBC, closing a statement also closes its
		// result set, and closing an already closed result set does nothing.
		try
		{
			java.sql.Statement stm = rs.getStatement();

			if (stm != null)
			{
				stm.close();
			}
		}
		catch (Throwable t)
		{
			// closing the statement is best effort
		}
		finally
		{
			rs.close();
		}

		return result;
	}

	/**
	 * Gather Data [Result 2]
	 * 
	 * DAO Method : com.fs.smart.authen.StatementData.gatherUserInfo
	 * 
	 * @param connection
	 * @param centerConnection
	 * @param globalConnection
	 * @param transientVar
	 * @return int
	 * @exception Exception
	 */
	public int gatherUserInfo(java.sql.Connection connection, java.sql.Connection centerConnection, java.sql.Connection globalConnection, java.util.Map transientVar) throws Exception
	{

		// Needs userid and custcode set beforehand. On a match it copies 15 columns from the first
		// row, leaving username and the account fields as they were. Because of select *, each
		// column name read below must exist in tuserinfo, or rs.getString or rs.getDate throws
		// SQLException.
		KnSQL sql = new KnSQL();
		sql.append("select *  \n");
		sql.append("  from tuserinfo \n");
		sql.append(" where userid = ?userid \n");
		sql.append("   and custcode = ?custcode \n");

		sql.setParameter("userid", getUserid());
		sql.setParameter("custcode", getCustcode());

		java.sql.ResultSet rs = null;
		int result = 0;

		rs = sql.executeQuery(connection);
		if (rs.next())
		{

			result++;

			setUserid(rs.getString("userid"));
			setCustcode(rs.getString("custcode"));
			setCustomer(rs.getString("customer"));
			setCardid(rs.getString("cardid"));
			setCardissuedate( rs.getDate("cardissuedate"));
			setCardexpiredate( rs.getDate("cardexpiredate"));
			setBirthday( rs.getDate("birthday"));
			setSex(rs.getString("sex"));
			setNationcode(rs.getString("nationcode"));
			setTitlecode(rs.getString("titlecode"));
			setTname(rs.getString("tname"));
			setTsurname(rs.getString("tsurname"));
			setEname(rs.getString("ename"));
			setEsurname(rs.getString("esurname"));
			setBranch(rs.getString("branch"));
		}


		// An empty lookup closes the statement and its result set, then throws with errno 9999.
		if (result <= 0)
		{
			rs.getStatement().close();
			Hashtable h = new Hashtable();

			h.put("result", "false");
			h.put("msg", "file not found");
			h.put("errno", "9999");

			// The exception name matches the TUSERINFOData action that process routes here.
			throw BeanException.createException("TUSERINFOData", h);
		}
		
		try
		{
			java.sql.Statement stm = rs.getStatement();

			if (stm != null)
			{
				stm.close();
			}
		}
		catch (Throwable t)
		{
			// closing the statement is best effort
		}
		finally
		{
			rs.close();
		}
		
		return result;
	}

	/**
	 * Gather Data [Result 3]
	 * 
	 * DAO Method : com.fs.smart.authen.StatementData.gatherUserAccountProduct
	 * 
	 * @param connection
	 * @param centerConnection
	 * @param globalConnection
	 * @param transientVar
	 * @return int
	 * @exception Exception
	 */
	public int gatherUserAccountProduct(java.sql.Connection connection, java.sql.Connection centerConnection, java.sql.Connection globalConnection, java.util.Map transientVar) throws Exception
	{

		// Keyed by userid, account and tradeprodid, all read from this object. A match overwrites
		// six fields, including the three keys, with the stored row's values.
		KnSQL sql = new KnSQL();
		sql.append("select *  \n");
		sql.append("  from tuseraccprod \n");
		sql.append(" where userid = ?userid \n");
		sql.append("   and account = ?account \n");
		sql.append("   and tradeprodid = ?tradeprodid \n");

		sql.setParameter("userid", getUserid());
		sql.setParameter("account", getAccount());
		sql.setParameter("tradeprodid", getTradeprodid());

		java.sql.ResultSet rs = null;
		int result = 0;

		rs = sql.executeQuery(connection);
		if (rs.next())
		{

			result++;

			setAccount(rs.getString("account"));
			setTradeprodid(rs.getString("tradeprodid"));
			setXchgmkt(rs.getString("xchgmkt"));
			setMktid(rs.getString("mktid"));
			setAcctstatus(rs.getString("acctstatus"));
			setUserid(rs.getString("userid"));
		}


		if (result <= 0)
		{
			rs.getStatement().close();
			Hashtable h = new Hashtable();

			h.put("result", "false");
			h.put("msg", "file not found");
			h.put("errno", "9999");

			// AccountInfoByUserid also throws under this same exception name.
			throw BeanException.createException("TUSERACCPRODData", h);
		}
		
		try
		{
			java.sql.Statement stm = rs.getStatement();

			if (stm != null)
			{
				stm.close();
			}
		}
		catch (Throwable t)
		{
			// closing the statement is best effort
		}
		finally
		{
			rs.close();
		}
		
		return result;
	}
	
	
	public int AccountInfoByUserid(java.sql.Connection connection, java.sql.Connection centerConnection, java.sql.Connection globalConnection, java.util.Map transientVar) throws Exception
	{

		// Joins four tables for every account and product of the bound userid. taccpin contributes
		// no columns and acts only as a filter: a pair appears only if a taccpin row has the same
		// account, tradeprodid and userid. usepin comes from ttradeprod, and rows are sorted by
		// custcode, account, custacct, tradeprodid, then usepin.
		KnSQL sql = new KnSQL();
		sql.append("select b.userid, a.custcode, b.account, a.custacct, b.tradeprodid, c.usepin \n");
		sql.append("  from tacct as a, tuseraccprod as b, ttradeprod as c, taccpin as d \n");
		sql.append(" where b.userid = ?userid \n");
		sql.append("   and b.account = a.account \n");
		sql.append("   and b.tradeprodid = c.tradeprodid \n");
		sql.append("   and b.account = d.account \n");
		sql.append("   and b.tradeprodid = d.tradeprodid \n");
		sql.append("   and b.userid = d.userid \n");
		sql.append(" order by a.custcode, b.account, a.custacct, b.tradeprodid, c.usepin \n");

		sql.setParameter("userid", getUserid());

		java.sql.ResultSet rs = null;
		int result = 0;

		rs = sql.executeQuery(connection);
		// Each row becomes a new StatementData added to this object, whose own fields stay
		// unchanged; for example, three matching rows add three children and return 3. Nothing
		// here removes children left from an earlier call, so repeated calls keep adding.
		while (rs.next())
		{

			result++;

			StatementData aStatementData	= new StatementData();
			aStatementData.fetchResult_AccountInfoByUserid(rs);

			add(aStatementData);
		}


		if (result <= 0)
		{
			rs.getStatement().close();
			Hashtable h = new Hashtable();

			h.put("result", "false");
			h.put("msg", "file not found");
			h.put("errno", "9999");

			throw BeanException.createException("TUSERACCPRODData", h);
		}
		
		try
		{
			java.sql.Statement stm = rs.getStatement();

			if (stm != null)
			{
				stm.close();
			}
		}
		catch (Throwable t)
		{
			// closing the statement is best effort
		}
		finally
		{
			rs.close();
		}
		
		return result;
	}
	
	/**
	 * Calls the parent's fetchResult rather than the override above, which reads a username column
	 * this query does not select. It then copies the six columns the AccountInfoByUserid query
	 * returns.
	 */
	public void fetchResult_AccountInfoByUserid(ResultSet rs) throws SQLException
	{
		super.fetchResult(rs);
		setUserid(rs.getString("userid"));
		setCustcode(rs.getString("custcode"));
		setAccount(rs.getString("account"));
		setCustacct(rs.getString("custacct"));
		setTradeprodid(rs.getString("tradeprodid"));
		setUsepin(rs.getString("usepin"));
	}

	
	/**
	 * 
	 * @param connection
	 * @param centerConnection
	 * @param globalConnection
	 * @param transientVar
	 * @param fsAction
	 * @return int
	 * @exception Exception
	 */
	public int process(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar, String fsAction) throws Exception
	{
		// fsAction "UserInfo" runs gatherUser, the username lookup, while "TUSERINFOData" runs
		// gatherUserInfo. An unknown or null action matches no branch, runs no query and returns
		// 0; since each comparison calls equals on the literal, a null action raises no exception.
		// An exception from a lookup propagates, so the closing trace line is not written in that
		// case.
		int result = 0;

		Trace.info("#### Process" + "(" + fsAction + ")");

		if ("UserInfo".equals(fsAction))
		{
			result = gatherUser(connection, centerConnection, globalConnection, transientVar);
		}
		else if ("TUSERINFOData".equals(fsAction))
		{
			result = gatherUserInfo(connection, centerConnection, globalConnection, transientVar);
		}
		else if ("TUSERACCPRODData".equals(fsAction))
		{
			result = gatherUserAccountProduct(connection, centerConnection, globalConnection, transientVar);
		}
		else if ("AccountInfoByUserid".equals(fsAction))
		{
			result = AccountInfoByUserid(connection, centerConnection, globalConnection, transientVar);
		}

		Trace.info("#### Process result" + "(" + result + ")");
		return result;
	}
}
