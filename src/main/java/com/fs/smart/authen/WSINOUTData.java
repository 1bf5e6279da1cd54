package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

/**
 * Row bean for the wsinout table, one row per session key. A row counts as active while delflag is
 * '0'; logging out sets it to '1' and stamps logouttime instead of deleting the row.
 */
public class WSINOUTData extends BeanData {
	private String ChkNotNull(String inStr){
		return (inStr==null ? "" : inStr);
	}	
	protected void initialize() {
		super.initialize();
		setTable("wsinout");
		addSchema("userid", java.sql.Types.CHAR);
		addSchema("sesskey", java.sql.Types.CHAR);
		// The accessor is declared with a different type code from the other text columns. It is
		// written through stringToBytes and read back through bytesToString.
		addSchema("accessor", java.sql.Types.LONGVARCHAR);
		addSchema("logintime", java.sql.Types.TIMESTAMP);
		addSchema("logouttime", java.sql.Types.TIMESTAMP);
		addSchema("delflag", java.sql.Types.CHAR);
		addSchema("clientip", java.sql.Types.CHAR);
		addSchema("username", java.sql.Types.CHAR);
		// Each field maps to a bean field of the same name. obtain() reads through these mappings,
		// so renaming one here changes which source field obtain() copies.
		map("userid", "userid");
		map("sesskey", "sesskey");
		map("accessor", "accessor");
		map("logintime", "logintime");
		map("logouttime", "logouttime");
		map("delflag", "delflag");
		map("clientip", "clientip");
		map("username", "username");
	}

