/*
 * Loads the password policy that applies to one user, either from a shared in-memory cache or
 * straight from the tppwd table. Policy values live as named members on the bean, filled by
 * fetchResult from a result row or by obtain from a schema bean, and read back through the public
 * getters. Most setters are private, so only these two paths can fill the policy values. retrieve
 * looks for the user's own policy first, then the policy of the user's group, then the DEFAULT
 * row, and with caching on it uses the Cacher maps in place of a query.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Type : Bean Data.
 * Password policy data mapped to table tppwd.
 */      
public class PolicyData extends BeanData {

  /**
   * Copies every policy column of the current row into members. caching is not a column, so
   * whatever the caller set for it stays as it was.
   */
  public void fetchResult(ResultSet rs) throws SQLException {
     super.fetchResult(rs);
     setUserid(rs.getString("userid"));
     setGroupflag(rs.getString("groupflag"));
     setMaxloginfailtime(rs.getInt("maxloginfailtime"));
     setPwdexpireday(rs.getInt("pwdexpireday"));
     setAlertbeforeexpire(rs.getInt("alertbeforeexpire"));
     setTimenotusedoldpwd(rs.getInt("timenotusedoldpwd"));
     setNotloginafterday(rs.getInt("notloginafterday"));    
     setNotchgpwduntilday(rs.getInt("notchgpwduntilday"));
     setCheckreservepwd(rs.getString("checkreservepwd"));
     setCheckdictpwd(rs.getString("checkdictpwd"));
     setMinpwdlength(rs.getInt("minpwdlength"));
     setMaxpwdlength(rs.getInt("maxpwdlength"));
     setAlphainpwd(rs.getInt("alphainpwd"));
     setDigitinpwd(rs.getInt("digitinpwd"));
     setOtherinpwd(rs.getInt("otherinpwd"));
     setMaxsamechar(rs.getInt("maxsamechar"));
     setMindiffchar(rs.getInt("mindiffchar"));
     setMaxarrangechar(rs.getInt("maxarrangechar"));
  }
/**
 * Returns the computer readable fetchVersion.
 * @return java.lang.String
 */

public String fetchVersion() {
		// Adds this class and its revision to the version text of the superclass chain.
		return super.fetchVersion() + 
			PolicyData.class + "=" + 
			"$Revision: 1.0 $\n";
}
/** 
 * Initialization.
 */

protected void initialize () {	
   super.initialize();
   // retrieve builds its SQL from getTable, so that query depends on this table name.
   setTable("tppwd");	
}
  public String getUserid() {
     return getString("userid");
  }
  public void setUserid(String newUserid) {
     setMember("userid",newUserid);
  }
  /**
   * Set by the caller, never by fetchResult or obtain; isCaching reads it to choose between the
   * cache and the database.
   */
  public String getCaching() {
     return getString("caching");
  }
  public void setCaching(String caching) {
     setMember("caching",caching);
  }
  public String getGroupflag() {
     return getString("groupflag");
  }
  private void setGroupflag(String newGroupflag) {
     setMember("groupflag",newGroupflag);
  }
  public int getMaxloginfailtime() {
     return getInt("maxloginfailtime");
  }
  private void setMaxloginfailtime(int newMaxloginfailtime) {
     setMember("maxloginfailtime",newMaxloginfailtime);
  }
  public int getPwdexpireday() {
     return getInt("pwdexpireday");
  }
  private void setPwdexpireday(int newPwdexpireday) {
     setMember("pwdexpireday",newPwdexpireday);
  }
  public int getAlertbeforeexpire() {
     return getInt("alertbeforeexpire");
  }
  private void setAlertbeforeexpire(int newAlertbeforeexpire) {
     setMember("alertbeforeexpire",newAlertbeforeexpire);
  }
  public int getTimenotusedoldpwd() {
     return getInt("timenotusedoldpwd");
  }
  private void setTimenotusedoldpwd(int newTimenotusedoldpwd) {
     setMember("timenotusedoldpwd",newTimenotusedoldpwd);
  }
  public int getNotloginafterday() {
     return getInt("notloginafterday");
  }
  private void setNotloginafterday(int newNotloginafterday) {
     setMember("notloginafterday",newNotloginafterday);
  }
  public int getNotchgpwduntilday() {
     return getInt("notchgpwduntilday");
  }
  private void setNotchgpwduntilday(int newNotchgpwduntilday) {
     setMember("notchgpwduntilday",newNotchgpwduntilday);
  }
  public String getCheckreservepwd() {
     return getString("checkreservepwd");
  }
  private void setCheckreservepwd(String newCheckreservepwd) {
     setMember("checkreservepwd",newCheckreservepwd);
  }
  public String getCheckdictpwd() {
     return getString("checkdictpwd");
  }
  private void setCheckdictpwd(String newCheckdictpwd) {
     setMember("checkdictpwd",newCheckdictpwd);
  }
  public int getMinpwdlength() {
     return getInt("minpwdlength");
  }
  private void setMinpwdlength(int newMinpwdlength) {
     setMember("minpwdlength",newMinpwdlength);
  }
  public int getMaxpwdlength() {
     return getInt("maxpwdlength");
  }
  private void setMaxpwdlength(int newMaxpwdlength) {
     setMember("maxpwdlength",newMaxpwdlength);
  }
  public int getAlphainpwd() {
     return getInt("alphainpwd");
  }
  private void setAlphainpwd(int newAlphainpwd) {
     setMember("alphainpwd",newAlphainpwd);
  }
  public int getDigitinpwd() {
     return getInt("digitinpwd");
  }
  private void setDigitinpwd(int newDigitinpwd) {
     setMember("digitinpwd",newDigitinpwd);
  }
  public int getOtherinpwd() {
     return getInt("otherinpwd");
  }
  private void setOtherinpwd(int newOtherinpwd) {
     setMember("otherinpwd",newOtherinpwd);
  }
  public int getMaxsamechar() {
     return getInt("maxsamechar");
  }
  private void setMaxsamechar(int newMaxsamechar) {
     setMember("maxsamechar",newMaxsamechar);
  }
  public int getMindiffchar() {
     return getInt("mindiffchar");
  }
  private void setMindiffchar(int newMindiffchar) {
     setMember("mindiffchar",newMindiffchar);
  }
  public int getMaxarrangechar() {
     return getInt("maxarrangechar");
  }
  private void setMaxarrangechar(int newMaxarrangechar) {
     setMember("maxarrangechar",newMaxarrangechar);
  }
  /**
   * A null bean goes straight to the superclass and no fields are copied. Otherwise each field is
   * looked up by the name mapper returns and copied, and only then does the superclass run.
   */
  public boolean obtain(BeanSchemaInterface bean)
	  throws Exception {
	  if (bean==null) return super.obtain(bean);

     setUserid(bean.getFieldByName(mapper("userid")).asString());
     setGroupflag(bean.getFieldByName(mapper("groupflag")).asString());
     setMaxloginfailtime(bean.getFieldByName(mapper("maxloginfailtime")).asInt());
     setPwdexpireday(bean.getFieldByName(mapper("pwdexpireday")).asInt());
     setAlertbeforeexpire(bean.getFieldByName(mapper("alertbeforeexpire")).asInt());
     setTimenotusedoldpwd(bean.getFieldByName(mapper("timenotusedoldpwd")).asInt());
     setNotloginafterday(bean.getFieldByName(mapper("notloginafterday")).asInt());
     setNotchgpwduntilday(bean.getFieldByName(mapper("notchgpwduntilday")).asInt());
     setCheckreservepwd(bean.getFieldByName(mapper("checkreservepwd")).asString());
     setCheckdictpwd(bean.getFieldByName(mapper("checkdictpwd")).asString());
     setMinpwdlength(bean.getFieldByName(mapper("minpwdlength")).asInt());
     setMaxpwdlength(bean.getFieldByName(mapper("maxpwdlength")).asInt());
     setAlphainpwd(bean.getFieldByName(mapper("alphainpwd")).asInt());
     setDigitinpwd(bean.getFieldByName(mapper("digitinpwd")).asInt());
     setOtherinpwd(bean.getFieldByName(mapper("otherinpwd")).asInt());
     setMaxsamechar(bean.getFieldByName(mapper("maxsamechar")).asInt());
     setMindiffchar(bean.getFieldByName(mapper("mindiffchar")).asInt());
     setMaxarrangechar(bean.getFieldByName(mapper("maxarrangechar")).asInt());
     return super.obtain(bean);
  }

