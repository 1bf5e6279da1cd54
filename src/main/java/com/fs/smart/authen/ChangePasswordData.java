/*
 * Backs the change-password form for one row of the tuser table. The flow runs in three steps.
 * obtain copies the submitted fields in. validateUpdate loads the user's lock state, failure
 * count, first-login flag, profile, group flags and one-PIN setting. update then calls
 * PasswordLibrary.changePassword and acts on the returned table: a rejected change raises the
 * failure count through a CounterBean, and an accepted one on first login generates new PINs for
 * each PIN-using account, which destroy later mails to investor users. update reads instance
 * fields that only validateUpdate fills, so without that step firstloginflag stays empty and no
 * PINs are made.
 */
package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.remote.RemoteManager;
import com.fs.dev.remote.RemoteShellInterface;
import com.fs.dev.remote.RemoteShellListener;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChangePasswordData extends BeanData {

	/**
	 * These plain fields sit outside the bean schema. lockflag, loginfailtimes and firstloginflag
	 * are loaded by validateUpdate, the name and email fields by fetchUserinfo or fetchResult, and
	 * the flags below steer update and destroy.
	 */
	private boolean updateflag = false;
	private String synsbaflag = "0";
	private String lockflag = "0";
	private int loginfailtimes = 0;
	private String firstloginflag = "";
	private String email = "";
	private String titlecode = "";
	private String tname = "";
	private String tsurname = "";
	private String ename = "";
	private String esurname = "";
	private String pinTableHtml = "";
	/**
	 * Set by update from the change result and checked by destroy before mailing; it starts false.
	 */
	private boolean ERRORFLAG = false;
	private boolean TRIALUSERFlag = false;
	private boolean INVESTORLUSERFlag = false;
	/**
	 * Holds the tcategory value read by setONEPINACCOUNT; "1" makes getPinTable share one PIN
	 * across all accounts.
	 */
	private String ONEPINACCOUNT = "";
	
	
	/**
	 * Adds one to the failure count that validateUpdate loaded, then reads the user's policy
	 * limit. Example: with a limit of 3 and 2 stored failures the count becomes 3, so the counter
	 * bean is also told to lock. A limit of 0 or less never locks. The counter update runs through
	 * a clone of the global bean that carries its own message and action.
	 */
	public void countPasswordfailtimes(Connection connection) throws Exception{
	  	int failuretimes = ++loginfailtimes;
	  	PolicyData policy = new PolicyData();
		policy.setUserid(this.getUserid());
		policy.retrieve(connection);
		int maxfailure = policy.getMaxloginfailtime();
		CounterBean fsCounterBean = new CounterBean();			
		if(failuretimes >= maxfailure && maxfailure > 0){
			fsCounterBean.setLock("1");
		}
		fsCounterBean.setCounter("1");
		fsCounterBean.setUser(getUserid());
		
		GlobalBean fsHandler = (GlobalBean)global.clone();
		fsHandler.setFsMessage("Count Fail Password");
		fsHandler.setFsAction("update");
		
		fsCounterBean.execute(fsHandler);
	}
	
	/**
	 * Does nothing unless the global variable CHANGEPASSAIX is "true" in any case and both
	 * REMOTE_SCRIPT and REMOTE_HOST are set. REMOTE_HOST is split on commas and spaces. Each host
	 * is logged into as this user with the old password, and the script runs there with the old
	 * and new passwords as quoted arguments. A connection error, or a response without "Change
	 * Password Success", throws at once, so later hosts in the list are skipped.
	 */
	private void execShell() throws Exception {
		
		Object change = GlobalVariable.getVariable("CHANGEPASSAIX");
		
		if(change != null && change.toString().equalsIgnoreCase("true")) {

			String command = null;
			String host = null;
			String user = getUserid();
			String pwd = getOldpassword();
			
			Object scriptObj = GlobalVariable.getVariable("REMOTE_SCRIPT");
			Object hostObj = GlobalVariable.getVariable("REMOTE_HOST");
	
			Trace.debug(this, "remote shell script : " + scriptObj);
	
			if(scriptObj == null || hostObj == null) return;
	
			command = scriptObj.toString();
			StringTokenizer token = new StringTokenizer(hostObj.toString(), ", ");
	
			String response = null;
			
			while(token.hasMoreElements()) {
	
				host = token.nextToken();
				
				Trace.debug(this, "remote connect to : " + host);
				
				RemoteShellInterface remote = RemoteManager.getRemoteShellInterface(host);
	
				remote.addRemoteShellListener(new RemoteShellListener() {
					public void notifyRemote(String text) {
						Trace.debug(this, text);
					}
				});
	
	
				remote.setRemoteUser(user);
				remote.setPassword(pwd);
				remote.setLocalUser(user);
	
				remote.connect();
	
				// Example: with script "chpw", old password abc and new password x'y, the command
				// is chpw 'abc' 'x'\''y'.
				response = remote.execute(command + " " + quoteShellArgument(getOldpassword()) + " " + quoteShellArgument(getUserpassword()));
	
				Trace.debug(this, "Response : [" + response + "]");
	
				remote.disconnect();
	
				if(remote.isError()) {
					throw new Exception(remote.getErrorMessage());
				}
				
				// Only a success response moves on to the next host; any other response text
				// becomes the exception message.
				if(response.indexOf("Change Password Success") >= 0)continue;
			
				throw new Exception(response);
			}
		}
	}
	
	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' (close the quote,
	 * add an escaped quote, reopen), so the shell receives one literal word. A null value becomes
	 * the text "null". Example: it's becomes 'it'\''s'.
	 */
	private static String quoteShellArgument(String value) {
		String text = String.valueOf(value);
		return "'" + text.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Fills userid and userpassword as schema members, but email only into the plain field, which
	 * is the address destroy mails to.
	 */
	public void fetchResult(ResultSet rs) throws SQLException {
	
		super.fetchResult(rs);
	
		setUserid(rs.getString("userid"));
		setUserpassword(rs.getString("userpassword"));
		setEmail(rs.getString("email"));	
	}

	/**
	 * Appends one line with this class and its revision marker to the parent's version text.
	 */
	public String fetchVersion() {
		return super.fetchVersion()+ChangePasswordData.class+"=$Revision: 1.1 $"+"\n";
	}
    
	/**
	* return a field named expiredate
	*@return java.sql.Date
	*/
	public java.sql.Date getExpiredate() {
	    return getDate("expiredate");
	}
	/**
	* return a field named oldpassword
	*@return java.lang.String
	*/
	public java.lang.String getOldpassword() {
	    return getString("oldpassword");
	}
	/**
	* return a field named userid
	*@return java.lang.String
	*/
	public java.lang.String getUserid() {
	    return getString("userid");
	}
	/**
	* return a field named userpassword
	*@return java.lang.String
	*/
	public java.lang.String getUserpassword() {
	    return getString("userpassword");
	}

	/**
	 * Binds the bean to table tuser and declares its schema fields. Each map call links a field to
	 * the form field name that obtain reads back through mapper, so userid comes from "user" and
	 * userpassword from "password".
	 */
	protected void initialize() {

		super.initialize();

		setTable("tuser");
		addSchema("userid",java.sql.Types.VARCHAR);                               
		addSchema("userpassword",java.sql.Types.VARCHAR);
		map("userid","user");                               
		map("userpassword","password");
		addSchema("expiredate",java.sql.Types.DATE);                               
		map("expiredate","expiredate");
		addSchema("oldpassword",java.sql.Types.VARCHAR);                               
		map("oldpassword","oldpassword");
		addSchema("historyflag",java.sql.Types.VARCHAR);                               
		map("historyflag","historyflag");
		addSchema("firstloginflag",java.sql.Types.VARCHAR);                               
		map("firstloginflag","firstloginflag");

	}

	/**
	* Check if a field named historyflag
	*@return boolean
	*/
	public boolean isHistoryflag() {
			return getBoolean("historyflag");
	}

	/**
	 * True once obtain has copied a submitted form, false before that.
	 */
	public boolean isUpdateflag() {
		return updateflag;
	}
	
	/**
	 * Command-line entry for execShell: -u takes the user, -p the old password and -n the new one.
	 * A flag with no following value is skipped, and each value is also scanned as a possible
	 * flag. With no arguments nothing runs, and errors are only printed.
	 */
	public static void main(String[] args) {
		try {
			if(args.length > 0){
				ChangePasswordData cp = new ChangePasswordData(); 
				for(int i = 0, m = args.length;i < m; i++){ 
					String arg = args[i];
					if(arg.equalsIgnoreCase("-u")){
						if(args.length > i + 1){
							cp.setUserid(args[i+1]);
						}
					}else if(arg.equalsIgnoreCase("-p")){
						if(args.length > i + 1){
							cp.setOldpassword(args[i+1]);
						}
					}else if(arg.equalsIgnoreCase("-n")){
						if(args.length > i + 1){
							cp.setUserpassword(args[i+1]);
						}
					}
				}
				cp.execShell();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
	
	/**
	 * A null bean goes straight to the parent. Otherwise each schema field is read from the form
	 * field named by its mapping, and updateflag is set true before the parent's obtain runs.
	 */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {

		if(bean == null) return super.obtain(bean); 

		setUserid(bean.getFieldByName(mapper("userid")).asString());                               
		setUserpassword(bean.getFieldByName(mapper("userpassword")).asString());
		setOldpassword(bean.getFieldByName(mapper("oldpassword")).asString());		
		setExpiredate(bean.getFieldByName(mapper("expiredate")).asDate());
		setHistoryflag(bean.getFieldByName(mapper("historyflag")).asBoolean());		
		setUpdateflag(true);
		setFirstloginflag(bean.getFieldByName(mapper("firstloginflag")).asString());

		return super.obtain(bean);
	}

	/**
	 * Loads the row for the current userid. It returns 1 and fills the bean when a row is found, 0
	 * otherwise, and reads only the first matching row.
	 */
	public int retrieve(Connection connection) throws Exception {
	
		KnSQL sql = new KnSQL(this);
	
		sql.append("select * from " + getTable() + " where ");
		sql.append("userid=?userid ");
		sql.setParameter("userid" ,getUserid());
						
		
		int result = 0;
		ResultSet rs = sql.executeQuery(connection);
		if(rs.next()) {

			result++;
			fetchResult(rs);
		}
		// Closing the statement also releases its result set.
		rs.getStatement().close();
		return result;

	}	
	/**
	* assign a field named expiredate
	*@param newExpiredate java.sql.Date
	*/
	public void setExpiredate(java.sql.Date newExpiredate) {
		setMember("expiredate",newExpiredate);
	}
	/**
	* assign a field named historyflag
	*@param newHistoryflag boolean
	*/
	public void setHistoryflag(boolean newHistoryflag) {
		setMember("historyflag",newHistoryflag);
	}
	/**
	* assign a field named oldpassword
	*@param newOldpassword java.lang.String
	*/
	public void setOldpassword(java.lang.String newOldpassword) {
		setMember("oldpassword",newOldpassword);
	}
	
	public void setUpdateflag(boolean flag) {
		updateflag = flag;
	}
	
	/**
	* assign a field named userid
	*@param newUserid java.lang.String
	*/
	public void setUserid(java.lang.String newUserid) {
		setMember("userid",newUserid);
	}
	/**
	* assign a field named userpassword
	*@param newUserpassword java.lang.String
	*/
	public void setUserpassword(java.lang.String newUserpassword) {
		setMember("userpassword",newUserpassword);
	}
	
	/**
	* assign a field named firstloginflag
	*@param newFirstloginflag java.lang.String
	*/
	public void setFirstloginflag(java.lang.String newFirstloginflag) {
		setMember("firstloginflag",newFirstloginflag);
	}
	
	public java.lang.String getFirstloginflag() {
		return getString("firstloginflag");
	}
	
	/**
	* return a field named email
	*/
	public String getEmail() {
	    return email;
	}
	
	/**
	* assign email 
	*/
	public void setEmail(String _email) {
		email = _email;
	}
	
	/**
	* return a field named tname
	*/
	public String getTname() {
	    return tname;
	}
	
	/**
	* assign tname 
	*/
	public void setTname(String _tname) {
		tname = _tname;
	}
	
	/**
	* return a field named tsurname
	*/
	public String getTsurname() {
	    return tsurname;
	}
	
	/**
	* assign tsurname 
	*/
	public void setTsurname(String _tsurname) {
		tsurname = _tsurname;
	}
	
	/**
	* return a field named titlecode
	*/
	public String getTitlecode() {
	    return titlecode;
	}
	
	/**
	* assign titlecode 
	*/
	public void setTitlecode(String _titlecode) {
		titlecode = _titlecode;
	}
	
	/**
	* return a field named ename
	*/
	public String getEname() {
	    return ename;
	}
	
	/**
	* assign ename 
	*/
	public void setEname(String _ename) {
		ename = _ename;
	}
	
	/**
	* return a field named esurname
	*/
	public String getEsurname() {
	    return esurname;
	}
	
	/**
	* assign esurname 
	*/
	public void setEsurname(String _esurname) {
		esurname = _esurname;
	}
	
	/**
	* method called for get fields on tuserinfo 
	*/
	public void fetchUserinfo(Connection connection) throws Exception {
	
		//build SQL command to retrieve fields from tuserinfo
		KnSQL sql = new KnSQL();
		// Joins tuser and tuserinfo on userid. When no row matches, the name and email fields keep
		// their earlier values.
		sql.append("select titlecode,tname,tsurname,ename,esurname,t.email from tuser as t,tuserinfo as i ");
		sql.append(" where t.userid= i.userid ");
		sql.append("   and t.userid= ?userid ");
		sql.setParameter("userid",getUserid());
		
		ResultSet rs = sql.executeQuery(connection);
		if(rs != null && rs.next()) {  //execute one record
			setTname(rs.getString("tname"));
			setTsurname(rs.getString("tsurname"));
			setTitlecode(rs.getString("titlecode"));
			setEname(rs.getString("ename"));
			setEsurname(rs.getString("esurname"));
			setEmail(rs.getString("email"));
		}
		
		// close resultset
		try {
			// Errors while closing the statement are swallowed, and the result set is still closed
			// in finally.
			java.sql.Statement stm = rs.getStatement();
			if (stm != null) stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
	}
	
	/**
	* method called for get fields on tuseraccprod 
	*/
	public Vector fetchTuseraccprod(Connection connection) throws Exception {

		// Builds one three-element Vector per row: account, trade product id and product name,
		// with null columns turned into "". Only products flagged usepin '1' are included, ordered
		// by account, and rows with a null account are dropped. An empty Vector means the user has
		// no PIN accounts.
		Vector accVec = new Vector();
		//build SQL command to retrieve fields from tuseraccprod
		KnSQL sql = new KnSQL(" select b.account,b.tradeprodid,c.nametradeprod ");
		sql.append("  from tacct as a,tuseraccprod as b,ttradeprod as c ");
		sql.append(" where a.account     = b.account ");
		sql.append("   and b.userid      = ?userid ");
		sql.append("   and b.tradeprodid = c.tradeprodid ");
		sql.append("   and c.usepin      = '1' ");
		sql.append(" order by account ");
		
		sql.setParameter("userid",getUserid());
		
		ResultSet rs = sql.executeQuery(connection);
		while(rs != null && rs.next()) {
			Vector aAccVec = new Vector();
			String account = rs.getString("account");
			aAccVec.addElement((account == null ? "" : account));
			String tradeprodid = rs.getString("tradeprodid");
			aAccVec.addElement((tradeprodid == null ? "" : tradeprodid));
			String nametradeprod = rs.getString("nametradeprod");
			aAccVec.addElement((nametradeprod == null ? "" : nametradeprod));
			if(account != null){
				accVec.addElement(aAccVec);
			}
		}
		
		// close resultset
		try {
			java.sql.Statement stm = rs.getStatement();
			if (stm != null) stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}

		return accVec;
	}

	/**
	* assign pinTableHtml
	*/
	public void setPinTableHtml(String _pinTab) {
	    pinTableHtml = _pinTab;
	}
	
	/**
	* return pinTableHtml
	*/
	public String getPinTableHtml() {
	    return pinTableHtml;
	}
	
	/**
	* generates new PINs for the given accounts, stores them in taccpin
	* and returns them as a single PIN or as an HTML table
	*/
	public String getPinTable(Vector accVec, Connection connection) throws Exception {

		String pinTable = "";
		PinData pinData = new PinData();
		// A null or empty account list returns "".
		if(accVec != null && accVec.size() > 0){
			// One PIN is generated at the first account, using that account's minimum PIN length
			// from PinData. Its encrypted form is stored for every account, and the plain PIN
			// alone is returned.
			if ("1".equals(ONEPINACCOUNT)) {
				String pin = "";
				String pin_enc = "";
				for(int i = 0 ; (accVec != null && i < accVec.size()) ; i++) {
					Vector aAccVec = (Vector) accVec.elementAt(i);
					pinData.setUserid(getUserid());
					String account     = (String) aAccVec.elementAt(0);
					String tradeprodid = (String) aAccVec.elementAt(1);
					pinData.setAccount(account);
					pinData.retrieve(connection);
					int minPinLength = pinData.getMinpinlength();
					Trace.debug("minpinlength ...............###.. ### " + minPinLength);

					// pin_enc keeps its first value on later iterations, so every account is
					// stored with the same PIN.
					if (i == 0) {
						pin = PasswordManager.getPasswordN(minPinLength, 0);
						pin_enc = PasswordManager.getEncryptPassword(pin);
						Trace.debug("pin ..........###...### generated");
						pinTable = pin;
					}
					// update PIN to taccpin
					updateTaccpin(connection, getUserid(), account, pin_enc, tradeprodid);
				}
				Trace.debug("pinTable ##### .... ####### built");
			}else{ 
				// Each account gets its own PIN of its own minimum length, and the plain PINs are
				// returned in an HTML table. Example: accounts A1 and A2 give a header row plus
				// the rows A1/pin1 and A2/pin2.
				pinTable = "<table id='pinTab' style='border:1px solid black' align='center' width='400px'>";
				pinTable += "<tr><td>Account</td><td>PIN</td></tr>";
				for(int i = 0 ; (accVec != null && i < accVec.size()) ; i++) {
					Vector aAccVec = (Vector)accVec.elementAt(i);
					pinData.setUserid(getUserid());
					String account     = (String)aAccVec.elementAt(0);
					String tradeprodid = (String)aAccVec.elementAt(1);
					pinData.setAccount(account);
					pinData.retrieve(connection);
					int minPinLength = pinData.getMinpinlength();
					Trace.debug("minpinlength ...............###.. ### " + minPinLength);
					String pin = PasswordManager.getPasswordN(minPinLength, 0); 
					String pin_enc = PasswordManager.getEncryptPassword(pin);
					Trace.debug("pin ..........###...### generated");
					//update PIN to taccpin
					updateTaccpin(connection,getUserid(), account, pin_enc, tradeprodid);
					pinTable += "<tr><td width='200px'>"+account+"</td><td width='200px'>"+pin+"</td></tr>";
				}
				pinTable += "</table>";
				Trace.debug("pinTable ##### .... ####### built");
			}
		}
		return pinTable;
	}
	
	/**
	 * Changes the password using the form's old and new values, the logon date from the global
	 * bean and the history flag. A null result gives 0. A result of "false" counts a failure for
	 * errno -3002 or -3020, then throws a BeanException built from the result table. Any other
	 * result returns 1 after storing the new expiry date and, on first login, the PIN table.
	 */
	public int update(Connection connection,Connection centerConnection,Connection globalConnection,Map transientVar) throws Exception {
		Trace.debug("\n\n================update ChangePassword====================\n\n");
		
	    BeanUtility util = new BeanUtility(this);
		PasswordLibrary plib = new PasswordLibrary(this);
		
		java.sql.Date logondate = util.parseSQLDate(global.getFsDate());
     	
		Hashtable hat = plib.changePassword(connection,getUserid(),getOldpassword(),getUserpassword(),logondate,isHistoryflag());
		
		Trace.debug("hat #####################  22  " + hat);
		
		if(hat != null){
			String result = (String)hat.get("result");
			// ERRORFLAG is set before the branch, so destroy sees the outcome even when update
			// throws.
			ERRORFLAG = result.equalsIgnoreCase("false");
			if("false".equalsIgnoreCase(result)){
				Trace.debug("have error #######################");
				if("-3002".equals((String)hat.get("errno")) || "-3020".equals((String)hat.get("errno"))){
					countPasswordfailtimes(connection);
				}
				throw BeanException.createException("update",hat);
			}else{
				setExpiredate((java.sql.Date)hat.get("newpwdexpiredate"));
				// Accounts are fetched on every success, but PINs are generated only when
				// firstloginflag, loaded by validateUpdate, is "1".
				Vector accVec = fetchTuseraccprod(connection);
				
				if(firstloginflag!=null && firstloginflag.equals("1")){
					setPinTableHtml(getPinTable(accVec,connection));
				}
				Trace.debug("\n\n\n=== getPinTableHtml() length = "+getPinTableHtml().length());
			}
			return 1;
						
		}else{
			return 0;
		}
		
		
		
		
	}

	/**
	 * Rejects a blank userid with error -2008, then loads the user's lock flag, failure count and
	 * first-login flag from tuser and profile fields from tuserinfo. A missing row leaves the
	 * defaults in place. A locked user is refused with 5005 unless synsbaflag is "1" or "Y".
	 * Finally it reads the one-PIN setting from the center connection and the group flags that
	 * update and destroy rely on.
	 */
	public boolean validateUpdate(java.sql.Connection connection, java.sql.Connection centerConnection,java.sql.Connection globalConnection, java.util.Map req) throws Exception {
	    
	    Trace.debug("validate update @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		
		if(getUserid()==null || getUserid().trim().equals(""))
			throw new SQLException("Userid is unspecified", "userid", -2008);
			
			
		KnSQL sql = new KnSQL(this);
		sql.append("select lockflag,loginfailtimes,firstloginflag from " + getTable() + " where ");
		sql.append("userid=?userid ");
		sql.setParameter("userid", getUserid());
		
	
		ResultSet rs = sql.executeQuery(connection);
		if(rs.next()){
			lockflag = rs.getString("lockflag");
			loginfailtimes = rs.getInt("loginfailtimes");
			firstloginflag = rs.getString("firstloginflag");
			Trace.debug("\n\n\n=== firstloginflag = "+firstloginflag);
			
			//get user infomation
			fetchUserinfo(connection);
			
		}
		rs.getStatement().close();
		
		boolean sync = (synsbaflag != null && ( synsbaflag.equals("1") || synsbaflag.equalsIgnoreCase("Y") ));
		if(!sync && "1".equals(lockflag)){
			throw new BeanException("validateUpdate",5005);
		}
		
		setONEPINACCOUNT(centerConnection);
		checkTRAILUSER(connection,getUserid());
		checkINVESTORLUSER(connection,getUserid());
		
		return true;
	}
	
	/**
	 * Stores the encrypted PIN on the taccpin rows matching the account and trade product. It
	 * always returns true, and a database error is thrown to the caller.
	 */
	private boolean updateTaccpin(java.sql.Connection connection,
		 		                  String userid,
					    		  String account,
					    		  String pin,
					    		  String tradeprodid)throws Exception{

		
		//update the PIN of a record in TACCPIN
		KnSQL sql = new KnSQL ("update taccpin ");
		sql.append("   set    pin      = ?pin "); 
		sql.append(" where account     = ?account ");
		sql.append("   and tradeprodid = ?tradeprodid ");
		
		sql.setParameter("pin", pin);
		sql.setParameter("account", account);
		sql.setParameter("tradeprodid", tradeprodid);
		
		sql.executeUpdate(connection);

		return true;
	}
	/**
	 * Sets TRIALUSERFlag when the user's first tusergrp row has group TRIALUSER. Only that first
	 * row is examined, and the flag is never cleared here.
	 */
	private void checkTRAILUSER(Connection connection, String userid) throws Exception {
		Trace.debug("===================checkTRAILUSER==================");
		Trace.debug("userid=============================="+userid);
		KnSQL sql = new KnSQL();
		sql.append("select * from tusergrp where userid=?userid ");
		sql.setParameter("userid",userid);	
		ResultSet rs = sql.executeQuery(connection);
		if(rs != null && rs.next()) {
			if(rs.getString("groupname").equals("TRIALUSER")){
				TRIALUSERFlag = true;
			}
		}
		
		// close resultset
		try {
			java.sql.Statement stm = rs.getStatement();
			if (stm != null) stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
	}
	
	/**
	 * Sets INVESTORLUSERFlag, which gates the PIN mail in destroy, when the first tusergrp row for
	 * the user has group INVESTOR.
	 */
	private void checkINVESTORLUSER(Connection connection, String userid) throws Exception {
		Trace.debug("===================checkINVESTORLUSER==================");
		Trace.debug("userid=============================="+userid);
		KnSQL sql = new KnSQL();
		sql.append("select * from tusergrp where userid=?userid ");
		sql.setParameter("userid",userid);	
		ResultSet rs = sql.executeQuery(connection);
		if(rs != null && rs.next()) {
			Trace.debug("groupname=============================="+rs.getString("groupname"));
			if(rs.getString("groupname").equals("INVESTOR")){
				INVESTORLUSERFlag = true;
			}
		}
		
		// close resultset
		try {
			java.sql.Statement stm = rs.getStatement();
			if (stm != null) stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
	}
	
	/**
	 * Reads colval for category WEBTRADE and column ONEPINACCOUNT from tcategory through the
	 * center connection. With no row, the field keeps its value, which starts as "".
	 */
	private void setONEPINACCOUNT(Connection centerconnection) throws Exception{
	    //build SQL command to retrieve fields from tcategory
		KnSQL sql = new KnSQL();
		sql.append("select colval from tcategory ");
		sql.append(" where category = ?category and colname = ?colname   ");
		sql.setParameter("category","WEBTRADE");
		sql.setParameter("colname","ONEPINACCOUNT");	
		ResultSet rs = sql.executeQuery(centerconnection);
		if(rs != null && rs.next())  //execute one record
			ONEPINACCOUNT = rs.getString("colval");
		Trace.debug("===================setONEPINACCOUNT=================="+ONEPINACCOUNT);	
		// close resultset
		try {
			java.sql.Statement stm = rs.getStatement();
			if (stm != null) stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}	
	}
	/**
	 * After the parent's destroy, mails the PIN table when the user is on first login, update did
	 * not fail, and the user is in the INVESTOR group. The mail goes to the loaded email address
	 * under program SAFE002, event UPDATE.
	 */
	public void destroy(int mode) throws Exception {
		super.destroy(mode);
		Trace.debug("\n\n\n\n");
		Trace.debug("=== getFirstloginflag() = "+getFirstloginflag());
		Trace.debug("=== ERRORFLAG = "+ERRORFLAG);
		Trace.debug("=== firstloginflag = "+firstloginflag);
		Trace.debug("=== getPinTableHtml length = "+(getPinTableHtml() == null ? 0 : getPinTableHtml().length()));
		Trace.debug("=== INVESTORLUSERFlag = "+INVESTORLUSERFlag);
		if(firstloginflag != null && firstloginflag.equals("1") && !ERRORFLAG && INVESTORLUSERFlag){
		
             Hashtable mailHash = new Hashtable();
             
             // It's event conditional , send email when UPDATE pin success
             mailHash.put("programid","SAFE002");
             mailHash.put("event","UPDATE");
             mailHash.put("userid","ALL");
             
             
             mailHash.put("mailto",getEmail());
             mailHash.put("TEXTNAME",getTname());
             mailHash.put("TEXTSURNAME",getTsurname());
             // The PIN table is passed twice through preserveXML, under TEXTPIN and TEXT3, next to
             // the names and the userid as TEXT1, TEXT2 and TEXT4.
             mailHash.put("TEXTPIN", BeanUtility.preserveXML(getPinTableHtml()));
             
             mailHash.put("TEXT1",getTname());
             mailHash.put("TEXT2",getTsurname());
             mailHash.put("TEXT3",BeanUtility.preserveXML(getPinTableHtml()));
             mailHash.put("TEXT4",getUserid());
             
             MailUtility.sendMailtoIM(global,mailHash);
             Trace.debug("\n\n\n=== Have already send email");
         }
	}
}