	public int collect(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		// Clears earlier children first, so the returned count and the list always agree.
		removeAlls();
		ExecuteStatement estm = createQueryForCollect(schema);
		// Only delflag filters the query. A null delflag binds null, and "a.delflag = null"
		// matches no rows.
		estm.setParameter("delflag", getDelflag());
		int result = 0;
		ResultSet rs = estm.executeQuery(schema);
		while (rs.next()) {
			result ++;
			WSINOUTData theData = new WSINOUTData();
			theData.fetchResult(rs);
			add(theData);
		}

		// Closing the statement can fail without stopping the method, but the result set is always
		// closed. If the loop throws, neither is closed.
		try {
		    Statement stm = rs.getStatement();
		    if (stm != null) {
				stm.close();
		    }
		}
		catch (Throwable t) {
		}
		finally {
		    rs.close();
		}
		return result;
	}
	/**
	* Return a ready <code>statement</code> to Collect an ArrayList of <code>
	*wsinoutData</code>.
	* @param schema  java.sql.Connection.
	* @exception java.lang.Exception
	* @return com.fs.bean.misc.ExecuteStatement
	**/
	public ExecuteStatement createQueryForCollect(Connection schema) throws Exception {
		KnSQL sQL = new KnSQL();
		sQL.append("select a.*, b.username \n");
		// A left join keeps session rows whose userid has no tuser row. For those rows username
		// comes back null.
		sQL.append("  from wsinout a left  join tuser b on b.userid = a.userid \n");
		sQL.append(" where a.delflag = ?delflag \n");
		return sQL;
	}
	/**
	* Return a ready <code>statement</code> to Delete a record
	*
	* @param schema  java.sql.Connection
	* @exception java.lang.Exception if an SQL error occours
	* @return com.fs.bean.misc.ExecuteStatement
	**/
	public ExecuteStatement createQueryForDelete(Connection schema)
	    throws Exception {
		KnSQL sQL = new KnSQL();
		sQL.append("update " + getTable() + " \n");
		// This is a soft delete: the row is kept and marked closed. The "delflag = '0'" condition
		// means a session that is already closed is not updated again, so its first logouttime
		// stays.
		sQL.append("   set logouttime = ?logouttime, \n");
		sQL.append("       delflag = '1' \n");
		sQL.append(" where sesskey = ?sesskey \n");
		sQL.append("   and delflag = '0' \n");
		return sQL;
	}
	/**
	* Return a ready <code>statement</code> to Insert a record
	*
	* @param schema  java.sql.Connection
	* @exception java.lang.Exception if an SQL error occours
	* @return com.fs.bean.misc.ExecuteStatement
	**/
	public ExecuteStatement createQueryForInsert(Connection schema)
	    throws Exception {
		KnSQL sQL = new KnSQL();
		sQL.append("insert into " + getTable() + "(");
		sQL.append("userid");
		sQL.append(",");
		sQL.append("sesskey");
		sQL.append(",");
		sQL.append("accessor");
		sQL.append(",");
		sQL.append("logintime");
		sQL.append(",");
		sQL.append("logouttime");
		sQL.append(",");
		sQL.append("delflag");
		sQL.append(",");
		sQL.append("clientip");
		sQL.append(") ");
		// username is left out because it comes from tuser through the join and is not a wsinout
		// column.
		sQL.append("values(?userid,?sesskey,?accessor,?logintime,?logouttime,?delflag,?clientip) ");
		return sQL;
	}
	/**
	* Return a ready <code>statement</code> to Retrieve a record
	*
	* @param schema  java.sql.Connection
	* @exception java.lang.Exception if an SQL error occours
	* @return com.fs.bean.misc.ExecuteStatement
	**/
	public ExecuteStatement createQueryForRetrieve(Connection schema)
	    throws Exception {
		KnSQL sQL = new KnSQL();
		sQL.append("select a.*, b.username \n");
		sQL.append("  from wsinout a left  join tuser b on b.userid = a.userid \n");
		sQL.append(" where a.sesskey = ?sesskey \n");
		sQL.append("   and a.delflag = ?delflag \n");
		return sQL;
	}
	public int delete(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		// The key fields are set before the statement is built, matching retrieve() and update().
		setKeyField("sesskey");
		setKeyField("delflag");
		ExecuteStatement estm = createQueryForDelete(schema);
	     // The logout time is the application server's clock when delete runs. Any logouttime set
	     // by the caller is overwritten.
	     setLogouttime(new Timestamp(System.currentTimeMillis()));
		estm.setParameter("sesskey", getSesskey());
		// Returns the number of rows updated. It is 0 when the session key is unknown or already
		// closed, and no error is raised.
		estm.setParameter("logouttime", getLogouttime());
		return estm.executeUpdate(schema);
	}
	public void fetchResult(ResultSet result) throws SQLException {
		super.fetchResult(result);
		setUserid(result.getString("userid"));
		setSesskey(result.getString("sesskey"));
		// The accessor column is read as bytes and turned back into a String, the reverse of the
		// stringToBytes call in insert().
		setAccessor(bytesToString(result, "accessor"));
		setLogintime(result.getTimestamp("logintime"));
		setLogouttime(result.getTimestamp("logouttime"));
		setDelflag(result.getString("delflag"));
		setClientip(result.getString("clientip"));
		// Needs a username column in the result set. createQueryForCollect, createQueryForRetrieve
		// and retrieveByUsername all supply one.
		setUsername(result.getString("username"));
	}
	public String fetchVersion() {
		return super.fetchVersion() +
		    WSINOUTData.class +
		    "=$Revision: 1.0 $\n";
	}
	/**
	* Returns the <em>accessor</em>.
	*
	* @return java.lang.String
	**/
	public String getAccessor() {
		return getString("accessor");
	}
	/**
	* Returns the clientip.
	*
	* @return java.lang.String
	**/
	public String getClientip() {
		return getString("clientip");
	}
	/**
	* Returns the delflag.
	*
	* @return java.lang.String
	**/
	public String getDelflag() {
		return getString("delflag");
	}
	/**
	* Returns the <em>logintime</em>.
	*
	* @return java.sql.Timestamp
	**/
	public Timestamp getLogintime() {
		return getTimestamp("logintime");
	}
	/**
	* Returns the <em>logouttime</em>.
	*
	* @return java.sql.Timestamp
	**/
	public Timestamp getLogouttime() {
		return getTimestamp("logouttime");
	}
	/**
	* Returns the sesskey.
	*
	* @return java.lang.String
	**/
	public String getSesskey() {
		return getString("sesskey");
	}
	/**
	* Returns the userid.
	*
	* @return java.lang.String
	**/
	public String getUserid() {
		return getString("userid");
	}
	public String getUsername() {
		return getString("username");
	}
	public int insert(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		ExecuteStatement estm = createQueryForInsert(schema);
	      // The login time is always the server clock at insert. A logintime set by the caller is
	      // ignored.
	      setLogintime(new Timestamp(System.currentTimeMillis()));
		estm.setParameter("userid", getUserid());
		estm.setParameter("sesskey", getSesskey());
		// Stored as bytes, which fits the accessor schema type.
		estm.setParameter("accessor", stringToBytes(getAccessor()));
		estm.setParameter("logintime", getLogintime());
		// logouttime is bound as given. For a new session it is usually null until delete() or
		// kickUser() stamps it.
		estm.setParameter("logouttime", getLogouttime());
		estm.setParameter("delflag", getDelflag());
		estm.setParameter("clientip", getClientip());
		return estm.executeUpdate(schema);
	}
    /**
     * Closes every active session of one user. When a username is given, the userid is looked up
     * from it and replaces any userid already set. A lookup that finds nothing returns its counter
     * (0 or less) without updating anything.
     */
    public int kickUser(Connection schema, Connection domain, Connection console, Map transients)
                                                                    throws Exception{
        //因為host在WEBTRADE.tuser , 用 簡單 的 username 來回傳他的 userid
        if(getUsername()!=null &&  getUsername().trim().length()>0 ){
            StatementData sd = new StatementData();
            sd.setUsername(getUsername());
            int counter = sd.gatherUser(schema , domain,console,transients );
            if(counter <= 0)
            return counter;
            
            setUserid(sd.getUserid());
        }
        
		KnSQL sQL = new KnSQL();
		sQL.append("update " + getTable() + " \n");
		sQL.append("   set logouttime = ?logouttime, \n");
		sQL.append("       delflag = '1' \n");
		sQL.append(" where userid = ?userid \n");
		// Every open session of the user is closed, not just one session key.
		sQL.append("   and delflag = '0' \n");
		ExecuteStatement estm = sQL;
		setLogouttime(new Timestamp(System.currentTimeMillis())); 
		estm.setParameter("logouttime", getLogouttime());  
		estm.setParameter("userid", getUserid()); 
        
		// Zero rows updated means the user had no active session, so the method reports an error
		// instead of returning 0.
		int result = estm.executeUpdate(schema);
		
        // nothing updated means no one is signed in, so the caller must know the kick failed
        
        if(result<=0){             
            Hashtable h = new Hashtable();
            h.put("result", "false");
            h.put("msg", "UserId not found in System");
            h.put("errno", "9999");
          
        	throw BeanException.createException("WSINOUTData.kickUser", h);	        
        }
        else
        return result;
	}
	
