/*
 * Maps rows of table tppwd, keyed by userid, onto a bean of eighteen columns: four strings
 * (userid, groupflag, checkreservepwd, checkdictpwd) and fourteen integers. Values are kept in the
 * inherited member store under their column names. fetchResult fills them from a JDBC row and
 * obtain from another schema bean, using the same names. insert writes every column, and retrieve
 * and delete act on the row whose userid matches the current member. retrieve depends on
 * fetchResult to copy the selected row, so the column labels in both places must agree.
 */
package com.fs.bean;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * setTable, getString, getInt, setMember and mapper are not defined here, so they come from
 * BeanData.
 */
public class TPPWDData extends BeanData{
/*-----------------------------------------addition methods------------------------------------*/
	public void fetchResult(ResultSet rs)throws SQLException{
		// The parent reads its part of the row before the eighteen columns are copied by label.
		// getString is used for the four text columns and getInt for the rest, and JDBC getInt
		// gives 0 for a SQL NULL, so a NULL pwdexpireday ends up as 0.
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
/*---------------------------------------------columns-------------------------------------------*/
	protected void initialize(){
		// Runs the parent's setup before naming the table; every SQL statement in this class is
		// built from getTable(), so this is the single place that picks the table.
		super.initialize();
		setTable("tppwd");
	}
	public String fetchVersion(){
		// This class's revision entry is appended after the parent's version text and ends in a
		// newline.
		return super.fetchVersion()+TPPWDData.class+"=$Revision: 1.0 $\n";
	}
	/**
	 * Each getter and setter pair uses the column name as its member key; the same string appears
	 * in obtain, fetchResult, and as the placeholder name in insert, so all of them must change
	 * together.
	 */
	public String getUserid(){ return getString("userid"); }
	public void setUserid(String newUserid){ setMember("userid",newUserid); }
	public String getGroupflag(){ return getString("groupflag"); }
	public void setGroupflag(String newGroupflag){ setMember("groupflag",newGroupflag); }
	public int getMaxloginfailtime(){ return getInt("maxloginfailtime"); }
	public void setMaxloginfailtime(int newMaxloginfailtime){ setMember("maxloginfailtime",newMaxloginfailtime); }
	public int getPwdexpireday(){ return getInt("pwdexpireday"); }
	public void setPwdexpireday(int newPwdexpireday){ setMember("pwdexpireday",newPwdexpireday); }
	public int getAlertbeforeexpire(){ return getInt("alertbeforeexpire"); }
	public void setAlertbeforeexpire(int newAlertbeforeexpire){ setMember("alertbeforeexpire",newAlertbeforeexpire); }
	public int getTimenotusedoldpwd(){ return getInt("timenotusedoldpwd"); }
	public void setTimenotusedoldpwd(int newTimenotusedoldpwd){ setMember("timenotusedoldpwd",newTimenotusedoldpwd); }
	public int getNotloginafterday(){ return getInt("notloginafterday"); }
	public void setNotloginafterday(int newNotloginafterday){ setMember("notloginafterday",newNotloginafterday); }
	public int getNotchgpwduntilday(){ return getInt("notchgpwduntilday"); }
	public void setNotchgpwduntilday(int newNotchgpwduntilday){ setMember("notchgpwduntilday",newNotchgpwduntilday); }
	/**
	 * checkreservepwd and checkdictpwd are held as strings, unlike the integer limits around them,
	 * and every path reads them with the string variant.
	 */
	public String getCheckreservepwd(){ return getString("checkreservepwd"); }
	public void setCheckreservepwd(String newCheckreservepwd){ setMember("checkreservepwd",newCheckreservepwd); }
	public String getCheckdictpwd(){ return getString("checkdictpwd"); }
	public void setCheckdictpwd(String newCheckdictpwd){ setMember("checkdictpwd",newCheckdictpwd); }
	public int getMinpwdlength(){ return getInt("minpwdlength"); }
	public void setMinpwdlength(int newMinpwdlength){ setMember("minpwdlength",newMinpwdlength); }
	public int getMaxpwdlength(){ return getInt("maxpwdlength"); }
	public void setMaxpwdlength(int newMaxpwdlength){ setMember("maxpwdlength",newMaxpwdlength); }
	public int getAlphainpwd(){ return getInt("alphainpwd"); }
	public void setAlphainpwd(int newAlphainpwd){ setMember("alphainpwd",newAlphainpwd); }
	public int getDigitinpwd(){ return getInt("digitinpwd"); }
	public void setDigitinpwd(int newDigitinpwd){ setMember("digitinpwd",newDigitinpwd); }
	public int getOtherinpwd(){ return getInt("otherinpwd"); }
	public void setOtherinpwd(int newOtherinpwd){ setMember("otherinpwd",newOtherinpwd); }
	public int getMaxsamechar(){ return getInt("maxsamechar"); }
	public void setMaxsamechar(int newMaxsamechar){ setMember("maxsamechar",newMaxsamechar); }
	public int getMindiffchar(){ return getInt("mindiffchar"); }
	public void setMindiffchar(int newMindiffchar){ setMember("mindiffchar",newMindiffchar); }
	public int getMaxarrangechar(){ return getInt("maxarrangechar"); }
	public void setMaxarrangechar(int newMaxarrangechar){ setMember("maxarrangechar",newMaxarrangechar); }

	public boolean obtain(BeanSchemaInterface bean)throws Exception{
		// With a null bean, only the parent's obtain runs and no field here is set.
		if( bean==null ) return super.obtain(null);
		// Each column name is first translated by mapper() into the source bean's field name, then
		// read with asString or asInt to match the setter's type.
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
		// The parent's obtain runs after all eighteen fields are copied, and its boolean is
		// returned to the caller.
		return super.obtain(bean);
	}
	/**
	 * Builds an insert naming all eighteen columns, binds each ?name placeholder from the matching
	 * getter, and returns the update count reported by executeUpdate.
	 */
	public int insert(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("insert into "+getTable()+"(");
		sql.append("userid");
		sql.append(",");
		sql.append("groupflag");
		sql.append(",");
		sql.append("maxloginfailtime");
		sql.append(",");
		sql.append("pwdexpireday");
		sql.append(",");
		sql.append("alertbeforeexpire");
		sql.append(",");
		sql.append("timenotusedoldpwd");
		sql.append(",");
		sql.append("notloginafterday");
		sql.append(",");
		sql.append("notchgpwduntilday");
		sql.append(",");
		sql.append("checkreservepwd");
		sql.append(",");
		sql.append("checkdictpwd");
		sql.append(",");
		sql.append("minpwdlength");
		sql.append(",");
		sql.append("maxpwdlength");
		sql.append(",");
		sql.append("alphainpwd");
		sql.append(",");
		sql.append("digitinpwd");
		sql.append(",");
		sql.append("otherinpwd");
		sql.append(",");
		sql.append("maxsamechar");
		sql.append(",");
		sql.append("mindiffchar");
		sql.append(",");
		sql.append("maxarrangechar");
		sql.append(") ");
		// The placeholder list is split across three appends but stays in column order. A column
		// added above needs its placeholder here and a setParameter call below, or the two lists
		// no longer line up.
		sql.append("values(?userid,?groupflag,?maxloginfailtime,?pwdexpireday,?alertbeforeexpire,?timenotusedoldpwd,?notloginafterday,?notchgpwduntilday");
		sql.append(",?checkreservepwd,?checkdictpwd,?minpwdlength,?maxpwdlength,?alphainpwd,?digitinpwd,?otherinpwd,?maxsamechar");
		sql.append(",?mindiffchar,?maxarrangechar) ");
		sql.setParameter("userid",getUserid());
		sql.setParameter("groupflag",getGroupflag());
		sql.setParameter("maxloginfailtime",getMaxloginfailtime());
		sql.setParameter("pwdexpireday",getPwdexpireday());
		sql.setParameter("alertbeforeexpire",getAlertbeforeexpire());
		sql.setParameter("timenotusedoldpwd",getTimenotusedoldpwd());
		sql.setParameter("notloginafterday",getNotloginafterday());
		sql.setParameter("notchgpwduntilday",getNotchgpwduntilday());
		sql.setParameter("checkreservepwd",getCheckreservepwd());
		sql.setParameter("checkdictpwd",getCheckdictpwd());
		sql.setParameter("minpwdlength",getMinpwdlength());
		sql.setParameter("maxpwdlength",getMaxpwdlength());
		sql.setParameter("alphainpwd",getAlphainpwd());
		sql.setParameter("digitinpwd",getDigitinpwd());
		sql.setParameter("otherinpwd",getOtherinpwd());
		sql.setParameter("maxsamechar",getMaxsamechar());
		sql.setParameter("mindiffchar",getMindiffchar());
		sql.setParameter("maxarrangechar",getMaxarrangechar());
		return sql.executeUpdate(cn);
	}
	/**
	 * Deletes by userid alone and ignores every other field. The result is the number of rows
	 * removed, which is 0 when no row matches.
	 */
	public int delete(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("delete from "+getTable()+" where ");
		sql.append("userid=?userid ");
		sql.setParameter("userid",getUserid());
		return sql.executeUpdate(cn);
	}
	/**
	 * Selects by the current userid; the returned count is 1 when a row is found and 0 when none
	 * is.
	 */
	public int retrieve(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("select * from "+getTable()+" where ");
		sql.append("userid=?userid ");
		sql.setParameter("userid",getUserid());
		int ret = 0;
		ResultSet rs = sql.executeQuery(cn);
		// Only the first row is read. When none is found, fetchResult is skipped and the existing
		// member values stay as they were.
		if( rs.next() ){
			ret++;
			fetchResult(rs);
		}
		// The statement behind the result set is closed with any error ignored, and the finally
		// block closes the result set even if that close throws.
		try{
			Statement stm = rs.getStatement();
			if( stm!=null ) stm.close();
		}catch( Throwable t ){}
		finally{
			rs.close();
		}
		return ret;
	}
}
