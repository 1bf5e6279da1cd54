/*
 * Hands out five-digit running numbers kept per run type, effective date and branch in the trn
 * table, builds admin user ids and per-key sequence numbers, reads lookup XML files from an xml
 * folder under the PATH setting, and formats dates, decimals, padded strings and Thai wording of
 * unit amounts. A running number moves from genNewRunning to genRefNoAll to ReadRefNoAllForUpdate,
 * and the checked variants also call chkRunnoTableMe. One Hashtable is passed along that chain,
 * and its keys result, Runno, haveresult and abrogate carry state from step to step. Static state
 * is shared by every caller of the class: the default XML file name, the parsed-file cache and the
 * last formatted decimal.
 */
package com.fs.smart.authen;

import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.Trace;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalVariable;
import com.fs.dom.DOMReader;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Mixes static helpers with instance methods; the instance methods read no instance fields, so any
 * instance serves.
 */
public class WTUtility {

	/**
	 * Upper bound on attempts made by both genNewRunning overloads before they give up and return
	 * an empty string.
	 */
	public static final int GENLOOPDEFAULT = 3;		// running number loop default

    /**
     * Default lookup file used by the one-argument getXMLTag, getXMLValue, getXMLVector(),
     * getElementByRow(rowname) and getTagByValue2; setXMLFilename changes it for all callers.
     */
    private static String xmlfile = "errorcode.xml"; 
    private static String lookuppath = null;
    /**
     * Parse cache for openFile results, never cleared, so a file is read at most once per key and
     * later edits to it are not seen. getAllLookupDesc keys it by file name alone, and
     * getElementByRow keys it by file name plus depth (for example "errorcode.xml1"), so the two
     * keep separate entries for the same file.
     */
    private static HashMap hmap = new HashMap();
	/**
	 * Divisor used by formatDecimal, so that dividing by it only applies the rounding scale.
	 */
	private static BigDecimal one = new BigDecimal(1);
    /**
     * Computed once at class load from the PATH global, so a later change to PATH does not move
     * where XML files are read from.
     */
    private static String xml_path = (String)GlobalVariable.getVariable("PATH")
    +System.getProperty("file.separator")+"xml"+System.getProperty("file.separator");
    /**
     * Holds the text of the last formatDecimal or setFormat call, returned by getFormat.
     */
    private static StringBuffer formatBuffer = new StringBuffer();

	// Data type
	public static final int STRING = 0;
    private static int Type = STRING;

    // [UTF-8 Conversion] //
    private static String wtConvert               = (String)GlobalVariable.getVariable("CONVERT_UNICODE");
    private static String G_ADMINCODE             = (String)GlobalVariable.getVariable("ADMIN_CODE");
    private static String G_ADMINFORMAT           = (String)GlobalVariable.getVariable("ADMIN_NO");
    private static String G_ADMINROLE             = (String)GlobalVariable.getVariable("ADMIN_ROLE");
	/**
	 * Only the exact text "true", in any case, turns on native-to-unicode conversion in
	 * obtainHash.
	 */
	private static boolean convert2Unicode        = "true".equalsIgnoreCase(wtConvert);

