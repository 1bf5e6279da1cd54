package com.fs.wt.util;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalVariable;
import com.fs.dom.DOMReader;

import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WTUtility {
	public static final int GENLOOPDEFAULT =3;
	private static String lookuppath = null;
	private static java.util.Map hmap = java.util.Collections.synchronizedMap(new java.util.HashMap());
	private static java.math.BigDecimal one = new java.math.BigDecimal(1);
	/**
	 * Built once, when the class loads, from the PATH variable. Every XML file name is resolved
	 * relative to this directory.
	 */
	private static String xml_path  = (String)GlobalVariable.getVariable("PATH")+System.getProperty("file.separator")+"xml"+System.getProperty("file.separator");
	private static StringBuffer Format1 = new StringBuffer();
	private static String xmlfile = "errorcode.xml";
	public static final int STRING = 0;
	private static int Type = STRING;
	private static String wtConvert = (String)GlobalVariable.getVariable("CONVERT_UNICODE");
	private static String G_TRIALCODE=(String)GlobalVariable.getVariable("TRIAL_CODE");
	private static String G_TRIALFORMAT=(String)GlobalVariable.getVariable("TRIAL_NO");
	private static String G_TRIALROLE=(String)GlobalVariable.getVariable("TRIAL_ROLE");
	/**
	 * CONVERT_UNICODE is read once, at class load. Later changes to the variable have no effect on
	 * obtainHash.
	 */
	private static boolean convert2Unicode = "true".equalsIgnoreCase(wtConvert);

	/**
	 * Replaces the first occurrence of oldStr in inString with newStr
	 * @param oldStr
	 * @param newStr
	 * @param inString
	 * @return
	 */
	public static String replaceStr(String oldStr, String newStr,
			String inString) {

		// Any null argument gives "", not null. Only the first occurrence is replaced.
		if ((oldStr == null) || (newStr == null) || (inString == null))
			return "";

		int start = inString.indexOf(oldStr);

		if (start == -1)
			return (inString);

		StringBuffer sb = new StringBuffer();
		sb.append(inString.substring(0, start));
		sb.append(newStr);
		sb.append(inString.substring(start + oldStr.length()));

		return (sb.toString());
	}

	/**
	 * This method can parse a XML String to be Java Vector collection
	 * @param strXML  contains Incoming XML string data
	 * @return Vector  contains vector collection of the XML String
	 */
	public static Vector getXMLStreamVector(String strXML,int dept){
		if(strXML!=null&&strXML!=""){
			Vector xml_Vector = new Vector();
		    try {
		      DOMReader xml_Reader = new DOMReader();
		      xml_Reader.setDepth(dept);
		      xml_Vector = xml_Reader.loadXML(strXML);
		    }
		    catch (Exception e) {
		      e.printStackTrace();
		    }
			// An empty vector is returned when parsing fails, and null when there is no input.
			return xml_Vector;
			}
			return null;
	}


	public String checkNull(String data) {
		return (data == null) ? "" : data;
	}

	public String genNewRunning(Connection connection, String RunType,
			java.sql.Date Effdate, String Branch) throws Exception {
		Hashtable HTRunno = new Hashtable();
		String Runno = "";
		int reply = 0;

		// get branch first
		Branch = getBranchCenter(connection);

		// This makes up to GENLOOPDEFAULT (3) attempts and stops at the first positive result. If
		// no attempt succeeds, it returns "".
		for (int i = 1; i <= GENLOOPDEFAULT; i++) {
			HTRunno = this.genRefNoAll(connection, RunType, Effdate, Branch, 1,
					HTRunno);
			// Exceptions from genRefNoAll are not caught here and end the loop.
			reply = ((Integer) HTRunno.get("result")).intValue();
			if (reply > 0) {
				Runno = (String) HTRunno.get("Runno");
				break;
			} else if (reply == -99) {
				break;
			}
		}
		return Runno;
	}

	public String getBranchCenter(Connection connection)
			throws Exception {
		String branch = "";

		KnSQL sql = new KnSQL();
		sql.append(" select loccode ");
		sql.append("   from tlc ");
		sql.append("  where loctype = '4' ");
		sql.append("    and branchflag = '1' ");

		ResultSet rs = sql.executeQuery(connection);
		// Only the first matching row is used.
		if (rs.next()) {
			String loccode = rs.getString("loccode");
			if (loccode != null && loccode.length() >= 2)
				// keep only the last two digits
				branch = loccode.substring(loccode.length() - 2);
		}

		return branch;
	}

	public String genNewRunning(Connection connection, String RunType,
			java.sql.Date Effdate, String Branch, boolean checked)
			throws Exception {
		Hashtable HTRunno = new Hashtable();
		String Runno = "";
		int reply = 0;

		// get branch first
		Branch = getBranchCenter(connection);

		for (int i = 1; i <= GENLOOPDEFAULT; i++) {
			HTRunno = this.genRefNoAll(connection, RunType, Effdate, Branch, 1,
					checked, HTRunno);
			reply = ((Integer) HTRunno.get("result")).intValue();
			if (reply > 0) {
				Runno = (String) HTRunno.get("Runno");
				break;
			} else if (reply == -99) {
				break;
			}
		}
		return Runno;
	}

	/**
	 * Generate the next running no for a running type, date and branch
	 * and store it in the trn table
	 * @param connection	database connection
	 * @param RunType		running type
	 * @param Effdate		effective date in trn table
	 * @param Branch		branch in trn table
	 * @param skip			step increment for run no
	 * @param _HTRunno1		the HashTable that gets the runno back
	 * @return Hashtable run no.
	 * @throws Exception
	 */
	public Hashtable genRefNoAll(Connection connection, String RunType,
			java.sql.Date Effdate, String Branch, int skip, Hashtable _HTRunno1)
			throws Exception {
		// This call puts "result", "Runno" and "haveresult" into the table, or throws. The casts
		// below depend on those keys.
		_HTRunno1 = ReadRefNoAllForUpdate(connection, RunType, Effdate, Branch,
				skip, _HTRunno1);
		int result = ((Integer) _HTRunno1.get("result")).intValue();
		String Runno = (String) _HTRunno1.get("Runno");
		try {
			int row = 0;
			KnSQL sql = null;
			if (result > 0) {
				// The row is replaced by a delete and insert rather than updated. When no row
				// existed, only the insert runs.
				if (((Boolean) _HTRunno1.get("haveresult")).booleanValue()) {
					sql = new KnSQL();
					sql.append("delete from trn where runtype = ?runtype ");
					sql.append("   and effdate = ?effdate and branch = ?branch ");
					sql.setParameter("runtype", RunType);
					sql.setParameter("effdate", Effdate);
					sql.setParameter("branch", Branch);
					row = sql.executeUpdate(connection);
				}
				sql = new KnSQL();
				sql.append("insert into trn values(?runtype,"
						+ "?effdate,?branch ");
				sql.append(",?runno)");
				sql.setParameter("runtype", RunType);
				sql.setParameter("effdate", Effdate);
				sql.setParameter("branch", Branch);
				sql.setParameter("runno", Runno);
				row = sql.executeUpdate(connection);
				result = 1; // success
			}
		} catch (Exception ex) {
			Trace.debug("****** Error function genRefNoAll");
			// Any failure of the delete or insert, such as a duplicate row inserted by another
			// session, is reported as this collision error.
			throw new BeanRemoteException("thisrecordcollision", "unitholder",
					-2018, "");
		}
		_HTRunno1.put("result", result);
		return _HTRunno1;
	}

	public Hashtable genRefNoAll(Connection connection, String RunType,
			java.sql.Date Effdate, String Branch, int skip, boolean checked,
			Hashtable _HTRunno1) throws Exception {
		_HTRunno1 = ReadRefNoAllForUpdate(connection, RunType, Effdate, Branch,
				skip, checked, _HTRunno1);
		int result = ((Integer) _HTRunno1.get("result")).intValue();
		String Runno = (String) _HTRunno1.get("Runno");
		try {
			int row = 0;
			KnSQL sql = null;
			// When "abrogate" is true, the number was moved past used order numbers, and trn is
			// left as it was. Result still comes back as 1 with the moved number in "Runno".
			if ((result > 0)
					&& !(((Boolean) _HTRunno1.get("abrogate")).booleanValue())) {
				if (((Boolean) _HTRunno1.get("haveresult")).booleanValue()) {
					sql = new KnSQL();
					sql.append("delete from trn where runtype = ?runtype ");
					sql.append("   and effdate = ?effdate and branch = ?branch ");
					sql.setParameter("runtype", RunType);
					sql.setParameter("effdate", Effdate);
					sql.setParameter("branch", Branch);
					row = sql.executeUpdate(connection);
				}
				sql = new KnSQL();
				sql.append("insert into trn values(?runtype,"
						+ "?effdate,?branch ");
				sql.append(",?runno)");
				sql.setParameter("runtype", RunType);
				sql.setParameter("effdate", Effdate);
				sql.setParameter("branch", Branch);
				sql.setParameter("runno", Runno);
				row = sql.executeUpdate(connection);
				result = 1; // success
			}
		} catch (Exception ex) {
			Trace.debug("****** Error function genRefNoAll");
			throw new BeanRemoteException("thisrecordcollision", "unitholder",
					-2018, "");
		}
		_HTRunno1.put("result", result);
		return _HTRunno1;
	}

	public Hashtable ReadRefNoAllForUpdate(Connection connection,
			String RunType, java.sql.Date Effdate, String Branch, int skip,
			Hashtable _HTRunno2) throws Exception {
		int result = -1;
		String Runno = "";
		try {
			// touch the row first so that it is locked before reading
			KnSQL sql = new KnSQL();
			// This update changes nothing. It only takes the row lock before the select below, so
			// that two callers do not read the same number.
			sql.append("update trn set runno=runno where runtype = ?runtype ");
			sql.append("   and effdate = ?effdate and branch = ?branch ");
			sql.setParameter("runtype", RunType);
			sql.setParameter("effdate", Effdate);
			sql.setParameter("branch", Branch);
			sql.executeUpdate(connection);
			sql = new KnSQL();
			sql.append("select runno from trn where runtype = ?runtype ");
			sql.append("   and effdate = ?effdate and branch = ?branch ");
			sql.setParameter("runtype", RunType);
			sql.setParameter("effdate", Effdate);
			sql.setParameter("branch", Branch);
			ResultSet rs = sql.executeQuery(connection);
			if (rs.next()) {
				_HTRunno2.put("haveresult", true);
				Runno = rs.getString("runno");
				// 99999 is the largest five-digit number. The exception raised here is caught
				// below and replaced by the "thisrecordlock" exception, so -99 is never stored in
				// the table.
				if (Runno != null && Runno.equals("99999")) {
					result = -99;
					throw new BeanRemoteException("runningnumberexceed",
							"unitholder", -2018, RunType + "-"
									+ Effdate.toString() + "-" + Branch);
				} else {
					if (Runno == null || Runno.equals(""))
						Runno = "0";
					// For example, stored "00041" with skip 1 becomes "00042". A stored value that
					// is not numeric makes parseInt throw, which ends as "thisrecordlock".
					Runno = String.valueOf(Integer.parseInt(Runno) + skip);
					Runno = setFormatRunno(Runno, 5);
				}
			} else {
				// With no row yet, the sequence starts at skip, for example "00001". "haveresult"
				// false tells the caller to insert without deleting first.
				Runno = String.valueOf(skip);
				Runno = setFormatRunno(Runno, 5);
				_HTRunno2.put("haveresult", false);
			}
			result = 1;
			_HTRunno2.put("result", result);
			_HTRunno2.put("Runno", Runno);
			return _HTRunno2;
		} catch (Exception ex) {
			Trace.debug("****** Error function ReadRefNoAllForUpdate");
			throw new BeanRemoteException("thisrecordlock", "unitholder", -2018,
					"");
		}
	}

	public Hashtable ReadRefNoAllForUpdate(Connection connection,
			String RunType, java.sql.Date Effdate, String Branch, int skip,
			boolean checked, Hashtable _HTRunno2) throws Exception {
		int result = -1;
		String Runno = "";
		String RunTmp = "";
		try {
			// touch the row first so that it is locked before reading
			KnSQL sql = new KnSQL();
			// This update changes nothing. It only takes the row lock before the select below.
			sql.append("update trn set runno=runno where runtype = ?runtype ");
			sql.append("   and effdate = ?effdate and branch = ?branch ");
			sql.setParameter("runtype", RunType);
			sql.setParameter("effdate", Effdate);
			sql.setParameter("branch", Branch);
			sql.executeUpdate(connection);
			sql = new KnSQL();
			sql.append("select runno from trn where runtype = ?runtype ");
			sql.append("   and effdate = ?effdate and branch = ?branch ");
			sql.setParameter("runtype", RunType);
			sql.setParameter("effdate", Effdate);
			sql.setParameter("branch", Branch);
			ResultSet rs = sql.executeQuery(connection);
			if (rs.next()) {
				_HTRunno2.put("haveresult", true);
				Runno = rs.getString("runno");
				// 99999 is the largest five-digit number. The exception raised here is caught
				// below and replaced by the "thisrecordlock" exception.
				if (Runno != null && Runno.equals("99999")) {
					result = -99;
					throw new BeanRemoteException("runningnumberexceed",
							"unitholder", -2018, RunType + "-"
									+ Effdate.toString() + "-" + Branch);
				} else {
					if (Runno == null || Runno.equals(""))
						Runno = "0";
					// For example, stored "00041" with skip 1 becomes "00042" before the
					// order-number check.
					Runno = String.valueOf(Integer.parseInt(Runno) + skip);
					Runno = setFormatRunno(Runno, 5);
					// A moved number sets "abrogate" to true, which tells genRefNoAll not to write
					// it back to trn. When checked is false, "abrogate" stays false.
					_HTRunno2.put("abrogate", false);
					if (checked) {
						RunTmp = chkRunnoTableMe(connection, Effdate, Runno);
						if (!(Runno.equals(RunTmp))) {
							Runno = RunTmp;
							_HTRunno2.put("abrogate", true);
						} else
							_HTRunno2.put("abrogate", false);
					}
				}
			} else {
				// With no row yet, the sequence starts at skip, and no order-number check is made.
				Runno = String.valueOf(skip);
				Runno = setFormatRunno(Runno, 5);
				_HTRunno2.put("haveresult", false);
				_HTRunno2.put("abrogate", false);
			}
			result = 1;
			_HTRunno2.put("result", result);
			_HTRunno2.put("Runno", Runno);
			return _HTRunno2;
		} catch (Exception ex) {
			Trace.debug("****** Error function ReadRefNoAllForUpdate");
			throw new BeanRemoteException("thisrecordlock", "unitholder", -2018,
					"");
		}
	}

	public String setFormatRunno(String runno, int length) {
		while (runno.length() < length) {
			runno = "0" + runno;
		}
		return runno;
	}

	/**
	 * Checks whether the running no is already used as an order no on the
	 * given date and, if so, steps it past the used ones
	 */
	public String chkRunnoTableMe(Connection connection, java.sql.Date Effdate,
			String Runno) throws Exception {
		Trace.debug("\n\n######################################\n\n");
		Trace.debug("## chkRunnoTableMe 4444 ##");
		boolean found = false;
		KnSQL sql = new KnSQL();
		sql.append("select orderno ");
		sql.append("  from tmftd ");
		sql.append(" where orderdate = ?orderdate ");
		sql.append("   and orderno = ?orderno ");
		sql.setParameter("orderdate", Effdate);
		sql.setParameter("orderno", Runno);

		ResultSet rs = sql.executeQuery(connection);
		if (rs.next()) {
			Trace.debug("------------ found ");
			found = true;
		} else {
			Trace.debug("------------ not found ");
		}
		// The first query only tests whether the number is taken. The full scan of that date's
		// order numbers runs only when it is.
		if (found) {
			found = false;
			sql = new KnSQL();
			sql.append("select orderno ");
			sql.append("  from tmftd ");
			sql.append(" where orderdate = ?orderdate ");
			sql.append(" order by orderno ");
			sql.setParameter("orderdate", Effdate);
			rs = sql.executeQuery(connection);
			// Rows come back in ascending order. Once the current number matches a row, it is
			// stepped by one, and later rows are checked against the new value. For example,
			// "00005" with rows 00005 then 00006 ends as "00007".
			while (rs.next()) {
				if (found == false) {
					if (rs.getString("orderno").equals(Runno)) {
						found = true;
					}
				}
				if (found == true) {
					Runno = String.valueOf(Integer.parseInt(Runno) + 1);
					Runno = setFormatRunno(Runno, 5);
					found = false;
				}
			}
			return Runno;
		} else {
			return Runno;
		}
	}

	public int genNewSeqno(Connection connection, String seqno, String table,
			String freftype, String vreftype, String frefdate,
			java.sql.Date vrefdate, String frefno, String vrefno)
			throws Exception {
		Trace.debug("\n\n######################################\n\n");
		Trace.debug("## genNewSeqno ##");
		int Seqno = 0;
		String maxseqno = "";

		KnSQL sql = new KnSQL();
		// The column and table names are joined into the SQL text. Only the three values are
		// bound. frefdate serves as both the date column and its parameter name.
		sql.append("select max(" + seqno + ") maxseqno ");
		sql.append("  from " + table);
		sql.append(" where " + freftype + " = ?vreftype ");
		sql.append("   and " + frefdate + " = ?" + frefdate);
		sql.append("   and " + frefno + " = ?vrefno ");
		sql.setParameter("vreftype", vreftype);
		sql.setParameter(frefdate, vrefdate);
		sql.setParameter("vrefno", vrefno);

		ResultSet rs = sql.executeQuery(connection);
		if (rs != null) {
			if (rs.next()) {
				maxseqno = rs.getString("maxseqno");
				if (maxseqno != null) {
					// For example, max "7" gives 8. When no rows match, max is null and the result
					// is 1.
					Seqno = Integer.parseInt(maxseqno) + 1;
				} else {
					Seqno = 1;
				}
			}
		} else {
			Seqno = 1;
		}
		Trace.debug("------ Seqno = " + Seqno);
		return Seqno;
	}

	public String genNewUseridForAdmin(Connection connection) throws Exception{
		String lastUserId = selectMaxTuser(connection);
		String oldUserid = getIdNumber(lastUserId,G_TRIALCODE,G_TRIALFORMAT);
		String newUseridNum = "";
		int newUseridInt =1;
		try{
			 // When the remaining text is not a number, such as the format pattern returned above,
			 // numbering restarts at 1.
			 newUseridInt = Integer.parseInt(oldUserid);
			 newUseridInt++;
	   }catch(Exception e) {
		   newUseridInt=1;
	   }

		newUseridNum =((new BeanFormat()).formatDecimal(newUseridInt,G_TRIALFORMAT));

		Trace.debug("\n\n==============GetNewUserId================= ");
		Trace.debug(" ### newUseridInt       " + newUseridInt);
		Trace.debug(" ### newUseridNum         " + newUseridNum);
		Trace.debug(" ### G_TRIALCODE            " + G_TRIALCODE );
		Trace.debug("\n============================================= ");
		// Numbers are stepped until an id not yet in tuser is found. This also covers gaps left by
		// the text ordering.
		while(isUserIdExist(connection,G_TRIALCODE+newUseridNum)){
			newUseridInt=newUseridInt+1;
			newUseridNum = ((new BeanFormat()).formatDecimal(newUseridInt,G_TRIALFORMAT));
		}


		return G_TRIALCODE+newUseridNum;
	}


	public boolean isUserIdExist(Connection connection,String _userid) throws Exception{
			boolean result=false;
			KnSQL sql = new KnSQL();
			sql.append("select userid from tuser ");
			sql.append(" where userid = ?userid ");
			sql.setParameter("userid", _userid);
			ResultSet rs = sql.executeQuery(connection);
			if(rs.next())
				result=true;

			try
			{
				// The statement is closed first, and the result set is always closed in the
				// finally block.
				Statement stm = rs.getStatement();

				if (stm != null)
				{
					stm.close();
				}
			}
			catch (Throwable e)
			{
				// ignore errors while closing the statement
			}
			finally
			{
				rs.close();
			}
			return result;
	}

	public String getIdNumber(String _lastUserid,String _trialCode,String _defaultTrialCode){
		Trace.debug("\n\n=========getIdNumber=============== ");
		Trace.debug("  defaultTrialcode ... "+_defaultTrialCode);
		Trace.debug("  _lastuserid  ..      "+_lastUserid);
		Trace.debug("  _trialCode   ..      "+_trialCode);
		Trace.debug("\n========================================");
		// The prefix is cut off by length, without checking that it matches. For example, prefix
		// "TR" and last id "TR0041" give "0041". A last id shorter than the prefix, such as ""
		// when no user exists, returns the format pattern instead.
		return (_lastUserid.length()>=_trialCode.length()) ? _lastUserid.substring(_trialCode.length(),_lastUserid.length()) : _defaultTrialCode ;
	}

	public String selectMaxTuser(Connection connection) throws Exception{
			KnSQL sql = new KnSQL();
			sql.append("select a.userid ");
			 sql.append("  from  tuser as a,tusergrp as b ");
		      sql.append(" where b.groupname = ?groupname ");
		      sql.setParameter("groupname", G_TRIALROLE);
		      sql.append("   and a.userid = b.userid ");
			// The ordering is by string, so the first row is the highest id in text order. For
			// example, "TR0100" sorts after "TR0099" only while the numbers are padded to the same
			// width.
			sql.append(" order by a.userid desc ");
			String result="";
			ResultSet rs = sql.executeQuery(connection);
			if(rs.next()) result = rs.getString("userid");
			Trace.debug("\n\n=======selectMaxTuser===============");
			Trace.debug("\n\n userid ..."+result);
			Trace.debug("\n\n======================");
			 try
			  {
			    // The statement is closed first, and the result set is always closed in the
			    // finally block.
			    Statement stm = rs.getStatement();

			    if (stm != null)
			    {
			      stm.close();
			    }
			  }
			  catch (Throwable e)
			  {
			    // ignore errors while closing the statement
			  }
			  finally
			  {
			    rs.close();
			  }
			return result;
	}

	 public static String getXMLPath(){
	    return lookuppath;
	    }

	    public static void setXMLPath(String newXmlPath){
	    	lookuppath = newXmlPath;
	    	}

	    public static java.util.Vector openFile(String filename, int depth) {
	    	java.util.Vector vect = new java.util.Vector();
	        long t1 = System.currentTimeMillis();
	        try {
	            java.io.OutputStreamWriter outWriter = new java.io.OutputStreamWriter(System.out,"UTF-8");
	            com.fs.dom.DOMReader xml_Reader = new com.fs.dom.DOMReader(new java.io.PrintWriter(outWriter, true));
	            java.io.FileInputStream fin = new java.io.FileInputStream(xml_path + filename);
	            java.io.DataInputStream din = new java.io.DataInputStream(
	                new java.io.BufferedInputStream(fin));
	            xml_Reader.setDepth(depth);
	            vect = xml_Reader.loadXML(din);
	            din.close();

	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        long t2 = System.currentTimeMillis();
	        Trace.debug(" *OpenFile : "+filename+" "+(t2-t1)+" ms.");

	    	// Errors are printed and an empty vector is returned, so callers cannot tell a bad
	    	// file from an empty one.
	    	return vect;

	    }

	    /**
		 * This method can get serveral description from XML file with key
		 * @param filename XML filename
		 * @param tagname  Key for extract description 
		 * @return Hashtable contain key & description
		 */
	    public Hashtable getAllLookupDesc(String filename, String tagname) {
		      Hashtable hash = new Hashtable();
		    	String desc = "";
		    	java.util.Vector vect = new java.util.Vector();
		    // Parsed files are kept in the static map for the life of the class, keyed by file
		    // name alone. When openFile fails it returns an empty vector, and that empty vector is
		    // cached too.
		    if (hmap != null && hmap.containsKey(filename)) {
		     vect = (java.util.Vector) hmap.get(filename);
		    } else {
		        vect = openFile(filename,1);
		        hmap.put(filename,vect);
		    }

		      if (vect != null && vect.size() > 0) {
		      for (int i = 0; i < vect.size(); i++) {
		        Hashtable hs = (Hashtable)vect.elementAt(i);
		        if(hs != null){
		            String val2 = (String) hs.get(tagname);
		            String val1 = "";
		            // Only elements that have both the tag and a DESCRIPTION are kept. A repeated
		            // tag value keeps the last description.
		            if(val2 != null)
		                val1 = (String) hs.get("DESCRIPTION");
		            if(val2 != null && val1 != null){
		                desc = BeanUtility.nativeToUnicode((String) hs.get("DESCRIPTION"));
		                hash.put(val2,desc);
		            }
		        }
		      }

		      return hash;
		      }
		      else {
		      return hash;
		      }

		    }

	 /**
	  * This method can get Database Domain Name from GlobalVariable
	  * @return String database name string
	  */
	 public static String getDomainDB(String strSite){
		 	
			String url;
		 	String cross;
		 	String database;
		 	String dbname,online,temp;
		 	String strConn;
		 	
			if(strSite!=null&&!strSite.equals("")){
				url = (String)GlobalVariable.getVariable(strSite+"_URL");
			 	cross = (String)GlobalVariable.getVariable(strSite+"_CROSSDB");
			 	database = (String)GlobalVariable.getVariable(strSite+"_DATABASE");		 				
								
			}else{
				url = (String)GlobalVariable.getVariable("URL");
				cross = (String)GlobalVariable.getVariable("CROSSDB");
				database = (String)GlobalVariable.getVariable("DATABASE");
			}
				// online is the text after the first '='. A non-empty CROSSDB value replaces it.
				online=url.substring(url.indexOf("=")+1);
				if(cross!=null&&!cross.equals(""))
					online=cross;
				temp=url.substring(url.indexOf("/"),Math.max(url.indexOf("/"),url.lastIndexOf(":")));
				dbname=temp.substring(temp.lastIndexOf("/")+1);
				if("mysql".equalsIgnoreCase(database)){
					// For MySQL, the name after the last '/' is used, and the result has the form
					// "db." to prefix table names.
					dbname=url.substring(url.lastIndexOf("/")+1);
					strConn=dbname+".";
				}else if("informix".equalsIgnoreCase(database)){
					strConn=dbname+"@"+online+":";
				}else{
					strConn=dbname+"@"+online+":";
				}				
				return strConn;
	 }
	 
	 public static String getDB(String strSite){
	    // Removes every ':', so "db@srv:" becomes "db@srv".
	    return (getDomainDB(strSite)).replace(":","");
	 }
	 
	 /**
	 * This method can get the system date stored in the tcc table
	 * @param connection Current connection to use as a parameter to run SQL query statement
	 * @return String in Date dd/MM/yyyy format
	 * @exception Exception if SQL statement throws some exception to report
	 */
	  public static String getTCCSystemdate(Connection connection) throws Exception
	
	  {
		  
	    BeanFormat bformat = new BeanFormat();
	    String sysdate = "";
	
	    KnSQL sql = new KnSQL();
	    sql.append(" select systemdate from tcc ");
	
	    ResultSet rs = sql.executeQuery(connection);
	    if (rs != null)
	      if (rs.next()) {
	        // "" is returned when tcc has no row.
	        sysdate = bformat.formatDate(rs.getDate("systemdate"), "dd/MM/yyyy");
	      }
	
	    Trace.debug("***** systemdate = " + sysdate);
	    return sysdate;
	  }

	/**
	 * This method can check column is exist or not at current server
	 * @param connection Current connection to use as a parameter to run SQL query statement
	 * @param _tabname	A specific database table name to check column
	 * @param _colname	A specific column name to be checked
	 * @return boolean	True , if column is existed, otherwise it return false instead
	 * @exception Exception
	 */
	public boolean kb_colexist(Connection connection, String _tabname,
								  String _colname) throws Exception {
		  boolean result = false;
		  KnSQL sql = new KnSQL();
		  sql.append(" select * ");
		  // These are the Informix system catalog tables, where the names are matched exactly.
		  sql.append("   from systables a,syscolumns b ");
		  sql.append("  where tabname = ?tabname ");
		  sql.append("    and colname = ?colname ");
		  sql.append("    and a.tabid = b.tabid ");
		  sql.setParameter("tabname", _tabname);
		  sql.setParameter("colname", _colname);
	
		  ResultSet rs = sql.executeQuery(connection);
		  if ((rs != null) && (rs.next())) {
			result = true;
		  }
	
		  return result;
	 }

	/**
	 * 	 Method for get wording of unit
	 * @param _value
	 * @param decimal
	 * @return
	 */
	public String getWordingUnit(double _value, int decimal) {
		  BeanFormat bformat = new BeanFormat();
		  String _result = "";
		  String _dot = BeanUtility.unicodeToNative("จุด");
		  String _zero = BeanUtility.unicodeToNative("ศูนย์");
		  String _one = BeanUtility.unicodeToNative("หนึ่ง");
		  String firstunit = "";
		  String secondunit = "";
		  String dec_unit;
		  // The value is first rounded to the given decimals, and the commas are removed so that
		  // it parses again.
		  String _ounit = bformat.formatDecimal(_value, decimal);
		  _ounit = _ounit.replaceAll("\\,", "");
	
		 // formatWording with flag 1 words the whole value. The decimal part is then added after
		 // the decimal word.
		 _result = bformat.formatWording(_value, 1);
		 dec_unit = findDecimal(Double.parseDouble(_ounit));
		 _value = Double.parseDouble(dec_unit);
		  if (_value > 0) {
			_result = (_result + _dot);
			int lengunit = dec_unit.length();
			// The decimal digits are read two at a time. A leading 0 or 1 digit is worded
			// explicitly, because the wording of a two-digit fraction drops it.
			for (int i = 0; i < decimal; i += 2) {
			   firstunit = "";
			   secondunit = "";
				if (i + 1 <= lengunit)
				  firstunit = dec_unit.substring(i, i + 1);
				if (i + 2 <= lengunit)
				  secondunit = dec_unit.substring(i + 1, i + 2);
	
				if (firstunit.equals("0"))
					_result = (_result + _zero);
				else if (firstunit.equals("1"))
					_result = (_result + _one);
	
				// For example, digits "05" give 0.05, and "50" gives 0.5, whose trailing 0 is
				// worded afterwards.
				_value = Double.parseDouble("0." + firstunit + secondunit);
	
				if (_value > 0) {
				  _result = (_result + changeWordingUnit(bformat
						  .formatWording(_value, 0), 1));
				  if (secondunit.equals("0"))
					  _result = (_result + _zero);
				}
			}
		 }
	
		return changeWordingUnit(_result, 0);
	  }

	  public String changeWordingUnit(String _data, int _flag) {
			  // Flag 0 removes the currency words and appends the unit word. Any other flag
			  // rewrites the wording of a two-digit group as plain digits.
			  if (_flag == 0) {
				String _obath = BeanUtility.unicodeToNative("บาทถ้วน");
				String _stang = BeanUtility.unicodeToNative("สตางค์");
				String _unit = BeanUtility.unicodeToNative("หน่วย");
	
				_data = _data.replaceAll(_obath, "");
				_data = _data.replaceAll(_stang, "");
				_data = _data + _unit;
			  } else {
					String _bath = BeanUtility.unicodeToNative("บาท");
					String _yee = BeanUtility.unicodeToNative("ยี่");
					String _two = BeanUtility.unicodeToNative("สอง");
					String _ten = BeanUtility.unicodeToNative("สิบ");
					String _ed = BeanUtility.unicodeToNative("เอ็ด");
					String _one = BeanUtility.unicodeToNative("หนึ่ง");
	
			  _data = _data.replaceAll(_bath, "");
			  _data = _data.replaceAll(_yee, _two);
			  _data = _data.replaceAll(_ten, "");
			  _data = _data.replaceAll(_ed, _one);
			}
	
			  return _data;
	  	}


	public String findDecimal(double _value) {
		  String _result = "";
		  java.math.BigDecimal var = new java.math.BigDecimal(String.valueOf(_value));
		  // For example, 12.345 gives "345", and 12.0 gives "0". A negative value keeps only the
		  // digits after '.'.
		  _result = var.remainder(java.math.BigDecimal.ONE).toString().split("\\.")[1];
		  return _result;
	  	}
	public String findDecimal(BigDecimal _value) {
		  String _result = "";
		  // There must be a '.' in the remainder's text, or index 1 throws. For example, a
		  // BigDecimal with scale 0 such as 12 gives "0" with no '.'.
		  _result = _value.remainder(java.math.BigDecimal.ONE).toString()
						  .split("\\.")[1];
		  return _result;
	}

	 /**
	  * This method can parse a XML String and return the tag with the given name
	  * @param strXML contains Incoming XML String
	  * @return Hashtable contains the matching tag of the XML String
	  */
		public static Hashtable getXMLStream(String att_Name, String strXML, int dept) {
			Vector xml_Vector = getXMLStreamVector(strXML, dept);
		    Hashtable att_Hash = new Hashtable();

		    if (xml_Vector != null && xml_Vector.size() > 0) {
		      for (int i = 0; i < xml_Vector.size(); i++) {
		    	// The first element whose name matches, ignoring case, is returned. Otherwise an
		    	// empty table is returned.
		    	if (((Hashtable)xml_Vector.elementAt(i)).get("name") != null) {
		          String xml_attName = ((Hashtable)xml_Vector.elementAt(i)).get("name").toString();
		          if (xml_attName.equalsIgnoreCase(att_Name)) {
		            att_Hash = (Hashtable)xml_Vector.elementAt(i);
		            return att_Hash;
		          }
		        }
		      }
		      return att_Hash;
		    }



		    return att_Hash;

		  }

	 	/**
	 	 * This method can look for an empty string and fix that to be null
	 	 * @param sqlStmt contains Incoming sql statement string
	 	 * @return String contains SQL statement with corrected null condition
	 	 */
		public String convertQuoteToNull(String sqlStmt) {
			String str2 = "";
		    int a;

		    StringTokenizer st = new StringTokenizer(sqlStmt);
		    while (st.hasMoreTokens()) {
		      String splited = st.nextToken();


		      // Tokens are rejoined with single spaces, and only "select" and "where" are
		      // lowercased, so that the lastIndexOf searches below find them.
		      if (splited.equalsIgnoreCase("select") || splited.equalsIgnoreCase("where"))
		        str2 = str2.trim().concat(" " + splited.toLowerCase() );
		      else
		        str2 = str2.trim().concat(" " + splited );
		    }

		    sqlStmt = "";

		    // For example, "select * from t where a = ''" becomes "select * from t where a is
		    // null". An '' found at index 0 stops the loop.
		    while (true) {
		      a = str2.indexOf("''");

		     if (a <=0 ) break;

		     sqlStmt = sqlStmt.trim().concat(" " + str2.substring(0 , a));

		     sqlStmt = sqlStmt.trim();
		     if (sqlStmt.charAt(sqlStmt.length() - 1) == '=')
		     {
		       int wherePos = sqlStmt.lastIndexOf("where");
		       int selectPos = sqlStmt.lastIndexOf("select");
		       // "=" becomes "is" only when the most recent "where" follows the most recent
		       // "select". Otherwise only "null" replaces the quotes.
		       if (wherePos > selectPos)
		       {
		        sqlStmt = sqlStmt.substring(0, sqlStmt.length()-1);

		        sqlStmt = sqlStmt.trim().concat(" is");
		       }
		     }

		     str2 = str2.substring(a + 2).trim();

		     sqlStmt = sqlStmt.trim().concat(" null");

		    }

		    sqlStmt = sqlStmt.trim().concat(" " + str2);

			return sqlStmt;
		}

	 	/**
		 * This method can filter Thai alphabet to fetch only the first Thai consonant
		 * @param Str String will be fetched a first thai character
		 * @return String fetched character, or empty string if there is none
		 */
		public static String FindFirstChar(String Str) {
		    // A null argument throws here, and "" returns "".
		    if(Str.equals("")) return "";
		    int len = Str.length();
		    for(int i=0;i<len;i++)
		    {
		       Trace.debug("ch["+i+"] : "+(int)(Str.charAt(i)));
		       // The range 3585 to 3630 is the Thai consonant block of Unicode. Vowels, tone marks
		       // and other characters are skipped.
		       if(Str.charAt(i) >= 3585 && Str.charAt(i) <= 3630)
		          return Str.charAt(i)+"";
		    }

		  return "";
	 	}

	 	/**
		 * This method can format a Date to String format
		 * @param param Date Date of input for be a Date format
		 * @param pic String format type like dd/MM/yyyy
		 * @return String formatted date string
		 */
	  public static String dateToStr(Date param,String pic)
	    {
	     return formatDateTime(param,pic);
	    }

	  /**
		 * This method can format a java.util.Date to String format
		 * @param param Date Date of input for be a Date format
		 * @param pic String format type like dd/MM/yyyy
		 * @return String formatted date string
		 */
	  public static String dateToStr(java.util.Date param,String pic)
	    {
	     return formatDateTime(param,pic);
	    }

	  /**
		 * This method can fill to string with specific character
		 * @param str String will be filled a head or tail of this string
		 * @param ch  Character or string will be added to to previous string
		 * @param flag Head or Tail position flag of the adding character
		 * 			   1 = Tail
		 * 			   0 = Head
		 * @param len Maximum return length of the adding string
		 * @return String fixed length string
		 */
	  public  static String fillStr(String str,char ch,
		      int flag,int len)
		  {
		    String result;
			result = (str==null) ? "" : str;
			// Longer input is cut to len. For example, fillStr("ab", '0', 0, 5) gives "000ab", and
			// with flag 1 it gives "ab000".
			if (result.length() >= len)
			   return (result.substring(0,len));
			while (result.length() < len)
			       result = (flag==1) ? result+ch : ch+result;
			return (result);
		  }

	  private static String formatDateTime(Object pdate, String pic)
	    {
	      // Any other type, or null, gives "". The formatter uses the default time zone.
	      if (pdate != null && (pdate instanceof java.util.Date || pdate instanceof Date
	              || pdate instanceof Time || pdate instanceof Timestamp)) {
	        SimpleDateFormat dformat = new SimpleDateFormat(pic);
	        Calendar calendar = Calendar.getInstance();
	        dformat.setTimeZone(calendar.getTimeZone());
	        return dformat.format(pdate);
	      }
	      return "";
	    }

	  /**
		 * This method can format a number with the given decimal pattern
		 * @param value number to format
		 * @param picture DecimalFormat pattern
		 * @return String formatted number, or empty string if there is no pattern
		 */
	  public static String formatDecimal(double value, String picture)
	    {
	      if (picture == null)
	        return "";
	      int index = picture.indexOf(".");
	      int scale = 1;
	      if (index > 0)
	        scale = picture.substring(index + 1).length();
	      BigDecimal a = BigDecimal.valueOf(value);
	      // Rounds half up to the number of digits after '.' in the pattern. With no '.', the
	      // scale is 1. For example, 1234.5 with "#,##0.00" gives "1,234.50".
	      BigDecimal b = a.divide(one, scale, BigDecimal.ROUND_HALF_UP);
	      DecimalFormat form = new DecimalFormat(picture);
	      // The result is also stored in the static Format1 buffer, which getFormat returns.
	      String text = form.format(b.doubleValue());
	      setFormat(text);
	      return text;
	    }

	  public static String formatDecimal(BigDecimal value, String picture)
	    {
	      return formatDecimal(value.doubleValue(), picture);
	    }

	  /**
		 * This method can delete all space inserted in the input string.
		 * Just keep only alphabet letters
		 * @param src String will be deleted space character
		 * @return String only alphabet string.
		 */
	  public static String getAllTrim(String src)
	  {
	    StringBuffer rs = new StringBuffer("");
	    int len = src.length();
	    for (int i=0;i<len;i++)
	    	if (src.charAt(i) != ' ')
	    		rs.append(src.charAt(i));
	    return rs.toString();

	   }

	  /**
		 * This method can get system date or date now
		 * @return Date system date
		 */
	  public static java.util.Date getCurrentDate()
	  {

	   java.util.Date result = new java.util.Date();
	   return result;
	  }

	  /**
		 * This method can get last numeric precision
		 * @return String displayin the numeric pattern
		 */
	  public static String getFormat()
	  {
	    return Format1.toString();
	  }

	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * @param value String to search the corresponding string from the XML key
		 * @param att_Name String key of XML tag name
		 * @param strXML XML filename contains tag and attribute statement
		 * @return String  contains XML tag according to searched value
		 */
	  public static String getXMLGroup(String value, String att_Name, String strXML) {
		      Hashtable hash = getXMLTag(att_Name,strXML,1);
		      String group="";
		      Enumeration ekey = hash.keys();
		      // keys() and elements() of the same Hashtable, unchanged in between, step through
		      // the entries in the same order.
		      Enumeration evalue = hash.elements();
		      while(ekey.hasMoreElements()){
		        String ind = (String)ekey.nextElement();
		        String val = (String)evalue.nextElement();
		        // The "row" and "name" keys are skipped. Every other value is a comma-separated
		        // list of codes.
		        if (!( ind.equals("row") || ind.equals("name") )) {
		          StringTokenizer st = new StringTokenizer(val);
		          while(st.hasMoreTokens()){
		            // The break leaves only this list. Later keys that also match overwrite group,
		            // so the last match in enumeration order wins.
		            if (value.equals(st.nextToken(","))) {
		              group = ind;
		              break;
		            }
		          }
		        }
		      }
		      return group;
		    }
	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * This operation use the default XML properties file named "errorcode.xml'
		 * @param att_Name String key of XML tag name
		 * @return Hashtable contain XML tag according to searched value
		 */
	  public static Hashtable getXMLTag(String att_Name)
	  {
	      return getXMLTag(att_Name, xmlfile, 1);
	    }

	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * @param att_Name String key of XML tag name
		 * @param filename XML XML properties file contains respond the value string 
		 * @return Hashtable contain XML tag according to searched value
		 */
	  public static Hashtable getXMLTag(String att_Name,String filename)
	    {
	          return getXMLTag(att_Name, filename, 1);
	    }

	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * @param att_Name String key of XML tag name
		 * @param filename XML XML properties file contains respond the value string 
		 * @param dept	Depth level of the XML file
		 * @return Hashtable contain XML tag according to searched value
		 */
	  public static Hashtable getXMLTag(String att_Name,String filename,int dept)
	  {
	          Vector xml_Vector = getXMLVector(filename,dept);
	          Hashtable att_Hash = new Hashtable();

	          if(xml_Vector!=null && xml_Vector.size() > 0){
	                  for(int i=0; i< xml_Vector.size() ; i ++ ){
	                          if( ((Hashtable)xml_Vector.elementAt(i)).get("name") !=null ){
	                                  String xml_attName = ((Hashtable)xml_Vector.elementAt(i)).get("name").toString();
	                                  // The first element whose name matches, ignoring case, is
	                                  // returned. Otherwise an empty table is returned.
	                                  if( xml_attName.equalsIgnoreCase(att_Name) ){
	                                          att_Hash = (Hashtable)xml_Vector.elementAt(i);
	                                          return att_Hash;
	                                          }
	                                  }
	                          }
	                  return att_Hash;
	                  }
	          return att_Hash;
	  }


	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * @param indent1 String value name of the respond XML tag
		 * @param att_Name String key of XML tag name
		 * @return String respond the value contained in the XML file
		 */
	  public static String getXMLValue(String indent1 , String att_Name)
	  {
	   return getXMLValue(indent1 , att_Name ,xmlfile);
	  }


	  /**
		 * This method can get the tag attribute name XML respond the value text
		 * @param indent1 String value name of the respond XML tag
		 * @param att_Name String key of XML tag name
		 * @param filename XML XML properties file contains respond the value string 
		 * @return String respond the value contained in the XML file
		 */
	  public static String getXMLValue(String indent1 , String att_Name, String filename ){
	      try
	      {
	          java.io.FileInputStream file = new java.io.FileInputStream(xml_path + filename);
	          com.fs.dom.DOMReader dom = new com.fs.dom.DOMReader(1);
	          Vector vec = dom.loadXML(file);
	          file.close();
	          // Tag names are matched in upper case, and the name attribute is compared ignoring
	          // case. The first match wins.
	          vec = dom.getElementsByTagName(att_Name.toUpperCase(),1);
	          int cnt = vec.size();
	          for(int i = 0; i < cnt; i++) {
	              Hashtable ht  = (Hashtable)vec.elementAt(i);
	              String str = (String)ht.get("name");

	              if(str != null){
	                  if(str.toUpperCase().equals(indent1.toUpperCase())){
	                      String val = (String)ht.get("value");
	                      return val;
	                      }
	                  }

	                  }
	      }
	      catch (Exception ex)
	      {
	        ex.printStackTrace();
	    }
	      // "" is returned both when nothing matches and when the file cannot be read.
	      return "";
	  }

	  /**
		 * This mehtod can get a big list of XML lines to a vector collection
		 * This method operates on default XML file properties contained "errorcode.xml"
		 * @return Vector contain pair key & value of XML file properties
		 */
	  public static Vector getXMLVector()
	  {
	     return getXMLVector(xmlfile,1);
	  }

	  /**
		 * This mehtod can get a big list of XML lines to a vector collection
		 * @param filename XML file properties 
		 * @param dept Depth level of the XML file
		 * @return Vector contain pair key & value of XML file properties
		 */
	  public static Vector getXMLVector(String filename,int dept)
	  {
	          if(filename!=null&&filename!=""){
	          Vector xml_Vector = new Vector();
	          try {
	              java.io.OutputStreamWriter outWriter = new java.io.OutputStreamWriter(System.out,"UTF-8");
	              DOMReader xml_Reader = new DOMReader(new java.io.PrintWriter(outWriter, true));
	              java.io.FileInputStream fin = new java.io.FileInputStream(xml_path + filename);
	              java.io.DataInputStream din = new java.io.DataInputStream(
	                  new java.io.BufferedInputStream(fin));
	              xml_Reader.setDepth(dept);
	              xml_Vector = xml_Reader.loadXML(din);
	              din.close();
	          }
	          catch (Exception e) {
	              e.printStackTrace();
	          }
	              return xml_Vector;
	              }
	          return null;
	  }

		/**
		 * This mehtod Subtract between date & param
		 * @param param Date Date of input for be a Date format
		 * @param days	Number diff're of days
		 * @return Date Result data of subtract operation of Date & Param
		 */
	    public static Date minus(Date param, int days)
		{
		    Date resultDate =null;
		    if (param!=null) {
		      // 24L makes the product a long, so large day counts do not overflow int.
		      resultDate = new Date(param.getTime() - days*24L*60*60*1000);
		    }
		    return resultDate;
		  }
	
	    public static Date prepareDateForExpire(java.util.Date date)
	    {
	       String applyDate = dateToStr(date,"yyyy-MM-dd");
	       String yearOfApply = applyDate.substring(0,4);
	       // The day and month are kept and the year is raised, then one day is subtracted. For
	       // example, 15/03 of year Y gives 14/03 of year Y+1. 29/02 in a non-leap target year is
	       // rolled by the lenient parser to 01/03, and so gives 28/02.
	       String dayMoApp = applyDate.substring(8,10) + "/" + applyDate.substring(5,7) + "/";
	       int year = Integer.parseInt(yearOfApply) + 1;
	       String expireDate = dayMoApp + String.valueOf(year);
	
	       Date eDate = strToDate(expireDate,"dd/MM/yyyy");
	       eDate  = minus(eDate,1);
	
	       return eDate;
	    }
	
	    public static Date prepareDateForExpire(java.util.Date date, int yearAdd)
	    {
	       String applyDate = dateToStr(date,"yyyy-MM-dd");
	       String yearOfApply = applyDate.substring(0,4);
	       String dayMoApp = applyDate.substring(8,10) + "/" + applyDate.substring(5,7) + "/";
	       // Same as above with yearAdd years. yearAdd 0 gives the day before the input.
	       int year = Integer.parseInt(yearOfApply) + yearAdd;
	       String expireDate = dayMoApp + String.valueOf(year);
	
	       Date eDate = strToDate(expireDate,"dd/MM/yyyy");
	       eDate  = minus(eDate,1);
	
	       return eDate;
	    }
	
	
	    /**
		 * This method can set last numeric precision
		 * @param format String displayin the numeric pattern
		 */
	  public static void setFormat(String format)
	    {
	      Type = STRING;
	      format = (format==null)?"":format;
	      Format1 = new StringBuffer(format);
	    }

	  /**
		 * This method can set type of the format type. so be care...
		 * @param type int type of string format
		 */
	   public static void setType(int type)
	    {
	          Type = type;
	    }

	   /**
		 * This method can parse a String to a Date with the given format
		 * @param strDate String date to parse
		 * @param strFormat String format type like dd/MM/yyyy
		 * @return Date parsed date, or null if it cannot be parsed
		 */
	  public static Date strToDate(String strDate,String strFormat)
	    {
	       if (strDate!=null&&!strDate.equals("")) {
	      Date result = null;
	      try
	       {
	       	java.util.Calendar calendar = java.util.Calendar.getInstance();
			java.text.SimpleDateFormat dformat = new java.text.SimpleDateFormat(strFormat);
			dformat.setTimeZone(calendar.getTimeZone());
			// With a ParsePosition, parse returns null instead of throwing on bad input. Text
			// after a valid date is ignored.
			java.util.Date pdate= dformat.parse(strDate,new ParsePosition(0));
			if (pdate == null)
				return null;
	        // The time of day from the parsed value is kept in the java.sql.Date.
	        result = new Date(pdate.getTime());
	        return result;
	       }
	       catch (NumberFormatException ex)
	       { return null; }
	       }
	      return null;
	    }

	  /**
		 * This method can get tag line respond of value at row of XML file.
		 * @param filename XML properties file
		 * @param rowname	String of tag name used for search
		 * @param depth		int depth level is enabled or disabled
		 * @return Hashtable cotains row of selected XML line string
		 */
	  public static Hashtable getElementByRow(String filename, String rowname, int depth) {
		      Hashtable hash = new Hashtable();
		    java.util.Vector vect = new java.util.Vector();
		    // The cache key is the file name plus depth, such as "codes.xml1". The same file read
		    // at another depth is parsed and cached separately from getAllLookupDesc's entry.
		    if (hmap != null && hmap.containsKey(filename+depth)) {
		      vect = (java.util.Vector) hmap.get(filename+depth);
		    } else {
		        vect = openFile(filename,depth);
		        hmap.put(filename+depth,vect);
		    }
			
		      if(vect!=null && vect.size() > 0){
		              for(int i=0; i< vect.size() ; i ++ ){
		                      if( ((Hashtable)vect.elementAt(i)).get("name") !=null ){
		                          String attname = ((Hashtable)vect.elementAt(i)).get("name").toString();

		                          // The first element whose name matches, ignoring case, is
		                          // returned. Otherwise an empty table is returned.
		                          if( rowname.equalsIgnoreCase(attname) ){
		                              hash = (Hashtable)vect.elementAt(i);
		                              return hash;
		                              }
		                      }
		              }
		              return hash;
		      }
	          return hash;
	      }

	  /**
		 * This method can get a row of text from xml file of the value referred
		 * @param rowname String tag line name for search text
		 * @return Hashtable contains a row text line
		 */
	  public static Hashtable getElementByRow(String rowname) {
	      return  getElementByRow(getXMLFilename(),rowname,1);
	   }

	  /**
		 * This method can get a row of text from xml file of the value referred
		 * @param filename XML filename that be properties file
		 * @param rowname String tag line name for search text
		 * @return Hashtable contains a row text line
		 */
	  public static Hashtable getElementByRow(String filename,String rowname) {
		  return  getElementByRow(filename,rowname,1);
	  }


	  /**
		 * This method can get the default XML filename.
		 * @return value
		 */
	  public static String getXMLFilename()
	  {
		    return xmlfile;
		  }

	  /**
		 * This method can set the default XML filename.
		 * @param newXmlfilename form value
		 */
	  public static void setXMLFilename(String newXmlfilename)
	  {
		    xmlfile = newXmlfilename;
		  }
	  /**
		 * This method can check whether a value is listed in a row of the XML file.
		 * This operations uses the default XML properties file
		 * @param rowname String of tag name used for search
		 * @param value   String of value for search the respond tag name
		 * @return boolean true if the value is found in the row
		 */
	  public static boolean getTagByValue2(String rowname, String value) {
		      Hashtable row = getElementByRow(getXMLFilename(),rowname);
		      Trace.debug("row "+row.toString());
			
		      Enumeration ekey = row.keys();
		      Enumeration evalue = row.elements();
		      while(ekey.hasMoreElements()){
		        String ind = (String)ekey.nextElement();
		        String dataset = (String)evalue.nextElement();
		        if (!( ind.equals("row") || ind.equals("name") )) {
		          // The result is true on the first list that contains the value. The "row" and
		          // "name" entries are never tested.
		          if (inset(value,dataset)) {
		            return true;
		          }
		        }
		      }
		      return false;
		    }

	  /**
		 * This method can get tag line respond of value at row row of XML file.
		 * This operations uses the XML file properties defined is as a filename
		 * @param filename String of XML filename as a properties file 
		 * @param rowname  String of tag name used for search
		 * @param value    String of value getting from XML file
		 * @return String  contains row selected String cotain in XML tag line
		 */
	  public static String getTagByValue(String filename,String rowname, String value) {
		      Hashtable row = getElementByRow(filename,rowname);
		      Trace.debug("row "+row.toString());
			
		      Enumeration ekey = row.keys();
		      Enumeration evalue = row.elements();
		      while(ekey.hasMoreElements()){
		        String ind = (String)ekey.nextElement();
		        String dataset = (String)evalue.nextElement();
		        if (!( ind.equals("row") || ind.equals("name") )) {
		          // The key of the first list that contains the value is returned, or "" if none
		          // does.
		          if (inset(value,dataset)) {
		            return ind;
		          }
		        }
		      }
		      return "";
		    }


	  /**
		   * This method can check whether the key is inset in the string word list.
		   * EXAMPLE : str = "1,2,3,4,5,6,a,b,c,A,B,X"
		   * @param val String of key search string
		   * @param str String dictionary string
		   * @return boolean true if the val is a member of the str list.
		   */
	  public static boolean inset(String val,String str) {
		    	if(val==null)return false;
		    	if(str==null)return false;
		      // The match is exact and case-sensitive. Spaces around commas stay part of an item,
		      // and trailing empty items are dropped by split.
		      String[] set = str.split(",");
		      for (int i=0; i < set.length; i++){
		        if (set[i].equals(val)){
		          return true;
		        }
		      }
		      return false;
		    }

	  /**
		 * This method can take a sub-string, padding with spaces when too short
		 * @param str String will be taken sub-string method
		 * @param first Begin position of sub-string, starting at 1
		 * @param last  End position of sub-string
		 * @return String only the sub-string of the key word
		 */
	  public static String subStr(String str, int first, int last) {
			// Pads on the right to last, then takes the 1-based range. For example, subStr("abc",
			// 2, 5) gives "bc  ".
			String result = fillStr(str,' ',1,last);
		    return result.substring(first-1,last);
		  }
	
	  /**
		 * This method can take a value at the hashtable
		 * @param ht	Hashtable will do pair key-value search
		 * @param param String key search
		 * @return String value getting from the key in the hashtable
		 */
	  public static String obtainHash(Hashtable ht,String param) {
			
			String tmp = "";
			// A missing key gives "". The value is converted only when CONVERT_UNICODE was "true".
			if(ht.get(param)==null)tmp = ""; else tmp = (String)ht.get(param);
			
			//check if wtconvert is true /false //
			if(convert2Unicode)
				return BeanUtility.nativeToUnicode(tmp);
			else
				return tmp;
		}


}
