/*
 * Maps rows of table tppin, keyed by userid, onto a bean holding two string columns and six
 * integer columns. Each column value lives in the inherited member store under its column name,
 * and the same names serve as keys for obtain, the JDBC labels in fetchResult and the named
 * placeholders in the SQL. obtain copies values from another schema bean and fetchResult copies
 * them from a result row. insert and update write the current values back, and retrieve loads one
 * row by userid through fetchResult.
 */
package com.fs.bean;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.KnSQL;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TPPINData extends BeanData{
	/**
	 * The parent is initialised first, then the table name is set; getTable() feeds every
	 * statement below, so this one name decides which table insert, retrieve and update touch.
	 */
	protected void initialize(){
		super.initialize();
		setTable("tppin");
	}
	/**
	 * The parent's version text comes first and this class's revision entry follows, ending in a
	 * newline.
	 */
	public String fetchVersion(){
		return super.fetchVersion()+TPPINData.class+"=$Revision: 1.0 $\n";
	}
	/**
	 * Each accessor pair reads or writes the member whose key is the exact column name, so
	 * renaming a column means changing the key here, in obtain, in fetchResult and in the SQL
	 * text.
	 */
	public String getUserid(){ return getString("userid"); }
	public void setUserid(String newUserid){ setMember("userid",newUserid); }
	public String getAccount(){ return getString("account"); }
	public void setAccount(String newAccount){ setMember("account",newAccount); }
	public String getGroupflag(){ return getString("groupflag"); }
	public void setGroupflag(String newGroupflag){ setMember("groupflag",newGroupflag); }
	public int getMaxloginfailtime(){ return getInt("maxloginfailtime"); }
	public void setMaxloginfailtime(int newMaxloginfailtime){ setMember("maxloginfailtime",newMaxloginfailtime); }
	public int getMinpinlength(){ return getInt("minpinlength"); }
	public void setMinpinlength(int newMinpinlength){ setMember("minpinlength",newMinpinlength); }
	public int getMaxpinlength(){ return getInt("maxpinlength"); }
	public void setMaxpinlength(int newMaxpinlength){ setMember("maxpinlength",newMaxpinlength); }
	public int getMaxsamedigit(){ return getInt("maxsamedigit"); }
	public void setMaxsamedigit(int newMaxsamedigit){ setMember("maxsamedigit",newMaxsamedigit); }
	public int getMindiffdigit(){ return getInt("mindiffdigit"); }
	public void setMindiffdigit(int newMindiffdigit){ setMember("mindiffdigit",newMindiffdigit); }
	public int getMaxarrangedigit(){ return getInt("maxarrangedigit"); }
	public void setMaxarrangedigit(int newMaxarrangedigit){ setMember("maxarrangedigit",newMaxarrangedigit); }

	/**
	 * A null bean goes straight to the parent without touching any field. Otherwise each column
	 * name passes through mapper() to get the source field name, which is read as a string or int.
	 * The parent's obtain runs last, and its result is returned.
	 */
	public boolean obtain(BeanSchemaInterface bean)throws Exception{
		if( bean==null ) return super.obtain(null);
		setUserid(bean.getFieldByName(mapper("userid")).asString());
		setAccount(bean.getFieldByName(mapper("account")).asString());
		setGroupflag(bean.getFieldByName(mapper("groupflag")).asString());
		setMaxloginfailtime(bean.getFieldByName(mapper("maxloginfailtime")).asInt());
		setMinpinlength(bean.getFieldByName(mapper("minpinlength")).asInt());
		setMaxpinlength(bean.getFieldByName(mapper("maxpinlength")).asInt());
		setMaxsamedigit(bean.getFieldByName(mapper("maxsamedigit")).asInt());
		setMindiffdigit(bean.getFieldByName(mapper("mindiffdigit")).asInt());
		setMaxarrangedigit(bean.getFieldByName(mapper("maxarrangedigit")).asInt());
		return super.obtain(bean);
	}
	public void fetchResult(ResultSet rs)throws SQLException{
		// The parent reads its own part of the row first; each column is then read by label, and
		// JDBC getInt turns a SQL NULL into 0, so a NULL maxpinlength arrives as 0.
		super.fetchResult(rs);
		setUserid(rs.getString("userid"));
		setAccount(rs.getString("account"));
		setGroupflag(rs.getString("groupflag"));
		setMaxloginfailtime(rs.getInt("maxloginfailtime"));
		setMinpinlength(rs.getInt("minpinlength"));
		setMaxpinlength(rs.getInt("maxpinlength"));
		setMaxsamedigit(rs.getInt("maxsamedigit"));
		setMindiffdigit(rs.getInt("mindiffdigit"));
		setMaxarrangedigit(rs.getInt("maxarrangedigit"));
	}

	/**
	 * Builds the column list and a matching values list of ?name placeholders, binds each
	 * placeholder by name from the current members, and returns the update count from
	 * executeUpdate.
	 */
	public int insert(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("insert into "+getTable()+"(");
		sql.append("userid");
		sql.append(",");
		sql.append("account");
		sql.append(",");
		sql.append("groupflag");
		sql.append(",");
		sql.append("maxloginfailtime");
		sql.append(",");
		sql.append("minpinlength");
		sql.append(",");
		sql.append("maxpinlength");
		sql.append(",");
		sql.append("maxsamedigit");
		sql.append(",");
		sql.append("mindiffdigit");
		sql.append(",");
		sql.append("maxarrangedigit");
		sql.append(") ");
		// The placeholders follow the column order above, so a new column needs an entry in both
		// appends plus its own setParameter call.
		sql.append("values(?userid,?account,?groupflag,?maxloginfailtime,?minpinlength,?maxpinlength,?maxsamedigit,?mindiffdigit");
		sql.append(",?maxarrangedigit) ");
		sql.setParameter("userid",getUserid());
		sql.setParameter("account",getAccount());
		sql.setParameter("groupflag",getGroupflag());
		sql.setParameter("maxloginfailtime",getMaxloginfailtime());
		sql.setParameter("minpinlength",getMinpinlength());
		sql.setParameter("maxpinlength",getMaxpinlength());
		sql.setParameter("maxsamedigit",getMaxsamedigit());
		sql.setParameter("mindiffdigit",getMindiffdigit());
		sql.setParameter("maxarrangedigit",getMaxarrangedigit());
		return sql.executeUpdate(cn);
	}
	/**
	 * Selects by userid and reads at most the first row. The result is 1 when a row was found and
	 * 0 otherwise; with 0, the bean's fields keep whatever values they held before.
	 */
	public int retrieve(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("select * from "+getTable()+" where ");
		sql.append("userid=?userid ");
		sql.setParameter("userid",getUserid());
		int ret = 0;
		ResultSet rs = sql.executeQuery(cn);
		if( rs.next() ){
			ret++;
			fetchResult(rs);
		}
		// Any error while closing the statement is swallowed, and the finally block still closes
		// the result set.
		try{
			Statement stm = rs.getStatement();
			if( stm!=null ) stm.close();
		}catch( Throwable t ){}
		finally{
			rs.close();
		}
		return ret;
	}
	/**
	 * Every column except userid is overwritten, and userid serves only as the WHERE key. The
	 * result is the count of rows changed, which is 0 when no row has this userid.
	 */
	public int update(Connection cn)throws Exception{
		KnSQL sql = new KnSQL();
		sql.append("update "+getTable()+" set ");
		sql.append("account=?account ");
		sql.append(",");
		sql.append("groupflag=?groupflag ");
		sql.append(",");
		sql.append("maxloginfailtime=?maxloginfailtime ");
		sql.append(",");
		sql.append("minpinlength=?minpinlength ");
		sql.append(",");
		sql.append("maxpinlength=?maxpinlength ");
		sql.append(",");
		sql.append("maxsamedigit=?maxsamedigit ");
		sql.append(",");
		sql.append("mindiffdigit=?mindiffdigit ");
		sql.append(",");
		sql.append("maxarrangedigit=?maxarrangedigit ");
		sql.append("where ");
		sql.append("userid=?userid ");
		sql.setParameter("account",getAccount());
		sql.setParameter("groupflag",getGroupflag());
		sql.setParameter("maxloginfailtime",getMaxloginfailtime());
		sql.setParameter("minpinlength",getMinpinlength());
		sql.setParameter("maxpinlength",getMaxpinlength());
		sql.setParameter("maxsamedigit",getMaxsamedigit());
		sql.setParameter("mindiffdigit",getMindiffdigit());
		sql.setParameter("maxarrangedigit",getMaxarrangedigit());
		sql.setParameter("userid",getUserid());
		return sql.executeUpdate(cn);
	}
}