	/**
	* Copies the members from the given bean through the field mapping.
	**/
	public boolean obtain(BeanSchemaInterface bean) throws Exception {
	    // A null bean skips the field copies and goes straight to the superclass.
	    if(bean == null)
	 		return super .obtain(bean);
		// Every mapped field must exist on the source bean, or the chained
		// asString()/asTimestamp() call fails on the missing field.
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setSesskey(bean.getFieldByName(mapper("sesskey")).asString());
		setAccessor(bean.getFieldByName(mapper("accessor")).asString());
		setLogintime(bean.getFieldByName(mapper("logintime")).asTimestamp());
		setLogouttime(bean.getFieldByName(mapper("logouttime")).asTimestamp());
		setDelflag(bean.getFieldByName(mapper("delflag")).asString());
		setClientip(bean.getFieldByName(mapper("clientip")).asString());
		setUsername(bean.getFieldByName(mapper("username")).asString());

		return super .obtain(bean);
	}
	
	/**
	 * Sends custom actions to their handlers. An unknown fsAction does nothing and returns 0.
	 */
	public int process(Connection schema, Connection domain, Connection console, Map transients,
						String fsAction) throws Exception {
		int result =0;
		Trace.info("#### Process("+fsAction+")");
		
		if( "validateUser".equals(fsAction) ){
		    result = validateUser(schema, domain, console, transients);
		}else if( "kickUser".equals(fsAction) ){
		    result = kickUser(schema, domain, console, transients);			    
		}else if( "updIpClient".equals(fsAction) ){
		    result = updateClientAddress(schema, domain, console, transients);
		}else if( "retrieveByUsername".equals(fsAction) ){
				result = retrieveByUsername(schema, domain, console, transients);
	    }
		Trace.info("#### Process result("+result+")");
		return result;
	}
	/**
	* Returns a single value <br>
	* Used to simplify additional operations required in sub-class.<br>
	* The programmer will define the key value of the information that will be
	* searched for. The procedure of searching needs to have a specified where
	* clause preset here.<br>   
	* return value will be int.<br> 
	* usally use to retrieve a single value indicated by where clause.
	*
	* @param schema    java.sql.Connection
	* @param domain,console java.sql.Connection
	* @param transients transient variables
	*/
	public int retrieve(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		// Finds the session by key and delflag. Only the first matching row is loaded.
		setKeyField("sesskey");
		setKeyField("delflag");
		
		Trace.debug("\n\n=========================WSINPOUT retrieve==========================");	    
		ExecuteStatement estm = createQueryForRetrieve(schema);
		estm.setParameter("sesskey", getSesskey());
		estm.setParameter("delflag", getDelflag());
		int result = 0;
		ResultSet rs = estm.executeQuery(schema);
			
		if (rs.next()) {
			result++;
			fetchResult(rs);
		}
		
		// A miss closes the statement and its result set, then throws.
		if (result <= 0) {
			rs.getStatement().close();
			Hashtable h=new Hashtable();
			h.put("result", "false");
			h.put("msg", "Accessor not found");
			h.put("errno", "9999");
			throw BeanException.createException("WSINOUTData", h);
		}

		try {
		    Statement stm = rs.getStatement();
		    if (stm != null) {
				stm.close();
		    }
		}
		catch (Throwable t) {
		}
		finally {
		    rs.close();
		}
		return result;
	}
	/**
	* Saves the new <em>accessor</em>.
	*
	* @param accessor java.lang.String
	**/
	public void setAccessor(String accessor) {
		setMember("accessor", accessor);
	}
	/**
	* Saves the new clientip.
	*
	* @param clientip java.lang.String
	**/
	public void setClientip(String clientip) {
		setMember("clientip", clientip);
	}
	/**
	* Saves the new delflag.
	*
	* @param delflag java.lang.String
	**/
	public void setDelflag(String delflag) {
		setMember("delflag", delflag);
	}
	/**
	* Saves the new <em>logintime</em>.
	*
	* @param logintime java.sql.Timestamp
	**/
	public void setLogintime(Timestamp logintime) {
		setMember("logintime", logintime);
	}
	/**
	* Saves the new <em>logouttime</em>.
	*
	* @param logouttime java.sql.Timestamp
	**/
	public void setLogouttime(Timestamp logouttime) {
		setMember("logouttime", logouttime);
	}
	/**
	* Saves the new sesskey.
	*
	* @param sesskey java.lang.String
	**/
	public void setSesskey(String sesskey) {
		setMember("sesskey", sesskey);
	}
	/**
	* Saves the new userid.
	*
	* @param userid java.lang.String
	**/
	public void setUserid(String userid) {
		setMember("userid", userid);
	}
	public void setUsername(String username) {
		setMember("username", username);
	}
	/**
	 * createQueryForUpdate is inherited. The parameters bound here must match the names that query
	 * uses.
	 */
	public int update(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		setKeyField("sesskey");
		setKeyField("delflag");
		ExecuteStatement estm = createQueryForUpdate(schema);
		estm.setParameter("userid", getUserid());
		estm.setParameter("accessor", stringToBytes(getAccessor()));
		estm.setParameter("logintime", getLogintime());
		estm.setParameter("logouttime", getLogouttime());
		estm.setParameter("sesskey", getSesskey());
		estm.setParameter("delflag", getDelflag());
		return estm.executeUpdate(schema);
	}

