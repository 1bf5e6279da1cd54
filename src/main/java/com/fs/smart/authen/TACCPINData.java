package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;

/**
 * Bean for one row of table taccpin. Account and tradeprodid together act as the key for delete,
 * update and retrieve, while insert writes all seven columns.
 */
public class TACCPINData extends BeanData {
	protected void initialize() {
		super.initialize();
		setTable("taccpin");
	// Each schema entry pairs a column name with its SQL type. Pinloginfailtimes is SMALLINT but
	// is read and written as int, and pinexpiredate is a DATE.
	addSchema("account",java.sql.Types.CHAR); // add Schema to the first parameter

	addSchema("tradeprodid",java.sql.Types.CHAR); // add Schema to the first parameter

	addSchema("userid",java.sql.Types.CHAR); // add Schema to the first parameter

	addSchema("pin",java.sql.Types.CHAR); // add Schema to the first parameter

	addSchema("pinloginfailtimes",java.sql.Types.SMALLINT); // add Schema to the first parameter

	addSchema("pinlockflag",java.sql.Types.CHAR); // add Schema to the first parameter

	addSchema("pinexpiredate",java.sql.Types.DATE); // add Schema to the first parameter

	// Bean field names equal column names, so mapper(...) in obtain resolves each field to the
	// same name.
	map("account", "account"); // map the fieldDB with bean

	map("tradeprodid", "tradeprodid"); // map the fieldDB with bean

	map("userid", "userid"); // map the fieldDB with bean

	map("pin", "pin"); // map the fieldDB with bean

	map("pinloginfailtimes", "pinloginfailtimes"); // map the fieldDB with bean

	map("pinlockflag", "pinlockflag"); // map the fieldDB with bean

	map("pinexpiredate", "pinexpiredate"); // map the fieldDB with bean

	}
	public String fetchVersion() {

		return super.fetchVersion()
		+ TACCPINData.class + "=$Revision: 1.0 $\n";

	}

