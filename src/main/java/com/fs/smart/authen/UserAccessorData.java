/*
 * Loads the trade-product accounts a user may access by joining tuseraccprod with the account,
 * product and user-info tables, and for PIN products also checks a supplied PIN. collect clears
 * earlier rows and sends the call to collectPin when usepin is "1", otherwise to collectUser. Both
 * build the query with KnSQL, add optional account and product filters, and turn each row into a
 * new instance through fetchResult, added to this one as a container. collectPin lists all rows
 * when no PIN is set. When a PIN is set, it checks only the first row and updates the taccpin fail
 * counter and lock flag.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class UserAccessorData extends BeanData {

	/**
	 * Registers each column with its SQL type and maps every field name to the same name; ename
	 * and tname hold the joined full names built in fetchResult.
	 */
	protected void initialize() {
		super.initialize();
		// SET TABLE NAME
		setTable("tuseracct");
		addSchema("userid", Types.CHAR);
		addSchema("branch", Types.CHAR);
		addSchema("custacct", Types.CHAR);
		addSchema("custcode", Types.CHAR);
		addSchema("subtype", Types.CHAR);
		addSchema("account", Types.CHAR);
		addSchema("xchgmkt", Types.CHAR);
		addSchema("mktid", Types.CHAR);
		addSchema("pinpassword", Types.CHAR);
		addSchema("tradeproduct", Types.CHAR);
		addSchema("pinlockflag", Types.CHAR);
		addSchema("pinexpiredate", Types.DATE);
		addSchema("usepin", Types.CHAR);
		map("userid","userid");
		map("branch", 	 "branch");
		map("custacct",  "custacct");
		map("custcode",  "custcode");
		map("subtype",   "subtype");
		map("account",   "account");
		map("xchgmkt",   "xchgmkt");
		map("mktid",   	 "mktid");
		map("pinpassword", "pinpassword");
		map("tradeproduct",	"tradeproduct");
		map("pinlockflag","pinlockflag");
		map("pinexpiredate","pinexpiredate");
		map("usepin","usepin");

		addSchema("ename", Types.CHAR);
		addSchema("tname", Types.CHAR);
		map("ename",		"ename");
		map("tname",		"tname");
	}

	/**
	 * Copies each mapped field from the given bean into this object, then lets the superclass
	 * finish; a null bean skips the copying and goes straight to super.obtain.
	 */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {

		if( bean == null ){
			return super.obtain( bean);
		}

		setUserid( bean.getFieldByName( mapper("userid")).asString());
		setBranch( bean.getFieldByName( mapper("branch")).asString());
		setCustacct( bean.getFieldByName( mapper("custacct")).asString());
		setCustcode( bean.getFieldByName( mapper("custcode")).asString());
		setSubtype( bean.getFieldByName( mapper("subtype")).asString());
		setAccount( bean.getFieldByName( mapper("account")).asString());
		setXchgmkt( bean.getFieldByName( mapper("xchgmkt")).asString());
		setMktid( bean.getFieldByName( mapper("mktid")).asString());
		setPinpassword( bean.getFieldByName( mapper("pinpassword")).asString());
		setTradeproduct( bean.getFieldByName( mapper("tradeproduct")).asString());
		setPinlockflag( bean.getFieldByName( mapper("pinlockflag")).asString());
		setPinexpiredate( bean.getFieldByName( mapper("pinexpiredate")).asDate());
		setUsepin( bean.getFieldByName( mapper("usepin")).asString());
		setEname( bean.getFieldByName( mapper("ename")).asString());
		setTname( bean.getFieldByName( mapper("tname")).asString());
		setPinloginfailtimes( bean.getFieldByName( mapper("pinloginfailtimes")).asInt());

		return super.obtain( bean);
	}

	/**
	 * Reads columns by the aliases both queries select: pinpassword comes from column "pin" and
	 * tradeproduct from "prodname", so both queries must keep those aliases.
	 */
	public void fetchResult(ResultSet rs) throws SQLException {
		super.fetchResult(rs);

		setUserid(rs.getString("userid"));
		setBranch(rs.getString("branch"));
		setCustacct(rs.getString("custacct"));
		setCustcode(rs.getString("custcode"));
		setSubtype(rs.getString("subtype"));
		setAccount(rs.getString("account"));
		setXchgmkt(rs.getString("xchgmkt"));
		setMktid(rs.getString("mktid"));
		setPinpassword(rs.getString("pin"));
		setTradeproduct(rs.getString("prodname"));
		setPinlockflag(rs.getString("pinlockflag"));
		setPinexpiredate(rs.getDate("pinexpiredate"));
		setPinloginfailtimes(rs.getInt("pinloginfailtimes"));
		
		// The given name and surname columns are read separately and joined below; a null or empty
		// part is skipped, so no stray space is left.
		String ename=rs.getString("ename");
		String esurname=rs.getString("esurname");
		String tname=rs.getString("tname");
		String tsurname=rs.getString("tsurname");
		
		// Example: ename "A" and esurname "B" give "A B"; null and "B" give "B"; "A" and null give
		// "A"; both empty give "".
		String efullname = "";
		if( ename != null && ename.length() >0){
			efullname = ename;
		}
		if( esurname != null && esurname.length()>0 ){
			if ( efullname.length()>0) 
				efullname += " " + esurname;
			else
				efullname = esurname;
		}
		
		// The same joining rule for the t-prefixed name columns.
		String tfullname = "";
		if( tname != null && tname.length() >0){
			tfullname = tname;
		}
		if( tsurname != null && tsurname.length()>0 ){
			if ( tfullname.length()>0) 
				tfullname += " " + tsurname;
			else
				tfullname = tsurname;
		}
		setEname( efullname);
		setTname( tfullname);
	}
	public String getAccount() {
		return getString("account");
	}
	public void setAccount(String newAccount) {
		setMember("account",newAccount);
	}

	public String getBranch() {
		return getString("branch");
	}
	public void setBranch(String newBranch) {
		setMember("branch",newBranch);
	}
	public String getCustacct() {
		return getString("custacct");
	}
	public void setCustacct(String newCustacct) {
		setMember("custacct",newCustacct);
	}
	public String getCustcode() {
		return getString("custcode");
	}
	public void setCustcode(String newCustcode) {
		setMember("custcode",newCustcode);
	}
	public String getSubtype() {
		return getString("subtype");
	}
	public void setSubtype(String newSubtype) {
		setMember("subtype",newSubtype);
	}

	public String getPinpassword() {
		return getString("pinpassword");
	}
	public void setPinpassword(String newPinpassword) {
		setMember("pinpassword",newPinpassword);
	}

	public String getTradeproduct() {
		return getString("tradeproduct");
	}
	public void setTradeproduct(String newTradeproduct) {
		setMember("tradeproduct",newTradeproduct);
	}
	public String getXchgmkt() {
		return getString("xchgmkt");
	}
	public void setXchgmkt(String newXchgmkt) {
		setMember("xchgmkt",newXchgmkt);
	}
	public String getMktid() {
		return getString("mktid");
	}
	public void setMktid(String newMktid) {
		setMember("mktid",newMktid);
	}
	public int getPinloginfailtimes() {
		return getInt("pinloginfailtimes");
	}
	public void setPinloginfailtimes(int newPinloginfailtimes) {
		setMember("pinloginfailtimes",newPinloginfailtimes);
	}
	public String getPinlockflag() {
		return getString("pinlockflag");
	}
	public void setPinlockflag(String newPinlockflag) {
		setMember("pinlockflag",newPinlockflag);
	}
	public Date getPinexpiredate() {
		return getDate("pinexpiredate");
	}
	public void setPinexpiredate(Date newPinexpiredate) {
		setMember("pinexpiredate",newPinexpiredate);
	}
	public String getUserid() {
		return getString("userid");
	}
	public void setUserid(String newUserid) {
		setMember("userid",newUserid);
	}
	public String getUsepin() {
		return getString("usepin");
	}
	public void setUsepin(String newUsepin) {
		setMember("usepin",newUsepin);
	}
	public String getEname() {
		return getString("ename");
	}
	public void setEname(String newEname) {
		setMember("ename",newEname);
	}
	public String getTname() {
		return getString("tname");
	}
	public void setTname(String newTname) {
		setMember("tname",newTname);
	}
	/**
	 * Splits a comma list into named parameters and returns the placeholder text for an IN clause.
	 * Example: name "tradeproduct" and values "x, y" bind tradeproductitem0="x" and
	 * tradeproductitem1="y" and return "?tradeproductitem0,?tradeproductitem1". Each item is
	 * trimmed; values is assumed non-null.
	 */
	private static String bindValues(KnSQL sql, String name, String values) {
		String[] items = values.split(",");
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) placeholders.append(",");
			placeholders.append("?").append(name).append("item").append(i);
			sql.setParameter(name + "item" + i, items[i].trim());
		}
		return placeholders.toString();
	}

	/**
	 * removeAlls drops rows from any earlier call, so the returned count and the contents always
	 * belong to this call alone.
	 */
	public int collect(Connection connection) throws Exception {

		removeAlls();

		if( "1".equals( getUsepin() )){
			return collectPin( connection);
		}else{
			return collectUser( connection);
		}

	}

	/**
	 * Lists accounts for products that need no PIN (c.usepin = '0'). The PIN, lock flag, expiry
	 * date and fail-count columns are constants, so fetchResult can read the same column names as
	 * in collectPin.
	 */
	public int collectUser(Connection connection) throws Exception {

		int result = 0;

		KnSQL knSql = new KnSQL();

		knSql.append(" select a.userid,b.custacct,b.custcode,d.subtype,b.account,b.branch,c.prodname \n");
		knSql.append("       ,a.xchgmkt,a.mktid,'' pin,'' pinlockflag,current_date pinexpiredate,0 pinloginfailtimes \n");
		knSql.append("       ,d.ename,d.esurname,d.tname,d.tsurname \n");
		knSql.append("   from tuseraccprod a,tacct b,ttradeprod c,tuserinfo d \n");
		knSql.append("  where a.userid = ?userid \n");
		knSql.setParameter("userid", getUserid());

		knSql.append("    and a.account = b.account \n");
		knSql.append("    and a.tradeprodid = c.tradeprodid \n");
		
		knSql.append("    and a.userid = d.userid \n");
		knSql.append("    and b.custcode = d.custcode \n");
		knSql.append("    and c.usepin = '0' \n");
		
		// The account filter is added only when an account is set; otherwise every account of the
		// user is returned.
		if( this.getAccount() != null && this.getAccount().length() >0 ){
			knSql.append("    and b.account = ?account \n");
			knSql.setParameter("account", this.getAccount());
		}

		// A value with a comma becomes an IN list through bindValues; a single value is compared
		// with the lower-cased product name.
		if( this.getTradeproduct() != null && this.getTradeproduct().length() >0 ){

			if ( this.getTradeproduct().indexOf(",") >=0 ){
				knSql.append("    and LOWER(c.prodname) in (" + bindValues( knSql, "tradeproduct", this.getTradeproduct() ) + ") \n");
			}else{
				knSql.append("    and LOWER(c.prodname) = ?tradeproduct \n");
				knSql.setParameter("tradeproduct", this.getTradeproduct());
			}
		}
		// Sorts by the first three selected columns: userid, custacct, custcode.
		knSql.append("  order by 1,2,3 \n");

		ResultSet rs = knSql.executeQuery(connection);

		// Every row becomes a separate instance that is added to this object; result counts them.
		while (rs.next()) {
			result++;
			UserAccessorData auseraccessorData = new UserAccessorData();
			auseraccessorData.fetchResult( rs);
			add(auseraccessorData);
		}

		//Prevent Statement cursor cannot close.
		try{
			// Closes the statement behind the result set; any error is ignored so the finally
			// block still closes the result set.
			Statement stm = rs.getStatement();
			if ( stm != null)
				stm.close();
		}catch( Throwable t) {
		}finally{
			rs.close();
		}
		
		return result;

	}

	/**
	 * Handles products that need a PIN (c.usepin = '1') and joins taccpin on both account and
	 * product to get the stored PIN, lock flag, expiry date and fail count.
	 */
	public int collectPin(Connection connection) throws Exception {

		int result = 0;

		KnSQL knSql = new KnSQL();

		knSql.append(" select a.userid,b.custacct,b.custcode,e.subtype,b.account,b.branch,c.prodname \n");
		knSql.append("       ,a.xchgmkt,a.mktid,d.pin,d.pinlockflag,d.pinexpiredate,d.pinloginfailtimes \n");
		knSql.append("       ,e.ename,e.esurname,e.tname,e.tsurname \n");
		knSql.append("   from tuseraccprod a,tacct b,ttradeprod c,taccpin d,tuserinfo e \n");
		knSql.append("  where a.userid = ?userid \n");
		knSql.setParameter("userid", getUserid());
		knSql.append("    and a.account = b.account \n");
		knSql.append("    and a.account = d.account \n");
		knSql.append("    and a.tradeprodid = c.tradeprodid \n");
		knSql.append("    and a.tradeprodid = d.tradeprodid \n");
		knSql.append("    and a.userid = e.userid \n");
		knSql.append("    and b.custcode = e.custcode \n");
		knSql.append("    and c.usepin = '1' \n");

		if( this.getAccount() != null && this.getAccount().length() >0 ){
			knSql.append("    and b.account = ?account \n");
			knSql.setParameter("account", this.getAccount());
		}

		if( this.getTradeproduct() != null && this.getTradeproduct().length() >0 ){

			if ( this.getTradeproduct().indexOf(",") >=0 ){
				knSql.append("    and LOWER(c.prodname) in (" + bindValues( knSql, "tradeproduct", this.getTradeproduct() ) + ") \n");
			}else{
				knSql.append("    and LOWER(c.prodname) = ?tradeproduct \n");
				knSql.setParameter("tradeproduct", this.getTradeproduct());
			}
		}

		knSql.append("  order by 1,2,3 \n");

		ResultSet rs = knSql.executeQuery(connection);

		// With no PIN supplied, this works as a plain listing: every matching row is added, as in
		// collectUser.
		while (getPinpassword() == null && rs.next()) {
			result++;
			UserAccessorData auseraccessorData = new UserAccessorData();
			auseraccessorData.fetchResult( rs);
			add(auseraccessorData);
		}
		// With a PIN supplied, only the first row in sort order is checked. result is already 1
		// here, so the method returns 1 whether the PIN matches, fails or is locked; only a match
		// adds the row to this object.
		if (getPinpassword() != null && rs.next()) {
			result++;
			UserAccessorData auseraccessorData = new UserAccessorData();
			auseraccessorData.fetchResult( rs);

			// A locked PIN is only logged: nothing is added and the counters are not changed.
			if( "1".equals( auseraccessorData.getPinlockflag())){
				Trace.info(" UserAccessorData pinlock[1] user[" + getUserid() + "] account[" + getAccount() + "] prod[" + getTradeproduct() + "] ");
			}else if( getPinpassword() != null && getPinpassword().equals( auseraccessorData.getPinpassword())){

				// On a match, the row is added and the fail counter is reset to 0 for this user
				// and account, limited to the given products when tradeproduct is set.
				add( auseraccessorData);

				KnSQL sqlcount = new KnSQL(500);
				sqlcount.append(" update taccpin \n");
				sqlcount.append("    set pinloginfailtimes = 0  \n");
				sqlcount.append("  where userid = ?userid \n");
				sqlcount.append("    and account = ?account \n");
				sqlcount.setParameter("userid", getUserid());
				sqlcount.setParameter("account", getAccount());

				if( this.getTradeproduct() != null && this.getTradeproduct().length() >0 ){

					if ( this.getTradeproduct().indexOf(",") >=0 ){
						sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname)in (" + bindValues( sqlcount, "tradeproduct", this.getTradeproduct() ) + ") ) \n");
					}else{
						sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?tradeproduct ) \n");
						sqlcount.setParameter("tradeproduct", this.getTradeproduct());
					}
				}
				sqlcount.printParameter();
				sqlcount.printSQL();
				sqlcount.executeUpdate(connection);

			}else{
				/* check this user max pin login failed times */
				PolicyData policydata = new PolicyData();
				// Reads the user's policy to get the maximum number of failed logins allowed.
				policydata.setUserid(getUserid());
				policydata.retrieve( connection);

				// The lock is decided on the count after this failure. Example: stored 2 and max 3
				// give 2+1 >= 3, so the counter is increased and pinlockflag set to '1'. Stored 0
				// and max 3 only increase the counter.
				if( (auseraccessorData.getPinloginfailtimes() + 1 ) >= policydata.getMaxloginfailtime() ){
					KnSQL sqlcount = new KnSQL(500);
					sqlcount.append(" update taccpin \n");
					sqlcount.append("    set pinloginfailtimes = pinloginfailtimes+1,pinlockflag='1'  \n");
					sqlcount.append("  where userid = ?userid \n");
					sqlcount.append("    and account = ?account \n");
					sqlcount.setParameter("userid", getUserid());
					sqlcount.setParameter("account", getAccount());

					if( this.getTradeproduct() != null && this.getTradeproduct().length() >0 ){

						if ( this.getTradeproduct().indexOf(",") >=0 ){
							sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname)in (" + bindValues( sqlcount, "tradeproduct", this.getTradeproduct() ) + ") ) \n");
						}else{
							sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?tradeproduct ) \n");
							sqlcount.setParameter("tradeproduct", this.getTradeproduct());
						}
					}
					sqlcount.printParameter();
					sqlcount.printSQL();
					sqlcount.executeUpdate(connection);
				}else{
					// Below the limit, only the fail counter is increased and the lock flag is
					// left as it is.
					KnSQL sqlcount = new KnSQL(500);
					sqlcount.append(" update taccpin \n");
					sqlcount.append("    set pinloginfailtimes = pinloginfailtimes+1  \n");
					sqlcount.append("  where userid = ?userid \n");
					sqlcount.append("    and account = ?account \n");
					sqlcount.setParameter("userid", getUserid());
					sqlcount.setParameter("account", getAccount());

					if( this.getTradeproduct() != null && this.getTradeproduct().length() >0 ){

						if ( this.getTradeproduct().indexOf(",") >=0 ){
							sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname)in (" + bindValues( sqlcount, "tradeproduct", this.getTradeproduct() ) + ") ) \n");
						}else{
							sqlcount.append("    and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?tradeproduct ) \n");
							sqlcount.setParameter("tradeproduct", this.getTradeproduct());
						}
					}
					sqlcount.printParameter();
					sqlcount.printSQL();
					sqlcount.executeUpdate(connection);
				}
			}
		}

		//Prevent Statement cursor cannot close.
		try{
			// Same closing order as in collectUser: the statement first, with errors ignored, then
			// the result set.
			Statement stm = rs.getStatement();
			if ( stm != null)
				stm.close();
		}catch( Throwable t) {
		}finally{
			rs.close();
		}
		
		return result;

	}


}