    /**
     * This function is for replace substring "oldStr" to "newStr"
     * 
     * @param  oldStr    old substring
     * @param  newStr    new substring
     * @param  inString    inString
     * @return string
     */
    public static String replaceStr(String oldStr, String newStr, String inString) {
    	
        // Any null argument gives an empty string, not the input unchanged.
        if ( oldStr == null || newStr == null || inString == null) 
            return "";
        
        // Only the first occurrence is replaced, e.g. replaceStr("a", "b", "banana") gives
        // "bbnana"; an empty oldStr is found at 0, so newStr is simply put in front.
        int start = inString.indexOf(oldStr);

        if (start == -1) {
            return inString;
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append(inString.substring(0, start));
        sb.append(newStr);
        sb.append(inString.substring(start + oldStr.length()));
        return sb.toString();
        
    }
    
	/**
	 * Returns null for null input. A parse failure is printed and yields an empty vector instead
	 * of an exception.
	 */
	public static Vector getXMLStreamVector(String strXML , int dept) {
		if(strXML != null && strXML != "") {
			Vector xml_Vector = new Vector();
			try {
				DOMReader xml_Reader = new DOMReader();
				xml_Reader.setDepth(dept);
				xml_Vector = xml_Reader.loadXML(strXML);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return xml_Vector;
		} else
			return null;
	}

   	public String checkNull(String data) {
       	if (data == null) 
			return "";
       	return data;
   	}

    /**
     * Get new running number
     * 
     * @param Runtype  Running Number Type
     * @param Effdate  Effective Date
     * @return Runningno
     */
    public String genNewRunning(Connection connection
    				, String RunType, java.sql.Date Effdate
    				, String Branch) throws Exception {

		Hashtable HTRunno = new Hashtable();
		String Runno = "";
		int reply = 0;

		// The Branch argument is always replaced by the value from getBranchCenter, so what the
		// caller passes has no effect.
		Branch = getBranchCenter(connection);

		// Stops at the first positive result, or on -99; otherwise it tries again, up to
		// GENLOOPDEFAULT times. Exceptions thrown by genRefNoAll are not caught here, so they end
		// the loop and reach the caller.
		for(int i=1; i<=WTUtility.GENLOOPDEFAULT; i++) {
			HTRunno = genRefNoAll(connection, RunType, Effdate, Branch, 1, HTRunno);
			reply = ((Integer) HTRunno.get("result")).intValue();
			if(reply > 0) {
				Runno = (String) HTRunno.get("Runno");
				break;		// when get no. successfull, exit loop
			} else if (reply == -99) {
				break;      // when number reached 99999
			}			
		}	// for 1..3

        return Runno;

    }

    /**
     * Takes the last two characters of loccode from the first tlc row with loctype '4' and
     * branchflag '1', e.g. "BK0012" gives "12". Returns "" when there is no such row or the code
     * is shorter than two characters.
     */
    public String getBranchCenter(Connection connection) throws Exception {

        String branch = "";

        // Branch : value from tlc - 4 - last 2 digits
		KnSQL sql = new KnSQL();
		sql.append(" select loccode ");
		sql.append("   from tlc ");
		sql.append("  where loctype = '4' ");
		sql.append("    and branchflag = '1' ");

		ResultSet rs = sql.executeQuery(connection);
        if (rs.next()) {
            String loccode = rs.getString("loccode");
            if(loccode != null && loccode.length() >= 2) {
                branch = loccode.substring(loccode.length() - 2);
            }
        }

        return branch;

    }

    /**
     * Get new running number
     * 
     * @param Runtype  Running Number Type
     * @param Effdate  Effective Date
     * @param checked	control flag for using genRefNoAll
     * @return Runningno
     */
    public String genNewRunning(Connection connection
    				, String RunType, java.sql.Date Effdate
    				, String Branch, boolean checked) throws Exception {

		Hashtable HTRunno = new Hashtable();
		String Runno = "";
		int reply = 0;

		// Same flow as the overload above, except that checked is passed down so that candidates
		// already used as order numbers can be skipped.
		Branch = getBranchCenter(connection);

		for(int i=1; i<=WTUtility.GENLOOPDEFAULT; i++) {
			HTRunno = genRefNoAll(connection, RunType, Effdate, Branch, 1, checked, HTRunno);
			reply = ((Integer) HTRunno.get("result")).intValue();
			if(reply > 0) {
				Runno = (String) HTRunno.get("Runno");
				break;		// when get no. successfull, exit loop
			} else if (reply == -99) {
				break;      // when number reached 99999
			}			
		}	// for 1..3

        return Runno;

    }

    /**
     * Reads the next number under a row lock, then stores it back by deleting the existing trn row
     * (only if one was found) and inserting a new one. On success result is set to 1, and the
     * Runno in the table is the number to use.
     */
    public Hashtable genRefNoAll(Connection connection, String RunType, java.sql.Date Effdate
    			, String Branch, int skip
    			, Hashtable _HTRunno1) throws Exception {

		_HTRunno1 = ReadRefNoAllForUpdate(connection, RunType, Effdate, Branch, skip, _HTRunno1);
		int result = ((Integer) _HTRunno1.get("result")).intValue();
		String Runno = (String)_HTRunno1.get("Runno");

		try {

			int row = 0;
			KnSQL sql = null;
			if(result > 0) {

				// haveresult says whether the read step found a row; without the delete, the
				// insert would add a second counter row for the same key.
				if(((Boolean)_HTRunno1.get("haveresult")).booleanValue() == true) {
					sql = new KnSQL();
					sql.append("delete from trn where runtype = ?runtype ");
					sql.append("   and effdate = ?effdate and branch = ?branch ");
					sql.setParameter("runtype", RunType);
					sql.setParameter("effdate", Effdate);
					sql.setParameter("branch", Branch);
					sql.executeUpdate(connection);
				}

				sql = new KnSQL();
				sql.append("insert into trn values(?runtype,?effdate,?branch ");
				sql.append(",?runno )");
				sql.setParameter("runtype", RunType);
				sql.setParameter("effdate", Effdate);
				sql.setParameter("branch", Branch);
				sql.setParameter("runno", Runno);
				row = sql.executeUpdate(connection);
				result = 1;
			}		// if result >0
		} catch(Exception ex) {
			Trace.debug ("****** Error function genRefNoAll");
			// Any failure in the delete or insert becomes a "thisrecordcollision"
			// BeanRemoteException; the original cause is not carried along.
			throw new BeanRemoteException("thisrecordcollision", "unitholder", -2018, "");
		}

		_HTRunno1.put("result", new Integer(result));

		return _HTRunno1;
    }

    public Hashtable genRefNoAll(Connection connection, String RunType, java.sql.Date Effdate
    			, String Branch, int skip, boolean checked
    			, Hashtable _HTRunno1) throws Exception {

		// With checked true, Runno may come back moved past numbers already in tmftd. In that case
		// abrogate is true, and the table keeps its old counter value while the moved number is
		// still returned.
		_HTRunno1 = ReadRefNoAllForUpdate(connection, RunType, Effdate, Branch, skip, checked, _HTRunno1);
		int result = ((Integer) _HTRunno1.get("result")).intValue();
		String Runno = (String)_HTRunno1.get("Runno");

		try {

			int row = 0;
			KnSQL sql = null;
			// The counter is written back only when the number was not moved by chkRunnoTableMe.
			if(result > 0 && ((Boolean)_HTRunno1.get("abrogate")).booleanValue() == false) {

				if(((Boolean)_HTRunno1.get("haveresult")).booleanValue() == true) {
					sql = new KnSQL();
					sql.append("delete from trn where runtype = ?runtype ");
					sql.append("   and effdate = ?effdate and branch = ?branch ");
					sql.setParameter("runtype", RunType);
					sql.setParameter("effdate", Effdate);
					sql.setParameter("branch", Branch);
					sql.executeUpdate(connection);
				}

				sql = new KnSQL();
				sql.append("insert into trn values(?runtype,?effdate,?branch ");
				sql.append(",?runno )");
				sql.setParameter("runtype", RunType);
				sql.setParameter("effdate", Effdate);
				sql.setParameter("branch", Branch);
				sql.setParameter("runno", Runno);
				row = sql.executeUpdate(connection);
				result = 1;
			}		// if result >0
		} catch(Exception ex) {
			Trace.debug ("****** Error function genRefNoAll");
			throw new BeanRemoteException("thisrecordcollision", "unitholder", -2018, "");
		}

		_HTRunno1.put("result", new Integer(result));

		return _HTRunno1;
    }

    /**
     * Computes the next number as the stored runno plus skip, left-padded to five digits, e.g.
     * stored "00041" with skip 1 gives "00042". When there is no row it gives skip itself, e.g.
     * "00001", and records haveresult false.
     */
    public Hashtable ReadRefNoAllForUpdate(Connection connection, String RunType
    			, java.sql.Date Effdate, String Branch
    			, int skip, Hashtable _HTRunno2) throws Exception {

		int result = -1;
		String Runno = "";

		try {

			KnSQL sql = new KnSQL();
			// A no-op update on the counter row, so that inside a transaction the row is locked
			// before it is read and concurrent callers wait for each other.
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
				_HTRunno2.put("haveresult", new Boolean(true));

				Runno = rs.getString("runno");
				// The stored value "99999" ends numbering for this key. The exception thrown here
				// is caught by this method's own catch, so the caller receives "thisrecordlock".
				if(Runno!=null && Runno.equals("99999")) {
					result = -99;
					throw new BeanRemoteException("runningnumberexceed", "unitholder", -2018
												, RunType+"-"+Effdate.toString()+"-"+Branch);
				}

				// A null or empty stored runno is counted as 0. Non-numeric text fails in parseInt
				// and also ends up as the lock exception.
				if(Runno==null || Runno.equals("")) {
					Runno = "0";
				}
				Runno = String.valueOf(Integer.parseInt(Runno) + skip);
				Runno = setFormatRunno(Runno, 5);
			} else {
				Runno = String.valueOf(skip);
				Runno = setFormatRunno(Runno, 5);
				_HTRunno2.put("haveresult", new Boolean(false));
			}

			result = 1;

			_HTRunno2.put("result", new Integer(result));
			_HTRunno2.put("Runno", Runno);

		} catch(Exception ex) {
			Trace.debug ("****** Error function ReadRefNoAllForUpdate");
			throw new BeanRemoteException("thisrecordlock", "unitholder", -2018, "");
		}

		return _HTRunno2;
    }

    /**
     * Same read as the overload above. In addition, when a row exists and checked is true, it runs
     * the candidate through chkRunnoTableMe and sets abrogate to show whether the number was
     * moved. When no row exists, no check is made.
     */
    public Hashtable ReadRefNoAllForUpdate(Connection connection, String RunType
    			, java.sql.Date Effdate, String Branch, int skip, boolean checked
    			, Hashtable _HTRunno2) throws Exception {

		int result = -1;
		String Runno = "";
		String RunTmp = "";

		try {

			KnSQL sql = new KnSQL();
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
				_HTRunno2.put("haveresult", new Boolean(true));

				Runno = rs.getString("runno");
				if(Runno!=null && Runno.equals("99999")) {
					result = -99;
					throw new BeanRemoteException("runningnumberexceed", "unitholder", -2018
												, RunType+"-"+Effdate.toString()+"-"+Branch);
				}

				if(Runno==null || Runno.equals("")) {
					Runno = "0";
				}
				Runno = String.valueOf(Integer.parseInt(Runno) + skip);
				Runno = setFormatRunno(Runno, 5);

				// abrogate is always set before the check, because genRefNoAll unboxes it and
				// would fail with a NullPointerException if it were missing.
				_HTRunno2.put("abrogate", new Boolean(false));
				if(checked) {
					RunTmp = chkRunnoTableMe(connection, Effdate, Runno);
					if(!Runno.equals(RunTmp)) {
						Runno = RunTmp;
						_HTRunno2.put("abrogate", new Boolean(true));
					} else {
						_HTRunno2.put("abrogate", new Boolean(false));
					}
				}
			} else {
				Runno = String.valueOf(skip);
				Runno = setFormatRunno(Runno, 5);
				_HTRunno2.put("haveresult", new Boolean(false));
				_HTRunno2.put("abrogate", new Boolean(false));
			}

			result = 1;
			_HTRunno2.put("result", new Integer(result));
			_HTRunno2.put("Runno", Runno);

		} catch(Exception ex) {
			Trace.debug ("****** Error function ReadRefNoAllForUpdate");
			throw new BeanRemoteException("thisrecordlock", "unitholder", -2018, "");
		}

		return _HTRunno2;
    }