  /**
   * The cache loads only while the policies map is empty, so once it holds any entry this method
   * never reloads it.
   */
  protected void ensureCache(Connection con)
    throws Exception {
    if( Cacher.policies.isEmpty() )
      Cacher.cachePolicy(con);
  }

  /**
   * Boolean.valueOf is true only for "true" in any letter case. For example, "TRUE" gives true,
   * while "yes", "1" or an unset value give false.
   */
  public boolean isCaching() {
	  String value = getCaching();
	  if( value == null ) 
	    return false;
	  else 
	    return Boolean.valueOf(value).booleanValue();
  }

  public int retrieve(Connection con) throws Exception {
	  // The cache path runs no query against tppwd and returns 1 when some policy is found, else
	  // 0.
	  if( isCaching() ) {
	     ensureCache(con);

	     // The cache is keyed by user id first, matching the rank-1 branch of the query below.
	     PolicyData data = Cacher.policies.get(getUserid());

        if( data == null ) {
	       // For a user with no policy of its own, the user's group name is looked up and that
	       // name is then used as a key into the policies map.
	       PolicyGroup pg = Cacher.groups.get(getUserid());

	       if( pg != null )
	          data = Cacher.policies.get(pg.policygroup);
		  }

	     // Reached when neither the user nor the user's group has an entry; the DEFAULT entry is
	     // the last fallback.
	     if( data == null )
	       data = Cacher.policies.get("DEFAULT");

	     if( data != null ) {
	       // Takes the values from the cached bean, so this object ends up holding the chosen
	       // policy.
	       retain(data);

        return 1;
		  }

		  return 0;
	  }

     KnSQL sql = new KnSQL();

     sql.append("select * from " + getTable() +" where ");
     sql.append("userid=?userid ");

     // user policy first, then the user's group policy, then the default policy
     sql.clear();
     // The literal first column ranks each branch: 1 for the user's own policy, 2 for the group
     // policy, 3 for DEFAULT. Order by 1 puts the best match first. For example, a user with no
     // own row but a group G with a row gives rows ranked 2 and 3, and the G row is the one read.
     sql.append(" select '1',tppwd.* from " + getTable() );
     // groupflag '0' marks a row that belongs to one user. Group and DEFAULT rows carry '1' and
     // store the group name in userid.
     sql.append(" where tppwd.userid=?userid and groupflag='0'");
     sql.append(" union ");
     sql.append(" select '2',tppwd.* from " + getTable() );
     sql.append(" where tppwd.userid=");
     sql.append("(select policygroup from tpolicygrp ");
     sql.append(" where tpolicygrp.userid=?userid)");
     sql.append(" and groupflag='1'");
     sql.append(" union ");
     sql.append(" select '3',tppwd.* from " + getTable() );
     sql.append(" where tppwd.userid='DEFAULT' and groupflag='1'");
     sql.append(" order by 1 ");
     // The same named parameter fills both places where ?userid appears.
     sql.setParameter("userid",getUserid());

     ResultSet rs = null;
     int result = 0;

     rs = sql.executeQuery(con);

     // Only the first, best-ranked row is read, so the result is 1 if any of the three branches
     // matched and 0 if none did.
     if( rs.next() ) {
        result ++; 
        fetchResult(rs);
	  }

	  // The statement is closed through the result set. Any error while closing it is caught, and
	  // the result set is closed in finally whether or not that close succeeds.
	  try {
		Statement s = rs.getStatement();
		if ( s != null ) 
           s.close();
	  }
	  catch ( Throwable x ) {
	   // a failure closing the statement is ignored
	  }
	  finally {
		if ( rs != null ) 
       rs.close();
	  }
	  // Unlike the cache path, the members keep their earlier values when no row matches.
	  return result;
  }
}