    /**
     * Updates the client IP of an active session only. Closed sessions are left as they are.
     */
    public int updateClientAddress(Connection schema, Connection domain, Connection console, Map map) throws Exception{
        KnSQL sql = new KnSQL();
		sql.append("update " + getTable() + " \n");
		sql.append("   set clientip = ?clientip \n");
		sql.append(" where sesskey = ?sesskey \n");
		sql.append("   and delflag = '0' \n");
		ExecuteStatement estm = sql;
		estm.setParameter("clientip", getClientip());
		estm.setParameter("sesskey", getSesskey()); 
		return estm.executeUpdate(schema);
    }
	/**
	* 增 加 對 於 刪除 一個 記錄的 可 行性
	**/
	public boolean validateDelete(Connection schema, Connection domain,
	    Connection console, Map transients) throws Exception {
		return true;
	}
	public boolean validateInsert(Connection schema, Connection domain,
	    Connection console, Map transients) throws Exception {
		// Both the session key and the delete flag are required; blank or whitespace-only values
		// are rejected with code -2008.
		if (getSesskey() == null || getSesskey().trim().equals("")) {
			throw new SQLException("Sesskey is unspecified", "sesskey", -2008);
		}
		if (getDelflag() == null || getDelflag().trim().equals("")) {
			throw new SQLException("Delflag is unspecified", "delflag", -2008);
		}
		return true;
	}
	/**
	* 增 加 對 於 更新 一 筆 資料 的 可 行性
	* @param schema   java.sql.Connection
	* @param domain,console  java.sql.Connection
	* @param transients  transient variables
	* @return boolean
	* @exception java.lang.Exception if an SQL error occours
	**/
	public boolean validateUpdate(Connection schema, Connection domain,
	    Connection console, Map transients) throws Exception {
		return true;
	}
	/**
	 * Checks for a second login. Any active row for the userid is a conflict. The conflict is put
	 * into transients and thrown, and it carries the existing client IP in "args" (empty string if
	 * null).
	 */
	public int validateUser(Connection schema, Connection domain, Connection console, Map transients)
																throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("select * \n");
		sql.append("  from " + getTable() + " \n");
		sql.append(" where userid = ?userid \n");
		sql.append("   and delflag = ?delflag \n");
		
