/*
 * Checks a PIN entered for an account and trading product against the stored PIN, and keeps the
 * failed-attempt counter and lock flag in step. The caller fills account, tradeproduct and
 * pinpassword, either directly or through obtain from a message, and then calls retrieve with a
 * connection. retrieve reads the stored PIN row into a child record through fetchResult and runs
 * one update. A match resets the counter to zero. A mismatch increments it, and also sets the lock
 * flag once the limit from getPinmaxfail is reached.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Fields are held by name in the BeanData storage, through setMember and getString or getDate, so
 * each accessor below must use the same name that initialize registers.
 */
public class ValidatePinData extends BeanData {
	
	/**
	 * Constructor of ValidatePinData
	 */
	public ValidatePinData() {
		super();
	}
	
	/**
	 * Define the data structure
	 */
	protected void initialize() {
		// The base class sets up first, so the table and schema added here build on its structure.
		super.initialize();
		
		this.setTable("tuseracct");
		this.addSchema("custacct",    Types.CHAR);
		this.addSchema("custcode",    Types.CHAR);
		this.addSchema("account",     Types.CHAR);
		this.addSchema("pinpassword", Types.CHAR);
		this.addSchema("tradeproduct", Types.CHAR);;
		this.addSchema("pinlockflag",  Types.CHAR);
		this.addSchema("pinloginfailtimes",  Types.CHAR);
		this.addSchema("pinexpiredate", Types.DATE);
		
		// obtain looks up message fields through mapper, so changing a mapped name here changes
		// which message field each bean field is read from.
		this.map("custacct",    "custacct");
		this.map("custcode",    "custcode");
		this.map("account",     "account");
		this.map("pinpassword", "pinpassword");
		this.map("tradeproduct", "tradeproduct");
		this.map("pinlockflag", "pinlockflag");
		this.map("pinloginfailtimes", "pinloginfailtimes");
		this.map("pinexpiredate", "pinexpiredate");
	}
	
	/**
	 * Copies the mapped fields from the given message.
	 */
	public boolean obtain(BeanSchemaInterface message) throws Exception {
		// A null message skips all copying and leaves the result to the base class.
		if (message == null)
			return super.obtain(message);
		
		// Each value is read by its mapped name. pinexpiredate is taken as a date and the others
		// as strings.
		this.setCustacct(message.getFieldByName(this.mapper("custacct")).asString());
		this.setCustcode(message.getFieldByName(this.mapper("custcode")).asString());
		this.setAccount(message.getFieldByName(this.mapper("account")).asString());
		this.setPinpassword(message.getFieldByName(this.mapper("pinpassword")).asString());
		this.setTradeproduct(message.getFieldByName(this.mapper("tradeproduct")).asString());
		this.setPinlockflag(message.getFieldByName(this.mapper("pinlockflag")).asString());
		this.setPinloginfailtimes(message.getFieldByName(this.mapper("pinloginfailtimes")).asString());
		this.setPinexpiredate(message.getFieldByName(this.mapper("pinexpiredate")).asDate());
		return super.obtain(message);
	}

	public void fetchResult(ResultSet rs) throws SQLException {
		super.fetchResult(rs);
		
		// Column labels differ from field names: the stored PIN arrives as pin and the product as
		// prodname, matching the select in retrieve. custacct and custcode are not filled from a
		// row.
		this.setAccount(rs.getString("account"));
		this.setPinpassword(rs.getString("pin"));
		this.setTradeproduct(rs.getString("prodname"));
		this.setPinlockflag(rs.getString("pinlockflag"));
		this.setPinexpiredate(rs.getDate("pinexpiredate"));
		this.setPinloginfailtimes(rs.getString("pinloginfailtimes"));
	}
	
	public String getAccount() {
		return this.getString("account");
	}
	
	public void setAccount(String newAccount) {
		this.setMember("account", newAccount);
	}
	
	public String getCustacct() {
		return this.getString("custacct");
	}
	
	public void setCustacct(String newCustacct) {
		this.setMember("custacct", newCustacct);
	}
	
	public String getCustcode() {
		return this.getString("custcode");
	}
	
	public void setCustcode(String newCustcode) {
		this.setMember("custcode", newCustcode);
	}
	
	public String getPinpassword() {
		return this.getString("pinpassword");
	}
	
	public void setPinpassword(String newPinpassword) {
		this.setMember("pinpassword", newPinpassword);
	}
	
	public String getTradeproduct() {
		return this.getString("tradeproduct");
	}
	
	public void setTradeproduct(String newTradeproduct) {
		this.setMember("tradeproduct", newTradeproduct);
	}
	
	public String getPinlockflag() {
		return this.getString("pinlockflag");
	}
	
	public void setPinlockflag(String newPinlockflag) {
		this.setMember("pinlockflag", newPinlockflag);
	}
	
	public java.sql.Date getPinexpiredate() {
		return this.getDate("pinexpiredate");
	}
	
	public void setPinexpiredate(java.sql.Date newPinexpiredate) {
		this.setMember("pinexpiredate", newPinexpiredate);
	}
	
	public String getPinloginfailtimes() {
		return this.getString("pinloginfailtimes");
	}
	
	public void setPinloginfailtimes(String newPinloginfailtimes) {
		this.setMember("pinloginfailtimes", newPinloginfailtimes);
	}
	