	/**
	 * Pads on the left with zeros up to length and never shortens, e.g. "42" with length 5 gives
	 * "00042", while "123456" stays as it is.
	 */
	public String setFormatRunno(String runno, int length) {
		while(runno.length() < length) {
			runno = "0"+runno;
		}
		return runno;
	}

	/**
	 * Returns Runno unchanged unless tmftd already has that orderno on Effdate. If it does, the
	 * method scans that date's order numbers in ascending order and returns the first free number
	 * at or after the candidate.
	 */
	public String chkRunnoTableMe(Connection connection, java.sql.Date Effdate, String Runno) throws Exception {

		Trace.debug("\n\n######################################\n\n");
		Trace.debug ("## chkRunnoTableMe 4444 ##");

		boolean found = false;

		KnSQL sql = new KnSQL();
		sql.append("select orderno ");
		sql.append("  from tmftd ");
		sql.append(" where orderdate = ?orderdate ");
		sql.append("   and orderno = ?orderno ");
		sql.setParameter("orderdate", Effdate);
		sql.setParameter("orderno", Runno);

		ResultSet rs = sql.executeQuery(connection);
		if(rs.next()){
			Trace.debug("------------ found ");
			found = true;
		} else {
			Trace.debug("------------ not found ");
		}

		// Trace: orders "00005", "00006", "00008" with candidate "00005". The match on "00005"
		// moves it to "00006", the match on "00006" moves it to "00007", and "00008" does not
		// match, so "00007" is returned. The sort is on the text, which gives numeric order only
		// because all values are padded to the same width.
		if(found) {
			boolean flag = false;
			sql = new KnSQL();
			sql.append("select orderno ");
			sql.append("  from tmftd ");
			sql.append(" where orderdate = ?orderdate ");
			sql.append(" order by orderno ");
			sql.setParameter("orderdate", Effdate);

			rs = sql.executeQuery(connection);
			// Moves forward one number each time the current candidate shows up in the scan of the
			// order numbers in ascending order.
			while(rs.next()) {
				if(!flag) {
					if(rs.getString("orderno").equals(Runno))
						flag = true;
				}
				if(flag) {
					Runno = String.valueOf(Integer.parseInt(Runno)+1);
					Runno = setFormatRunno(Runno, 5);
					flag = false;
				}
			}
		}

		return Runno;

	}

    /**
     * Returns one more than the largest seqno among table rows matching the three reference
     * columns, e.g. existing seqnos 1, 2 and 3 give 4. Returns 1 when no row matches, because
     * max() is then null.
     */
    public int genNewSeqno(Connection connection, String seqno, String table
    			, String freftype, String vreftype
    			, String frefdate, java.sql.Date vrefdate
    			, String frefno, String vrefno) throws Exception {

	    Trace.debug("\n\n######################################\n\n");
		Trace.debug ("## genNewSeqno ##");

		int Seqno = 0;
		String maxseqno = "";

		KnSQL sql = new KnSQL();
		// The column and table names are placed into the SQL text. The date parameter takes its
		// name from frefdate, so that name must also be a legal parameter name.
		sql.append("select max("+seqno+") maxseqno ");
		sql.append("  from "+table);
		sql.append(" where "+freftype+" = ?vreftype ");
		sql.append("   and "+frefdate+" = ?"+frefdate);
		sql.append("   and "+frefno+" = ?vrefno ");
		sql.setParameter("vreftype", vreftype);
		sql.setParameter(frefdate, vrefdate);
		sql.setParameter("vrefno", vrefno);

		ResultSet rs = sql.executeQuery(connection);
		if(rs != null) {
			if(rs.next()) {
				maxseqno = rs.getString("maxseqno");
				if (maxseqno != null) {
					Seqno = Integer.parseInt(maxseqno) + 1;
				} else {
					Seqno = 1;
				}
			}
		} else {
			Seqno = 1;
		}

		Trace.debug("------ Seqno = "+Seqno);

		return Seqno;

	}