		ExecuteStatement estm = sql;
		estm.setParameter("userid", getUserid());
		estm.setParameter("delflag", getDelflag());
		
		int result = 0;
		
		ResultSet rs = estm.executeQuery(schema);
		if (rs.next()) {
			result++;
	      	Hashtable h = new Hashtable();
	  	  	h.put("result", "false");
	  	  	h.put("msg", "This UserId has already signed");	  	  	
		    h.put("errno", "9999");
		    // return clientip for wt
		    h.put("args", ChkNotNull(rs.getString("clientip")));
		    
		    if(transients!=null)
		    transients.putAll(h);
	        rs.getStatement().close();
	        throw BeanException.createException("WSINOUTData.validateUser", h);
		    
		}

		try {
		    Statement stm = rs.getStatement();
		    if (stm != null) {
				stm.close();
		    }
		}
		catch (Throwable t) {
		}
		finally {
		    rs.close();
		}
		// Reaching this line means no active session was found, so it always returns 0.
		return result;		
	}
	public int retrieveByUsername(Connection schema, Connection domain, Connection console,
	    Map transients) throws Exception {
		Trace.debug("\n\n=========================WSINPOUT retrieveByUsername==========================");
		KnSQL sql = new KnSQL();
		sql.append(" select * from " + getTable() + " a,tuser b  \n");	    
		sql.append("   where a.userid = b.userid \n");
		sql.append(" and b.username = ?username \n");
		// Binds delflag to '0' no matter what the bean's delflag is, so only active sessions are
		// searched.
		sql.append("   and delflag = ?delflag \n");
        // Ordering by logintime descending makes the single fetched row the newest active session.
        sql.append("   order by logintime desc \n");

		sql.setParameter("delflag", "0");
		sql.setParameter("username", getUsername());
		int result = 0;
		ResultSet rs = sql.executeQuery(schema);
		if (rs.next()) {
			result++;
			fetchResult(rs);
		}
		// As in retrieve(), a miss closes the statement and its result set, then throws.
		if (result <= 0) {
			rs.getStatement().close();
			Hashtable h = new Hashtable();
			h.put("result", "false");
			h.put("msg", "Accessor not found");
			h.put("errno", "9999");
			throw BeanException.createException("WSINOUTData", h);
		}

		try {
		    Statement stm = rs.getStatement();
		    if (stm != null) {
				stm.close();
		    }
		}
		catch (Throwable t) {
		}
		finally {
		    rs.close();
		}
		return result;
	}
}