	/**
	 * Loads the PIN record of the account and product, then updates its failed login counter.
	 */
	public int retrieve(Connection connection) throws Exception {
		int result = 0;
		// Clears child records from earlier calls, so afterwards only the record loaded by this
		// call is present.
		this.removeAlls();// remove previous data
		
		// The entered PIN is read from this bean before the query, because the stored PIN is
		// loaded into a separate record and compared with this value.
		String inppin = getPinpassword();
		
		KnSQL sql = new KnSQL(500);
		sql.append(" select a.account,a.pin,a.pinloginfailtimes,a.pinlockflag,a.pinexpiredate,b.prodname \n");
		sql.append("  from taccpin a, ttradeprod b \n");
		sql.append(" where a.tradeprodid = b.tradeprodid \n");
		sql.append("   and a.account = ?account \n");
		// The column is lowercased but the parameter is not, so tradeproduct must be supplied in
		// lowercase. For example, "abc" matches a stored "ABC", but "ABC" does not.
		sql.append("   and LOWER(b.prodname) = ?prodname \n");
		sql.setParameter("account", this.getAccount());
		sql.setParameter("prodname", this.getTradeproduct());
		sql.printParameter();
		sql.printSQL();
		ResultSet rs = sql.executeQuery(connection);
		// Only the first matching row is used. The result is 1 when a PIN row exists and 0
		// otherwise, and no update runs in the 0 case.
		if (rs.next()) {
			result++;
			// The child record keeps the counter and lock flag as they were before the update
			// below, not their new values.
			ValidatePinData validData = new ValidatePinData();
			validData.fetchResult(rs);
			this.add(validData);
			
			String pin = validData.getPinpassword();
			String failtimes = validData.getPinloginfailtimes();
			
			KnSQL sqlcount = new KnSQL(500);
			if(!pin.equals(inppin))
			{
				//failtime +1 and get maxfail time,calculate whether locked or not
				int maxfail = this.getPinmaxfail(connection, this.getAccount());//get max fail times
				int currentfail = Integer.parseInt(failtimes);
				// The test counts the current failure. With maxfail 3 and stored failtimes "2", 3
				// <= 3 locks and the counter becomes 3. With failtimes "1", 3 <= 2 is false and
				// the counter only rises to 2.
				if(maxfail <= currentfail+1)//locked
				{
					sqlcount.append(" update taccpin \n");
					sqlcount.append("      set pinloginfailtimes = pinloginfailtimes+1,pinlockflag='1'  \n");
					sqlcount.append("  where account = ?account \n");
					// The subquery limits the update to the same account and product rows that the
					// select matched.
					sqlcount.append("     and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?prodname ) \n");
				}
				else
				{
					sqlcount.append(" update taccpin \n");
					sqlcount.append("      set pinloginfailtimes = pinloginfailtimes+1 \n");
					sqlcount.append("  where account = ?account \n");
					sqlcount.append("     and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?prodname ) \n");
				}
			}
			else 
			{
				//reset failtimes=0
				sqlcount.append(" update taccpin \n");
				// A correct PIN resets the counter but leaves pinlockflag unchanged, so an earlier
				// lock stays in place and is visible in the child record.
				sqlcount.append("      set pinloginfailtimes = 0  \n");
				sqlcount.append("  where account = ?account \n");
				sqlcount.append("     and tradeprodid in ( select tradeprodid from ttradeprod where LOWER(prodname) = ?prodname ) \n");
				
			}
			sqlcount.setParameter("account", this.getAccount());
			sqlcount.setParameter("prodname", this.getTradeproduct());
			sqlcount.printParameter();
			sqlcount.printSQL();
			sqlcount.executeUpdate(connection);
		}
		
		try {
			// The statement is closed before the result set. Any error from closing it is ignored,
			// and the finally block still closes rs.
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable e) {

		} finally {
			rs.close();
		}
		
		return result;
	}
	
	/**
	 * Uses the account's own tppin rows, or the DEFAULT row only when the count subquery finds no
	 * rows for the account. The starting value 3 is returned when no row is found or no value
	 * parses.
	 */
	public int getPinmaxfail(Connection connection,String account) throws Exception
	{
		// return maxpinfail parameter
		int intmaxloginfailtime = 3;
		KnSQL sql = new KnSQL();
		sql.append(" select account,maxloginfailtime \n");
		sql.append("   from tppin \n");
        sql.append("  where account  = ?account1 \n");
        sql.append("       or ( account  =  'DEFAULT' \n");
        sql.append("             and 0 = ( select count(account) from tppin where account = ?account2 ) ) \n");  
        // Each parsable value overwrites the previous one, so with several rows the last in this
        // sort order wins. An unparsable value is logged, and the value held so far is kept.
        sql.append("  order by 2 \n");
        sql.setParameter("account1", account);
        sql.setParameter("account2", account);

        ResultSet rs = sql.executeQuery(connection);
        while (rs.next()) 
        {
        	rs.getString("account");
        	String maxloginfailtime = rs.getString("maxloginfailtime");
        	try {
        		intmaxloginfailtime = Integer.parseInt(maxloginfailtime);
        	} catch (Exception ex) {
        		Trace.warning("ValidatePin fn-getPinInfo[" + ex.getMessage() + "]");
        	}
        }
        // Only the statement is closed here, and the limit is returned after the rows have been
        // read.
        rs.getStatement().close();
        return intmaxloginfailtime;
    }
	
}