	/**
	 * Takes the highest admin userid, strips the admin code, adds one, formats the result with the
	 * ADMIN_NO pattern, and keeps incrementing until tuser has no such userid.
	 */
	public String genNewUseridForAdmin(Connection connection) throws Exception {
		
        String lastUserId = selectMaxTuser(connection);
        // When no admin exists, lastUserId is "", and getIdNumber returns the ADMIN_NO text, which
        // is then parsed as a number.
        String oldUserid  = getIdNumber(lastUserId, G_ADMINCODE, G_ADMINFORMAT) ;  
        String newUseridNum = "";
        int newUseridInt = 1;
        
        //get newuserid
        try {
            newUseridInt = Integer.parseInt(oldUserid);
            newUseridInt++;
        } catch (Exception e) {
            // Any text that does not parse as a number starts the numbering again from 1; the
            // existence check below then skips ids that are taken.
            newUseridInt = 1;
        }
        
        newUseridNum = new BeanFormat().formatDecimal(newUseridInt, G_ADMINFORMAT);

        Trace.debug("\n\n==============GetNewUserId================= ");
        Trace.debug(" ### newUseridInt       " + newUseridInt );
        Trace.debug(" ### newUseridNum         " + newUseridNum );
        Trace.debug(" ### G_ADMINCODE            " + G_ADMINCODE );
        Trace.debug("\n============================================= ");
        
        
        //check newuserid
        while(isUserIdExist(connection, G_ADMINCODE + newUseridNum)) {
            newUseridInt++;
            newUseridNum = new BeanFormat().formatDecimal(newUseridInt, G_ADMINFORMAT);

        }
        
        
        //get newuserid
        return  G_ADMINCODE + newUseridNum ;
    }
    
    
	/**
	 * Method to check userid exist or not
	 * @param connection	-	database connection
	 * @param _userid			-	userid
	 * @return boolean true=userid is exist ; false=userid not is exist
	 * @exception Exception
	 */             
    public boolean isUserIdExist(Connection connection, String _userid) throws Exception {
        boolean result = false;
        
        KnSQL sql = new KnSQL();
		sql.append("select userid from tuser ");
		sql.append(" where userid = ?userid ");
		sql.setParameter("userid", _userid);
		
		ResultSet rs = sql.executeQuery(connection);
		if( rs.next() ) {
		    result = true;
		}
        
		// The statement is closed before the result set, and the close in finally runs even if
		// closing the statement fails; such failures are ignored.
		try {
            Statement stm = rs.getStatement();
            if(stm != null) stm.close();
        } catch (Throwable e) {
            
        } finally {
            rs.close();
        }
		
        return result;
    }

    
    
    /*
    *	function getIdNumber
    *	Get number of this userid except userid's alphabet
    */
    public String getIdNumber(String _lastUserid, String _adminCode, String _defaultAdminCode) {
        
        Trace.debug("\n\n=========getIdNumber=============== ");
        Trace.debug("  defaultAdmincode ... " + _defaultAdminCode);
        Trace.debug("  _lastuserid  ..      " + _lastUserid);
        Trace.debug("  _adminCode   ..      " + _adminCode);
        Trace.debug("\n========================================");
        
        
        
        // Everything after the first code-length characters counts as the number, e.g. code "AD"
        // and "AD0007" give "0007". When the userid is shorter than the code, the third argument
        // is returned instead.
        return (_lastUserid.length() >= _adminCode.length() ? 
                _lastUserid.substring( _adminCode.length(), _lastUserid.length() ) :
                _defaultAdminCode) ;
    }
    
    /**
     * Returns the userid that sorts last as text among members of the ADMIN_ROLE group, or "" if
     * there are none.
     */
    public String selectMaxTuser(Connection connection) throws Exception {

        KnSQL sql = new KnSQL();
        sql.append("select a.userid ");
        sql.append("  from  tuser as a,tusergrp as b ");
        // The role name is placed directly into the SQL text rather than bound as a parameter.
        sql.append(" where b.groupname = '" + G_ADMINROLE + "' ");
        sql.append("   and a.userid = b.userid ");
        sql.append(" order by a.userid desc ");

        ResultSet rs = null;
        String result = "";

        rs = sql.executeQuery(connection);
        if ( rs.next() ) {

            result = rs.getString("userid");

        }

        Trace.debug("\n\n=======selectMaxTuser===============");
        Trace.debug("\n\n userid ..."   + result);
        Trace.debug("\n\n======================");

        try {
            Statement stm = rs.getStatement();
            if(stm != null) stm.close();
        } catch (Throwable e) {
        } finally {
            rs.close();
        }
        return result;
    }


	public static String getXMLPath(){
		return lookuppath;
	}

	public static void setXMLPath(String newXmlPath) {
		lookuppath = newXmlPath;
	}

