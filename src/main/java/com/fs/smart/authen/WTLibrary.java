/*
 * Reads the business date from the systemdate column of the tcomp table in the WEBTRADE domain
 * database and turns it into timestamps by adding the local clock's time of day. The
 * connection-free forms open a WEBTRADE connection with isCommit false, which means
 * read-uncommitted with autocommit on, delegate to the form that takes a connection, and release
 * it.
 */
package com.fs.smart.authen;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.BeanUtility;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class WTLibrary {
	
	public WTLibrary() {
		super();
	}
	
	/**
	 * Any failure falls back to the local current date, so this never throws. The connection is
	 * released either way.
	 */
	public static Date getSystemDate() {
		//-----宣告-------------
		Date actiondate = null;
		Connection uconn =null;
		
		try {
			//-----連接資料庫---------
			uconn = WTConnection.getConnection("WEBTRADE",false);
			//-----取得系統日----------
		
			actiondate = getSystemDate(uconn);
			//-----釋放連線-----------
			WTConnection.release(uconn);
			uconn = null;
			
		} catch(Throwable th) {
			WTConnection.release(uconn);
			// The local current date replaces the database value whenever connecting or querying
			// fails.
			actiondate = BeanUtility.getCurrentDate();
			th.printStackTrace();
		}
		
		return actiondate;
	}

	public static java.sql.Date getSystemDate(java.sql.Connection uconn) throws Exception {

		// The domain database prefix is prepended directly to the table name.
		String wtDB = WTUtility.getDomainDB("WEBTRADE");	
		KnSQL  knsql = null;
		ResultSet rs = null;
		Date   actiondate = null;
		
		knsql = new KnSQL();
		knsql.clear(); 
		knsql.append("select systemdate from " + wtDB + "tcomp ");
		rs = knsql.executeQuery(uconn);
		// If tcomp has no row, the date stays null and null is returned.
		if(rs != null) {
			if(rs.next()) {
				actiondate = rs.getDate("systemdate");
			}
		}
		rs.close();
		rs = null;
		
		return actiondate;
	}
	
	/**
	 * Unlike getSystemDate(), this form lets failures propagate, while the finally block still
	 * releases the connection.
	 */
	public static Timestamp getSystemTimeStamp() throws Exception {
		//-----宣告-------------
		Connection uconn =null;
		//-----連接資料庫---------
		uconn = WTConnection.getConnection("WEBTRADE",false);
		//-----取得系統日----------
		Timestamp  actiondate = null;
		try {
			actiondate = getSystemTimeStamp(uconn);
		} finally {
			//-----釋放連線-----------
			WTConnection.release(uconn);
		}
		uconn = null;
			
		return actiondate;
	}
	
	public static Timestamp getSystemTimeStamp(java.sql.Connection uconn)
		throws Exception {
		Date Sysdate = null;
		Sysdate = getSystemDate(uconn);
			
      	// A null system date, as from an empty tcomp table, makes this call throw.
      	long timeOfSysdate = Sysdate.getTime();
		long atime = timeOfSysdate 
							+ getTodayTimeStamp();		
	    Timestamp ztime = new Timestamp(atime);
 		return ztime;
	}
	
	private static long getTodayTimeStamp() throws Exception{
		int hour = 0 ;
		int minute = 0;
		int second = 0;
		BeanUtility butil=new BeanUtility();
		
		Timestamp now = BeanUtility.getCurrentTimestamp();
		// Hours are read in 24-hour form, so the offset covers the whole day.
		hour = Integer.valueOf(butil.formatDateTime(now, "HH")).intValue();
		minute = Integer.valueOf(butil.formatDateTime(now, "mm")).intValue();
		second = Integer.valueOf(butil.formatDateTime(now, "ss")).intValue();

		// For 14:05:30 this gives 14*3600000 + 5*60000 + 30*1000 = 50,730,000 ms; the largest
		// value, 86,399,000, still fits in an int.
		long todaytime = hour*60*60*1000+minute*60*1000+second*1000;
		
		return todaytime;
	}
	
	public static Timestamp getSystemTimeStamp(java.sql.Date Sysdate) throws Exception {
		
      	long timeOfSysdate = Sysdate.getTime();		
		long atime = timeOfSysdate 
							+ getTodayTimeStamp();		
	    Timestamp ztime = new Timestamp(atime);

		return ztime;
	}
	
	public static Timestamp getSystemTimeStamp(java.lang.String fsSystemDate)
							throws Exception {
		BeanUtility butil = new BeanUtility();
		
		// The string is parsed by BeanUtility.parseSQLDate, so it must be in the format that
		// method accepts.
		Date Sysdate = butil.parseSQLDate(fsSystemDate);
		long timeOfSysdate = Sysdate.getTime();		
		long atime = timeOfSysdate 
							+ getTodayTimeStamp();		
	    Timestamp ztime = new Timestamp(atime);

		return ztime;		
	}	
}