	public String getAccount() {

		String myVar;
	myVar = getString("account");

		return myVar;

	}
	public void setAccount(String newAccount) {

		setMember("account", newAccount);

	}
	public String getTradeprodid() {

		String myVar;
	myVar = getString("tradeprodid");

		return myVar;

	}
	public void setTradeprodid(String newTradeprodid) {

		setMember("tradeprodid", newTradeprodid);

	}
	public String getUserid() {

		String myVar;
	myVar = getString("userid");

		return myVar;

	}
	public void setUserid(String newUserid) {

		setMember("userid", newUserid);

	}
	public String getPin() {

		String myVar;
	myVar = getString("pin");

		return myVar;

	}
	public void setPin(String newPin) {

		setMember("pin", newPin);

	}
	public int getPinloginfailtimes() {

		int myVar;
	myVar = getInt("pinloginfailtimes");

		return myVar;

	}
	public void setPinloginfailtimes(int newPinloginfailtimes) {

		setMember("pinloginfailtimes", newPinloginfailtimes);

	}
	public String getPinlockflag() {

		String myVar;
	myVar = getString("pinlockflag");

		return myVar;

	}
	public void setPinlockflag(String newPinlockflag) {

		setMember("pinlockflag", newPinlockflag);

	}
	public Date getPinexpiredate() {

		Date myVar;
	myVar = getDate("pinexpiredate");

		return myVar;

	}
	public void setPinexpiredate(Date newPinexpiredate) {

		setMember("pinexpiredate", newPinexpiredate);

	}
	/**
	 * Copies all seven fields from another schema bean through the mapper. A null bean skips the
	 * copy and leaves the work to the superclass.
	 */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {

		if (bean == null){

			return super.obtain(bean);

		}
		setAccount(bean.getFieldByName(mapper("account")).asString());

		setTradeprodid(bean.getFieldByName(mapper("tradeprodid")).asString());

		setUserid(bean.getFieldByName(mapper("userid")).asString());

		setPin(bean.getFieldByName(mapper("pin")).asString());

		setPinloginfailtimes(bean.getFieldByName(mapper("pinloginfailtimes")).asInt());

		setPinlockflag(bean.getFieldByName(mapper("pinlockflag")).asString());

		setPinexpiredate(bean.getFieldByName(mapper("pinexpiredate")).asDate());

		return super.obtain(bean);

	}
	/**
	 * The superclass reads first, then each column is read by name. A SQL NULL fail count comes
	 * back as 0 from getInt, and a NULL expire date as null.
	 */
	public void fetchResult(ResultSet rs) throws SQLException {

		super.fetchResult(rs);

		setAccount(rs.getString("account"));

		setTradeprodid(rs.getString("tradeprodid"));

		setUserid(rs.getString("userid"));

		setPin(rs.getString("pin"));

		setPinloginfailtimes(rs.getInt("pinloginfailtimes"));

		setPinlockflag(rs.getString("pinlockflag"));

		setPinexpiredate(rs.getDate("pinexpiredate"));

	}
	/**
	 * Binds every column as it is. Blank keys are only rejected by validateInsert. Returns the row
	 * count from executeUpdate.
	 */
	public int insert(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		ExecuteStatement sql;

		int result;

		// set database connection

		sql = createQueryForInsert(connection);

		sql.setParameter("account",getAccount()); // set parameter to set value that want to update

		sql.setParameter("tradeprodid",getTradeprodid()); // set parameter to set value that want to update

		sql.setParameter("userid",getUserid()); // set parameter to set value that want to update

		sql.setParameter("pin",getPin()); // set parameter to set value that want to update

		sql.setParameter("pinloginfailtimes",getPinloginfailtimes()); // set parameter to set value that want to update

		sql.setParameter("pinlockflag",getPinlockflag()); // set parameter to set value that want to update

		sql.setParameter("pinexpiredate",getPinexpiredate()); // set parameter to set value that want to update

		result =  sql.executeUpdate(connection); // execute query to insert their into database

		return result;

	}
	public int delete(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		int result;


		// Marks account and tradeprodid as key fields before the delete statement is built. These
		// two are then its only bound parameters.
		setKeyField("account");

		setKeyField("tradeprodid");

		ExecuteStatement sql;

		// set database connection

		sql = createQueryForDelete(connection);

		sql.setParameter("account",getAccount()); // set parameter to set value of primary key that want to delete

		sql.setParameter("tradeprodid",getTradeprodid()); // set parameter to set value of primary key that want to delete

		result =  sql.executeUpdate(connection); // execute query to delete data in database that their fit with primary key

		return result;

	}
	public int update(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		int result;


		// Same keys as delete. The five other columns are the values to write, and account and
		// tradeprodid pick the row.
		setKeyField("account");

		setKeyField("tradeprodid");

		ExecuteStatement sql;

		// set database connection

		sql = createQueryForUpdate(connection);

		sql.setParameter("userid",getUserid()); // set parameter to set value that want to update

		sql.setParameter("pin",getPin()); // set parameter to set value that want to update

		sql.setParameter("pinloginfailtimes",getPinloginfailtimes()); // set parameter to set value that want to update

		sql.setParameter("pinlockflag",getPinlockflag()); // set parameter to set value that want to update

		sql.setParameter("pinexpiredate",getPinexpiredate()); // set parameter to set value that want to update

		sql.setParameter("account",getAccount()); // set parameter to set value of primary key that want to select reconstruct data

		sql.setParameter("tradeprodid",getTradeprodid()); // set parameter to set value of primary key that want to select reconstruct data

		result =  sql.executeUpdate(connection); // execute query to update data in database that their fit with primary key

		return result;

	}
	/**
	 * Fetches at most the first matching row into this bean. Returns 1 when a row is found and 0
	 * when none is.
	 */
	public int retrieve(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		int result;


		setKeyField("account");

		setKeyField("tradeprodid");

		ExecuteStatement sql;

		ResultSet rs;

		Statement stm;

		// set database connection

		sql = createQueryForRetrieve(connection);

		result = 0;

		rs =  sql.executeQuery(connection); // execute query to select data in database

		if (rs.next()) {

			result++; // increment return parameter as total number of data that fit with condition in database

			fetchResult(rs); // fetch result from query

		}

		// Closing the owning statement is best effort: any failure is swallowed, and the result
		// set is still closed in finally.
		try{

			stm = rs.getStatement();

			if(stm != null){

				stm.close(); // close statement

			}

		}catch(Throwable e){

		}finally{

			rs.close(); // close result of querying data

		}

		return result;

	}
	/**
	 * Rejects a null, empty or whitespace-only account or tradeprodid. The SQLException carries
	 * the field name as its SQL state and vendor code -2008.
	 */
	public boolean validateInsert(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		if(getAccount() == null || getAccount().trim().equals("")){

			throw new SQLException("Account is unspecified", "account", -2008); // throw SQL Error

		}
		if(getTradeprodid() == null || getTradeprodid().trim().equals("")){

			throw new SQLException("Tradeprodid is unspecified", "tradeprodid", -2008); // throw SQL Error

		}
		return true;

	}
	/**
	 * No checks for update or delete; these always return true.
	 */
	public boolean validateUpdate(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		return true;

	}
	public boolean validateDelete(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		return true;

	}
	/**
	 * Loads every matching row as a new TACCPINData element of this bean. Returns the number of
	 * rows, 0 when nothing matches.
	 */
	public int collect(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		int result;

		TACCPINData aTACCPINData;

		ExecuteStatement sql;

		ResultSet rs;

		Statement stm;

		// Clears earlier elements first, so a repeated collect does not append to rows from the
		// last call.
		removeAlls(); // remove all array in this object

		// set database connection

		sql = createQueryForCollect(connection);

		result = 0;

		rs =  sql.executeQuery(connection); // execute query to select data in database

		while (rs.next()){

			result++; // increment return parameter as total number of data that fit with condition in database

			aTACCPINData = new TACCPINData();

			aTACCPINData.fetchResult(rs); // fetch result from query

			add(aTACCPINData); // add TACCPINData to this array

		}

		try{

			stm = rs.getStatement();

			if(stm != null){

				stm.close(); // close statement

			}

		}catch(Throwable e){

		}finally{

			rs.close(); // close result of querying data

		}

		return result;

	}
	/**
	 * Counts rows matching userid, account, tradeprodid and pin together. A count of 0 throws a
	 * checkpin BeanException holding result=false, a message and errno 9999. Otherwise the count
	 * is returned, for example 1 for one matching row.
	 */
	public int checkPin(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar) throws Exception {

		int result = 0;

		KnSQL sql;

		ResultSet rs;

		Hashtable h;

		sql = new KnSQL();
		// The alias count is read back by that name below.
		sql.append("select count(*) count \n");
		sql.append("  from taccpin \n");
		sql.append(" where userid = ?userid \n");
		sql.append("   and account = ?account \n");
		sql.append("   and tradeprodid = ?tradeprodid \n");
		sql.append("   and pin = ?pin \n");

		sql.setParameter("userid", getUserid());

		sql.setParameter("account", getAccount());

		sql.setParameter("tradeprodid", getTradeprodid());

		sql.setParameter("pin", getPin());

		rs = sql.executeQuery(connection); // execute query to select data in database

		if (rs.next()) {

			result = rs.getInt("count"); // get data from resultSet
			rs.getStatement().close();

			if (result <= 0) {

				h = new Hashtable();
				h.put("result", "false"); // throw return key result = false
				h.put("msg", "Pin is incorrect"); // throw return key msg = error message
				h.put("errno", "9999");
				throw BeanException.createException("checkpin", h); // throw Exception
			}

		}

		return result;

	}
	/**
	 * Only fsAction "checkpin" runs anything. Any other action, null included, returns 0 with
	 * nothing done.
	 */
	public int process(Connection connection, Connection centerConnection, Connection globalConnection, Map transientVar, String fsAction) throws Exception {

		int result = 0;

		Trace.info("#### Process("+fsAction+")");

		if("checkpin".equals(fsAction)){

			result = checkPin(connection, centerConnection, globalConnection, transientVar);

		}
		Trace.info("#### Process result("+result+")");

		return result;

	}
}