    /**
     * Reads xml_path plus filename to the given depth. Failures are printed, and an empty vector
     * is returned, which callers that cache it will keep.
     */
    public static Vector openFile(String filename, int depth) {
		Vector vect = new Vector();
		long t1 = System.currentTimeMillis();
		try {
			OutputStreamWriter outWriter = new OutputStreamWriter(System.out, "UTF-8");
			DOMReader xml_Reader = new DOMReader(new PrintWriter(outWriter,true));
			Trace.debug("  xml_path=" + xml_path);
			Trace.debug("  filename=" + filename);
			FileInputStream fin = new FileInputStream(xml_path+filename);
			DataInputStream din = new DataInputStream(new BufferedInputStream(fin));
			xml_Reader.setDepth(depth);
			vect = xml_Reader.loadXML(din);
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long t2 = System.currentTimeMillis();
		Trace.debug(" *OpenFile : "+filename+" "+(t2-t1)+" ms.");
		return vect;
    }

	/**
	 * Maps each entry's tagname value to its DESCRIPTION converted to unicode. Entries missing
	 * either key are skipped, and for repeated tag values the later entry wins.
	 */
	public Hashtable getAllLookupDesc(String filename,String tagname){
		Hashtable hash = new Hashtable();
		String desc = "";
		Vector vect = new Vector();

		// Cached per file name only, parsed at depth 1.
		if (hmap != null && hmap.containsKey(filename)){
			vect = (Vector)hmap.get(filename);
		} else {
			vect = WTUtility.openFile(filename,1);
			hmap.put(filename,vect);
		}

		if (vect != null && vect.size() > 0) {
			for (int i=0;i<vect.size();i++) {
				Hashtable hs = (Hashtable)vect.elementAt(i);
				if (hs != null) {
					String val = (String)hs.get(tagname);
					if (val != null){
						if (hs.get("DESCRIPTION") != null){
							desc = BeanUtility.nativeToUnicode((String)hs.get("DESCRIPTION"));
							hash.put(val,desc);
						}
					}
				}
			}

			return hash;

		} else {
			return hash;
		}
	}

	/**
	 * With a site, reads site_URL and site_CROSSDB, otherwise URL and CROSSDB.
	 */
	public static String getDomainDB(String strSite){
		String url = "";
		String cross = "";
		if ( ( strSite != null ) && ! ( strSite.equals("") ) ){
			url = (String)GlobalVariable.getVariable(strSite+"_URL");
			cross = (String)GlobalVariable.getVariable(strSite+"_CROSSDB");
		} else {
			url = (String)GlobalVariable.getVariable("URL");
			cross = (String)GlobalVariable.getVariable("CROSSDB");
		}
		// The domain is the text after the first "=" in the URL, and a non-empty CROSSDB value
		// overrides it. The database name is the last path segment before the final ":" (empty
		// when no ":" follows the first "/"). The result has the form "db@domain:".
		String dom = url.substring(url.indexOf("=")+1);
		if (cross != null && !cross.equals("")){
			dom = cross;
		}
		String temp = url.substring(url.indexOf("/"),Math.max(url.indexOf("/"),url.lastIndexOf(":")));
		String dbname = temp.substring(temp.lastIndexOf("/")+1);
		String strConn = dbname+"@"+dom+":";
		return strConn;

   	}

	/**
	 * Get DB's name and server as from getDomainDB, without the colons
	 */
	public static String getDB(String strSite){
		// Every colon is removed, so "mydb@dom:" becomes "mydb@dom".
		return getDomainDB(strSite).replace(":","");
	}

	/**
	 * Formats the first tcc row's systemdate as dd/MM/yyyy, or returns "" when there is no row.
	 */
	public static String getTCCSystemdate(Connection connection) throws Exception {

		BeanFormat bformat = new BeanFormat();

		String sysdate = "";

		KnSQL sql = new KnSQL();
		sql.append(" select systemdate from tcc ");
		ResultSet rs = sql.executeQuery(connection);
		if(rs != null && rs.next()) {
			sysdate = bformat.formatDate(rs.getDate("systemdate"), "dd/MM/yyyy");
		}

		Trace.debug("***** systemdate = "+sysdate);

		return sysdate;

	}

	/**
	 * Checks the systables and syscolumns catalog tables joined on tabid; any matching row means
	 * the column exists.
	 */
	public boolean kb_colexist(Connection connection, String _tabname, String _colname) throws Exception {

		boolean result = false;

		KnSQL sql = new KnSQL();
		sql.append(" select * ");
		sql.append("   from systables a,syscolumns b ");
		sql.append("  where tabname = ?tabname ");
		sql.append("    and colname = ?colname ");
		sql.append("    and a.tabid = b.tabid ");
		sql.setParameter("tabname", _tabname);
		sql.setParameter("colname", _colname);

		ResultSet rs = sql.executeQuery(connection);
		if(rs != null && rs.next()) {
			result = true;
		}

		return result;

	}

    /**
     * getWordingUnit
     * return the Thai wording of a value in units
     */
  	public String getWordingUnit(double _value,int decimal){

		// Builds the wording from formatWording for the whole value, then adds the fractional
		// digits two at a time after _dot, and finally applies changeWordingUnit with flag 0.
		BeanFormat bformat = new BeanFormat();
		String _result = "";
		String _dot  = BeanUtility.unicodeToNative("จุด");
		String _zero = BeanUtility.unicodeToNative("ศูนย์");
		String _one  = BeanUtility.unicodeToNative("หนึ่ง");

		String firstunit = "";
		String secondunit = "";
		// Rounds to decimal places and removes grouping commas, so the result parses back as a
		// double.
		String _ounit = bformat.formatDecimal(_value,decimal);

		_ounit = _ounit.replaceAll("\\,","");

		_result = bformat.formatWording(_value, 1);

		// e.g. 12.0567 with decimal 4 gives dec_unit "0567"; a whole number gives "0", so no
		// fractional wording is added.
		String dec_unit = findDecimal(Double.parseDouble(_ounit)) ;

		_value = Double.parseDouble(dec_unit);

		if(_value > 0.0){

			_result += _dot;

			int lengunit   = dec_unit.length();

			// For "0567", the pair "05" adds _zero and then the wording of 0.05, and the pair "67"
			// adds the wording of 0.67.
			for(int i=0;i<decimal;i+=2){
				firstunit = "";
				secondunit = "";
				if ((i+1) <= lengunit){
					firstunit  = dec_unit.substring(i,i+1);
				}
				if ((i+2) <= lengunit){
					secondunit = dec_unit.substring(i+1,i+2);
				}
				// A leading 0 or 1 in a pair is spoken here as its own word, since the wording of
				// the pair value alone would not show it.
				if(firstunit.equals("0")){
					_result += _zero;
				} else if(firstunit.equals("1")){
					_result += _one;
				}
				// A pair like "50" also appends _zero after its wording, so the trailing zero
				// digit is spoken.
				_value = Double.parseDouble("0."+firstunit+secondunit);
				if(_value > 0.0){
					_result += changeWordingUnit(bformat.formatWording(_value,0),1);
					if(secondunit.equals("0")){
						_result += _zero;
					}
				}
			}
		}

		_result = changeWordingUnit(_result,0);

		return _result;

	}

  	/**
  	 * Flag 0 removes two suffix words and appends _unit. Any other flag removes _bath and _ten and
  	 * replaces _yee with _two and _ed with _one, turning pair wording into digit-by-digit words.
  	 */
  	public String changeWordingUnit(String _data,int _flag){
  		if(_flag == 0){
  			String _obath   = BeanUtility.unicodeToNative("บาทถ้วน");
  			String _stang   = BeanUtility.unicodeToNative("สตางค์");
  			String _unit    = BeanUtility.unicodeToNative("หน่วย");
			_data = _data.replaceAll(_obath,"");
			_data = _data.replaceAll(_stang,"");
			_data = _data+_unit;
  		} else {
  			String _bath   = BeanUtility.unicodeToNative("บาท");
  			String _yee 	 = BeanUtility.unicodeToNative("ยี่");
  			String _two  	 = BeanUtility.unicodeToNative("สอง");
  			String _ten    = BeanUtility.unicodeToNative("สิบ");
  			String _ed     = BeanUtility.unicodeToNative("เอ็ด");
  			String _one    = BeanUtility.unicodeToNative("หนึ่ง");
			_data = _data.replaceAll(_bath,"");
			_data = _data.replaceAll(_yee,_two);
			_data = _data.replaceAll(_ten,"");
			_data = _data.replaceAll(_ed,_one);
  		}

  		return _data;

  	}

  	/**
  	 * Returns the digits after the point of the fractional part, e.g. 3.25 gives "25".
  	 */
  	public  String findDecimal(double _value) {

    String _result = "" ;

    BigDecimal valueBig = new BigDecimal(String.valueOf(_value));
    _result = valueBig.remainder(BigDecimal.ONE).toString().split("\\.")[1];
    return _result;

  }

  	/**
  	 * Same as the double version, but works from the BigDecimal's own scale, so new
  	 * BigDecimal("1.50") gives "50".
  	 */
  	public String findDecimal(BigDecimal _value){

    String _result = "" ;
    _result = _value.remainder(BigDecimal.ONE).toString().split("\\.")[1];
    return _result;

  	}

	/**
	 * Returns the first parsed entry whose name attribute matches att_Name ignoring case, or an
	 * empty table when none matches or the XML is empty.
	 */
	public static Hashtable getXMLStream(String att_Name , String strXML , int dept)
	{
		Vector xml_Vector = getXMLStreamVector(strXML,dept);
		Hashtable att_Hash = new Hashtable();

		if(xml_Vector != null && xml_Vector.size() > 0)
		{
			for(int i=0;i<xml_Vector.size();i++)
			{
				if( ((Hashtable)xml_Vector.elementAt(i)).get("name") != null )
				{
					String xml_attName = ((Hashtable)xml_Vector.elementAt(i)).get("name").toString();
					if(xml_attName.equalsIgnoreCase(att_Name))
					{
						att_Hash = (Hashtable)xml_Vector.elementAt(i);
						return att_Hash;
					}
				}
			}
			return att_Hash;
		}
		else
			return att_Hash;
	}

	/**
	 * First rebuilds the statement with single spaces and lowercases select and where. Then it
	 * replaces each '' pair with null, and turns a preceding "=" into "is" when the nearest
	 * earlier where comes after the nearest earlier select.
	 */
	public String convertQuoteToNull(String sqlStmt)
	{

		String result = "";
		// With one token, the result keeps a leading space, because it is only trimmed before the
		// next concatenation.
		StringTokenizer st = new StringTokenizer(sqlStmt);

		while (st.hasMoreTokens()) {
			String splited = st.nextToken();
			if (	splited.equalsIgnoreCase("select")
				 || splited.equalsIgnoreCase("where")) {
				result = result.trim().concat(" "+splited.toLowerCase());
			} else {
				result = result.trim().concat(" "+splited);
			}
		}

		sqlStmt = "";

		int quotePos;
		// A '' pair at position 0 is never found, because the test is greater than zero.
		while ((quotePos = result.indexOf("''")) > 0) {
			sqlStmt = sqlStmt.trim().concat(" "+result.substring(0, quotePos));
			sqlStmt = sqlStmt.trim();

			// Example: "select a from t where b = ''" becomes "select a from t where b is null".
			// The same text after a select but before any where would give "= null".
			if (sqlStmt.charAt(sqlStmt.length()-1) == '=') {
				int wherePos = sqlStmt.lastIndexOf("where");
				int selectPos = sqlStmt.lastIndexOf("select");

				if (wherePos > selectPos) {
					sqlStmt = sqlStmt.substring(0, sqlStmt.length()-1);
					sqlStmt = sqlStmt.trim().concat(" is");
				}
			}

			result = result.substring(quotePos+2).trim();
			sqlStmt = sqlStmt.trim().concat(" null");
		}
		// Whatever follows the last pair is appended after one space, so a statement ending in ''
		// gets a trailing space.
		sqlStmt = sqlStmt.trim().concat(" "+result);

		return sqlStmt;
	}

   public static String dateToStr(java.sql.Date param, String pic)
	{
		return formatDateTime(param, pic);
   }

   /**
    * Convert java.util.Date to String
    */
   public static String dateToStr(java.util.Date param, String pic)
   {
		return formatDateTime(param, pic);
   }

    /**
     * Pads on the right when flag is 1 and on the left otherwise, and cuts to len, e.g. ("ab",
     * '0', 0, 5) gives "000ab". A null str is treated as empty.
     */
    public static String fillStr(String str, char ch, int flag, int len)
    {
		String result = (str == null) ? "" : str;
		if (result.length() >= len) {
	    	return result.substring(0,len);
		} else {
	    	while (result.length() < len) {
				result = (flag == 1) ? result + ch : ch + result;
	    	}
		}
		return result;
    }

    /**
     * Returns the first character whose code lies between 3585 and 3630 inclusive, or "" when
     * there is none. A null argument throws.
     */
    public static String FindFirstChar(String Str)
	{
		if(Str.equals("")) return "";

		int len	= Str.length();

		for(int i=0;i<len;i++)
		{
			Trace.debug("ch["+i+"] : "+(int)Str.charAt(i));
			if(Str.charAt(i)>=3585 && Str.charAt(i) <= 3630)
				return Str.charAt(i)+"";
		}
	    return "";
	}

   	/**
   	 * Returns "" for null or non-date input; the pattern pic follows SimpleDateFormat.
   	 */
   	private static String formatDateTime(Object pdate, String pic)
   	{
		if (pdate != null && (pdate instanceof java.util.Date || pdate instanceof java.sql.Date
		|| pdate instanceof java.sql.Time || pdate instanceof java.sql.Timestamp)) {
	    	SimpleDateFormat dformat = new SimpleDateFormat(pic);
	    	java.util.Calendar calendar = java.util.Calendar.getInstance();
	    	dformat.setTimeZone(calendar.getTimeZone());
	    	return dformat.format(pdate);
		} else {
	    	return "";
		}
   	}

   	/**
   	 * The rounding scale is the number of characters after the first "." in the picture, or 1 when
   	 * there is none. Example: 2.345 with "#,##0.00" rounds half up to 2.35 and gives "2.35".
   	 */
   	public static String formatDecimal(double value, String picture)
   	{

		if (picture == null) return "";
		int index = picture.indexOf(".");
		int scale = 1;
		if (index > 0) {
	    	scale = picture.substring(index+1).length();
		}

		BigDecimal number = BigDecimal.valueOf(value);
		BigDecimal scaled = number.divide(one, scale, BigDecimal.ROUND_HALF_UP);

		DecimalFormat form = new DecimalFormat(picture);
		// The result is also kept in the shared static formatBuffer for getFormat.
		String text = form.format(scaled.doubleValue());
		setFormat(text);
		return text;
   	}

   	public static String formatDecimal(BigDecimal value, String picture)
   	{
		return formatDecimal(value.doubleValue(), picture);
   	}

   	/**
   	 * Removes only the space character; tabs and other whitespace are kept.
   	 */
   	public static String getAllTrim(String src)
   	{
		StringBuffer rs = new StringBuffer("");
		int len = src.length();
		for (int i=0; i<len; i++)
		{
	    	if (src.charAt(i) != ' ')
			rs.append(src.charAt(i));
		}
		return rs.toString();
   	}

	public static java.util.Date getCurrentDate()
	{
  		java.util.Date result = new java.util.Date();
  		return result;
	}

	/**
	 * Returns the text last stored by formatDecimal or setFormat in any thread.
	 */
	public static String getFormat() { return formatBuffer.toString(); }

	/**
	 * Returns the key of an entry in att_Name's element (other than row and name) whose comma list
	 * contains value. When several keys match, the last one in Hashtable order wins, and that
	 * order is not defined.
	 */
	public static String getXMLGroup(String value, String att_Name , String strXML)
	{
		Hashtable hash = getXMLTag(att_Name,strXML,1);
		String ind = "";
    	String val = "";
		String group = "";
		Enumeration ekey = hash.keys();
		Enumeration evalue = hash.elements();

		while(ekey.hasMoreElements())
		{
	     	ind = (String)ekey.nextElement();
	     	val = (String)evalue.nextElement();

	     	if( !ind.equals("row") && !ind.equals("name") )
	     	{
		 		// nextToken(",") switches the delimiter to comma before the first token, so spaces
		 		// around items stay part of the items.
		 		StringTokenizer st = new StringTokenizer(val);
		 		for(int i=0;st.hasMoreTokens();i++)
		 		{
					if(value.equals(st.nextToken(",")))
			    		group = ind;
		 		}
	     	}
		}
		return group;
	}

	public static Hashtable getXMLTag(String att_Name)
	{
		return getXMLTag(att_Name,xmlfile,1);
	}

	public static Hashtable getXMLTag(String att_Name , String filename)
	{
		return getXMLTag(att_Name,filename,1);
	}

	/**
	 * Reads the file on every call, with no caching, and returns the first entry whose name
	 * attribute matches ignoring case, or an empty table.
	 */
	public static Hashtable getXMLTag(String att_Name , String filename , int dept)
	{
		Vector xml_Vector = getXMLVector(filename,dept);
		Hashtable att_Hash = new Hashtable();

		if(xml_Vector != null && xml_Vector.size() > 0)
		{
			for(int i=0;i<xml_Vector.size();i++)
			{
				if( ((Hashtable)xml_Vector.elementAt(i)).get("name") != null )
				{
					String xml_attName = ((Hashtable)xml_Vector.elementAt(i)).get("name").toString();
					if(xml_attName.equalsIgnoreCase(att_Name))
					{
						att_Hash = (Hashtable)xml_Vector.elementAt(i);
						return att_Hash;
					}
				}
			}
			return att_Hash;
		}
		else
			return att_Hash;
	}

  	public static String getXMLValue(String indent1, String att_Name){
	  	return WTUtility.getXMLValue(indent1, att_Name, xmlfile);
  	}

  	/**
  	 * Returns the value attribute of the first att_Name element whose name matches indent1
  	 * ignoring case. Returns "" when nothing matches or reading fails, and null when the match has
  	 * no value.
  	 */
  	public static String getXMLValue(String indent1, String att_Name, String filename){
	try {
		FileInputStream file = new FileInputStream(xml_path+filename);
		DOMReader dom = new DOMReader(1);
		Vector vec = dom.loadXML(file);

		vec = dom.getElementsByTagName(att_Name.toUpperCase(), 1);
		int cnt = vec.size();
		String val = null;
		Hashtable ht = null;
		String str = null;

		for (int i = 0; i < cnt; i++) {
			ht = (Hashtable) vec.elementAt(i);
			str = (String)ht.get("name");
		 	if ((str != null)&&(str.toUpperCase().equals(indent1.toUpperCase()))) {
				val = (String)ht.get("value");
			 	return val;
			}
		}
	} catch(Exception ex){
		ex.printStackTrace();
	}
		return "";
  	}

  	public static Vector getXMLVector() {
		return getXMLVector(xmlfile,1);
	}

	/**
	 * Null input gives null; a read or parse failure is printed and gives an empty vector.
	 */
	public static Vector getXMLVector(String filename, int dept) {
		if (filename != null && filename != "") {
			Vector xml_Vector = new Vector();
			try {
				OutputStreamWriter outWriter = new OutputStreamWriter(System.out, "UTF-8");
				DOMReader xml_Reader = new DOMReader(new PrintWriter(outWriter,true));
				Trace.debug("======xml_path==== "+xml_path);
				FileInputStream fin = new FileInputStream(xml_path+filename);
				DataInputStream din = new DataInputStream(new BufferedInputStream(fin));

				xml_Reader.setDepth(dept);
				xml_Vector = xml_Reader.loadXML(din);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return xml_Vector;
		} else {
			return null;
		}
	}

	public static Date minus(Date param, int days) {
		Date resultDate = null;
		if (param != null) {
	    	// The 24L makes the product a long, so a large days count does not overflow int. The
	    	// step is in fixed 24-hour units.
	    	resultDate = new Date(param.getTime()-(days*24L*60*60*1000));
		}
		return resultDate;
    }

    /**
     * Gives the day before the same day and month one year later. The year is shifted by
     * rebuilding a dd/MM/yyyy string and parsing it back.
     */
    public static Date prepareDateForExpire(java.util.Date date) {

	    String applyDate = WTUtility.dateToStr(date, "yyyy-MM-dd");
	    String yearOfApply = applyDate.substring(0,4);
	    String dayMoApp = applyDate.substring(8,10)+"/"+applyDate.substring(5,7)+"/";

	    // A 29 February start has no match in the target year; SimpleDateFormat is lenient by
	    // default, so it rolls to 1 March, and subtracting one day gives 28 February.
	    int year = Integer.parseInt(yearOfApply)+1;

	    String expireDate = dayMoApp+String.valueOf(year);
	    Date eDate = WTUtility.strToDate(expireDate,"dd/MM/yyyy");
	    eDate = WTUtility.minus(eDate, 1);
	    return eDate;
    }

    /**
     * Same as the overload above, with yearAdd years instead of one.
     */
    public static Date prepareDateForExpire(java.util.Date date, int yearAdd) {

	    String applyDate = WTUtility.dateToStr(date, "yyyy-MM-dd");
	    String yearOfApply = applyDate.substring(0,4);
	    String dayMoApp = applyDate.substring(8,10)+"/"+applyDate.substring(5,7)+"/";

	    int year = Integer.parseInt(yearOfApply)+yearAdd;

	    String expireDate = dayMoApp+String.valueOf(year);
	    Date eDate = WTUtility.strToDate(expireDate,"dd/MM/yyyy");
	    eDate = WTUtility.minus(eDate, 1);
	    return eDate;
    }

	/**
	 * Also resets Type to STRING. Null is stored as "".
	 */
	public static void setFormat(String format) {
		setType(STRING);
		if (format == null) format = "";
		formatBuffer = new StringBuffer(format);
  }

  public static void setType(int type) { Type = type; }

   	/**
   	 * Returns null for null, empty or unparseable input. Parsing stops after the matched prefix,
   	 * so any trailing text is ignored.
   	 */
   	public static Date strToDate(String strDate, String strFormat)
   	{
		if (strDate == null || strDate.equals("")) {
			return null;
		}
		Date result = null;
		try {
	    	java.util.Calendar calendar = java.util.Calendar.getInstance();
	    	SimpleDateFormat dformat = new SimpleDateFormat(strFormat);
	    	dformat.setTimeZone(calendar.getTimeZone());
	    	// ParsePosition parsing returns null on bad input instead of throwing.
	    	java.util.Date pdate = dformat.parse(strDate,new ParsePosition(0));
	    	if (pdate == null) return null;
	    	result = new Date(pdate.getTime());
	    	return result;
		} catch (NumberFormatException ex) {
	    	return null;
		}
   	}

   	/**
   	 * Returns the cached file's first entry whose name matches rowname ignoring case, or an empty
   	 * table.
   	 */
   	public static Hashtable getElementByRow(String filename, String rowname, int depth)
   	{
		Hashtable hash = new Hashtable();
		Vector vect = new Vector();
		if (hmap != null && hmap.containsKey(filename+depth)) {
			vect = (Vector)hmap.get(filename+depth);
		} else {
			vect = WTUtility.openFile(filename,depth);
			hmap.put(filename+depth,vect);
		}

		if (vect != null && vect.size() > 0) {
			for (int i=0;i<vect.size();i++) {
				if(((Hashtable)vect.elementAt(i)).get("name")!=null) {
					String attname = ((Hashtable)vect.elementAt(i)).get("name").toString();
					if (rowname.equalsIgnoreCase(attname)) {
						hash = (Hashtable)vect.elementAt(i);
						return hash;
					}
				}
			}
			return hash;
		} else {
			return hash;
		}

   	}

	public static Hashtable getElementByRow(String rowname) {
	 	return getElementByRow(getXMLFilename(),rowname,1);
    }

	public static Hashtable getElementByRow(String filename,String rowname) {
	  	return getElementByRow(filename,rowname,1);
   }

	public static String getXMLFilename(){
	  	return xmlfile;
	}

	public static void setXMLFilename(String newXmlfilename) {
		xmlfile = newXmlfilename;
	}

	/**
	 * True when any entry in the row, other than row and name, lists value in its comma list.
	 */
	public static boolean getTagByValue2(String rowname, String value)
	{
	 	Hashtable row = getElementByRow(getXMLFilename(),rowname);
	 	Trace.debug("row "+row);

	 	String ind = "";
	 	String val = "";

	 	Enumeration ekey = row.keys();
	 	Enumeration evalue = row.elements();

	 	while(ekey.hasMoreElements()) {
	      ind = (String)ekey.nextElement();
	      val = (String)evalue.nextElement();

	      if( !ind.equals("row") && !ind.equals("name") ) {
			if ( inset(value,val)) {
				return true;
			}
	      }
	 	}

	 	return false;
	}

	/**
	 * Returns the first key found in Hashtable order whose comma list contains value, or "".
	 */
	public static String getTagByValue(String filename, String rowname , String value)
	{
	 	Hashtable row = getElementByRow(filename,rowname);
	 	Trace.debug("row "+row);

	 	String ind = "";
	 	String val = "";

	 	Enumeration ekey = row.keys();
	 	Enumeration evalue = row.elements();

	 	while(ekey.hasMoreElements()) {
	      ind = (String)ekey.nextElement();
	      val = (String)evalue.nextElement();

	      if( !ind.equals("row") && !ind.equals("name") ) {
			if ( inset(value,val)) {
		    	return ind;
			}
	      }
	 	}

	 	return "";
	}

	/**
	 * Matches whole items exactly, with no trimming, e.g. "B" is in "A,B" but not in "A, B".
	 */
	public static boolean inset(String val, String str) {
		if (val == null) return false;
		if (str == null) return false;
		String[] set = str.split(",");
		for (int i=0;i<set.length;i++) {
			if (set[i].equals(val)) return true;
		}
		return false;
	}

	/**
	 * first is 1-based and last is inclusive. The string is space-padded to last first, so
	 * subStr("abc", 2, 5) gives "bc  ".
	 */
	public static String subStr(String str, int first, int last) {
		String result;
		result = fillStr(str,' ',1,last);
		return result.substring(first-1,last);
	}

	/**
	 * <B>obtainHash</B>
	 * This function are common function for get value from hashtable<BR>
	 * This function check null of input parameter and return "" string
	 * @param ht  hashtable
	 * @param param  key
	 * @return String (unicode converter)
	 */    
	public static String obtainHash(Hashtable ht, String param)
	{
		// A missing key gives "", which still goes through the conversion when convert2Unicode is
		// on.
		String tmp = "";

		if(ht.get(param) == null)
			tmp = "";
		else
			tmp = (String)ht.get(param);
		
		if( convert2Unicode )
			return BeanUtility.nativeToUnicode(tmp);
		else
			return tmp;
	}

}
