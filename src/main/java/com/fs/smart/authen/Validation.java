/*
 * Checks account PINs and a minimum age during authentication. PIN checks load the user's
 * PIN-enabled accounts once with getAccountFromUserid. Then, for each comma-separated account and
 * trade product, they either verify the supplied PIN through validPin, isValidPin and isPinLock,
 * or report the stored lock and failure state. Each call collects one reason string and a vector
 * of per-account maps, and a wrong PIN raises the counter held in that map. Age checks read the
 * "Age" entry of the VALIDATEFLAG settings, which are loaded into a static table when the class
 * initialises; evalFlag serves every flag lookup.
 */
package com.fs.smart.authen;

import com.fs.bean.BeanException;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.misc.ResultManager;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Validation{
	/**
	 * Flag table keyed by flag name; it stays null until initFlagValidation runs, and evalFlag
	 * then answers "" for every key.
	 */
	private static Hashtable vFlag_hash = null;

	/**
	 * Every age-check exception shares this message; only the numeric code tells the causes apart.
	 */
	private static String msgfail = "Validate Application failed.";
	
    static {
    	initFlagValidation();
    }
    
    /**
     * Public, so it can be called again to replace the whole flag table with freshly read
     * settings.
     */
    public static void initFlagValidation(){
    	vFlag_hash = WTUtility.getXMLTag("VALIDATEFLAG","wtdef.xml",1);
    	Trace.debug("\n\n\n\n\n*initFlagValidation :: vFlag_hash="+vFlag_hash);
    }
    
	// Escapes single quotes for values embedded in SQL string literals.
	private static String quoteValue(Object value){
		// Doubles each single quote, so O'Neil becomes O''Neil inside the literal; a null value
		// becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("'","''");
	}
	
	/**
	 * Matches only when the account, the trade product and the encrypted form of the given PIN all
	 * hit one row whose product has usepin '1'. On a miss with isValidOnly false, it adds one to
	 * the counter string in accHt, so "2" becomes "3"; that entry must then hold an integer
	 * string.
	 */
	public static boolean isValidPin(Connection connection,Hashtable accHt, boolean isValidOnly) throws Exception {
		boolean result = false;
		KnSQL sql = new KnSQL();
		sql.append("select d.pin ");
		sql.append("  from tacct as a, tuseraccprod as b,ttradeprod as c,taccpin as d ");
		sql.append(" where b.account	 = d.account ");
		sql.append("   and b.tradeprodid = d.tradeprodid ");
		sql.append("   and b.account     =  a.account ");
		sql.append("   and a.account	 = '"+quoteValue(accHt.get("account"))+"' ");
		sql.append("   and d.pin = '"+quoteValue(PasswordManager.getEncryptPassword((String)accHt.get("pin")))+"' ");
		sql.append("   and b.tradeprodid =  c.tradeprodid ");
		sql.append("   and b.tradeprodid = '"+quoteValue(accHt.get("tradeprodid"))+"' ");
		sql.append("   and c.usepin = '1' ");
		ResultSet rs = sql.executeQuery(connection);
		if (rs.next()) result = true;
		
		if(!result){
			if(!isValidOnly){
				String loginfailStr = (String)accHt.get("pinloginfailtimes");
				accHt.put("pinloginfailtimes",(Integer.parseInt(loginfailStr)+1)+"");
			}
		}
		// The statement is closed before the result set, and the finally block closes the result
		// set even if closing the statement fails.
		try {
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable ex) {
			ex.printStackTrace();
		} finally {
			rs.close();
		}
		return result;
	}
	
	
	/**
	 * Returns true and resets the counter when the PIN matches. It returns false without throwing
	 * only when the counter stays 0, as with isValidOnly on a clean account. Otherwise it throws
	 * code 6001 (locked) or 6000 (wrong count), which getPinErrors turns into reason entries.
	 */
	public static boolean validPin(Connection _connection,Hashtable accHt, boolean isValidOnly) throws Exception {
		int loginfailtime = 0;
		boolean result = true;
		try {
			if(!isValidPin(_connection,accHt, isValidOnly)){
				result = false;
				if(accHt.get("pinloginfailtimes") != null){
					loginfailtime 	= Integer.parseInt((String)accHt.get("pinloginfailtimes"));
				}
				
				// The lock test uses the count already raised by isValidPin. With a policy maximum
				// of 3 and a stored count of 2, the third wrong PIN gives 3 >= 3, sets pinlockflag
				// to "1" and throws 6001.
				if(isPinLock(_connection,(String)accHt.get("userid"),(String)accHt.get("account"),(String)accHt.get("tradeprodid"),loginfailtime )){
					accHt.put("pinlockflag","1");
					throw new BeanException("User PIN is locked.",6001,new String[]{""});
				}else if(loginfailtime > 0){
					throw new BeanException("User PIN wrong "+(loginfailtime)+" times.",6000,new String[]{(loginfailtime)+""});
				}
			}else{
				// A correct PIN clears the counter in the map.
				accHt.put("pinloginfailtimes","0");
			}
			return result;
		}catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
	 * Reads the lock policy for this user, account and product through PinData. It reports locked
	 * once the count reaches the policy maximum, so a maximum of 0 locks at any count.
	 */
	public static boolean isPinLock(Connection _connection,String _userid,String _account,String _tradeprodid,int loginfailtimes) throws Exception {
		PinData policy = new PinData();
		policy.setUserid(_userid);
		policy.setAccount(_account);
		policy.setTradeprodid(_tradeprodid);
		policy.retrieve(_connection);
		int defaultLockTimes = policy.getMaxloginfailtime();
		Trace.debug(" isPinlock ......................... " + (loginfailtimes >= defaultLockTimes));
		if(loginfailtimes >= defaultLockTimes){
			return true;
		}
		return false;
	}
	
/**
 * Returns tppin.loginfailtime for the user and account, or -1 when no row exists, so that case
 * differs from zero failures.
 */
public static int getUserLockTimes(Connection connection,String _userid,String _account) throws Exception {
	KnSQL sql = new KnSQL();
	int loginfailtimes = -1;
	sql.append("select loginfailtime ");
	sql.append("  from tppin  ");
	sql.append(" where userid = '"+quoteValue(_userid)+"' ");
	sql.append("   and account = '"+quoteValue(_account)+"' ");
	ResultSet rs = sql.executeQuery(connection);
	if(rs.next()){
		loginfailtimes = rs.getInt("loginfailtime");
	}
	try {
		Statement stm = rs.getStatement();
		if (stm != null)
			stm.close();
	} catch (Throwable e) {
	} finally {
		rs.close();
	}
	return loginfailtimes;
}
	/**
	 * Verifies each supplied PIN against the stored state and returns "result" plus a "$"-joined
	 * "reason" string.
	 */
	public static Hashtable getPinErrors(Connection connection,String _accountSet,String _pinSet,String _tradeprodidSet,Vector _accVector,String _userid, boolean _isValidOnly) throws Exception {
		StringTokenizer accSt 	 	= new StringTokenizer(_accountSet,",");
		StringTokenizer tradeprodidSt 	= new StringTokenizer(_tradeprodidSet,",");
		
		Trace.debug("validate Pin 111111111111 ................. ");
		StringTokenizer pinSt 		= new StringTokenizer(_pinSet,",");
		String account 			= "";
		String tradeprodid 			= "";
		String error 			= "";
		
		Hashtable accFromUserHt = getAccountFromUserid(connection,_userid);
		Hashtable resultHt = new Hashtable();
		String dollar = "";
		Hashtable aAccManagerHt = new Hashtable();
		boolean isValid = true;
		// The account and product lists are walked in step and stop at the end of the shorter one.
		// The PIN list may be shorter; accounts past its end get a blank PIN.
		while(accSt != null && accSt.hasMoreTokens() && tradeprodidSt != null && tradeprodidSt.hasMoreTokens()){
			Hashtable accHt = new Hashtable();
			account = accSt.nextToken();
			tradeprodid = tradeprodidSt.nextToken();
			Hashtable aAccHt = null;
			String pin = "";
			if(pinSt.hasMoreTokens()){
				pin = pinSt.nextToken();
				Trace.debug("\n\n\n account ...... " + account + "|userid .... " + _userid +
						    "... |tradeprodid ... " + tradeprodid);
			}
			
			try{		
				Trace.debug("\n\n\n1 ========================================================");
				
				accHt.put("account"	, account == null ? "" : account );
				Trace.debug("account .................................." + account);
				accHt.put("userid"	, _userid);
				Trace.debug("userid................................................ " + _userid);
				accHt.put("pin"		, pin);
			
				// The key must match getAccountFromUserid's account|tradeprodid form. An account
				// missing there fails this iteration with a non-bean exception, which is only
				// printed.
				aAccHt = (Hashtable)accFromUserHt.get(account+"|"+tradeprodid);
				
				Trace.debug("\n\naf accFromUserHt..............................." + aAccHt);
				Trace.debug("aAccHt.get(pinloginfailtimes) " + aAccHt.get("pinloginfailtimes"));
				accHt.put("pinloginfailtimes",(String)aAccHt.get("pinloginfailtimes"));
				Trace.debug("af accFromUserHt............................stsk stsk stsk...");
				accHt.put("pinlockflag",(String)aAccHt.get("pinlockflag"));
				Trace.debug("\n\n\n2 ========================================================");
				// Product id and name are copied from the database row, not from the token.
				accHt.put("tradeprodid", (String)aAccHt.get("tradeprodid"));
				Trace.debug("\n\n\n3 ========================================================");
				accHt.put("nametradeprod", (String)aAccHt.get("nametradeprod"));
				Trace.debug("\n\n\n4 ========================================================");
				// A blank PIN skips the database check and only reports a stored lock or stored
				// failures. An account with neither is not added to the vector.
				if(pin.trim().equals("")){
					if( accHt.get("pinlockflag").equals("1")){
						throw new BeanException("User PIN is locked.",6001,new String[]{""});
					}else if(!accHt.get("pinloginfailtimes").equals("0") && !accHt.get("pinloginfailtimes").equals("")){
						throw new BeanException("User PIN wrong "+accHt.get("pinloginfailtimes")+" times.",6000,new String[]{(accHt.get("pinloginfailtimes"))+""});
					}
				}else{
					// aAccManagerHt lives across the loop, so the "accountpin" section holds the
					// encrypted PIN of every account verified so far, keyed by account.
					if(validPin(connection,accHt,_isValidOnly)){
						String section = "accountpin";
						Hashtable aHt = new Hashtable();
						aHt.put("pin", PasswordManager.getEncryptPassword((String)accHt.get("pin")));
						aAccManagerHt.put(account,aHt);						
						ResultManager.put(section,aAccManagerHt);
					}	
					// Reached only when validPin did not throw, so each account enters the vector
					// once, here or in the catch.
					_accVector.addElement(accHt);
				}
			}catch(Exception ex ){
				Trace.debug("\n\n\n\n\n\n\n******************************error  pin");
				// Only failures on accounts that were given a PIN make the overall result false;
				// reports on blank-PIN accounts do not.
				if(pin != null &&! pin.trim().equals("")){
					isValid = false;
				}
				Trace.debug("\n\n\n\n\n     isValid  "+isValid);
				
				if(ex instanceof BeanException) {
					// Each entry reads account^message#count|product, for example A1^User PIN
					// wrong 2 times.#2|P1$A2^User PIN is locked.#3|P2.
					error = error + dollar +account+"^"+ex.getMessage()+"#"+aAccHt.get("pinloginfailtimes")+"|"+aAccHt.get("tradeprodid");
					dollar = "$";
					_accVector.addElement(accHt);
				}else{
					ex.printStackTrace();
				}
			}
		}
		resultHt.put("result",(isValid ? "true" : "false"));
		resultHt.put("reason",error);
		return resultHt;
	}
	/**
	 * Checks only the stored lock and failure state for accounts where no PIN is supplied; any
	 * entry in the reason string makes the result "false".
	 */
	public static Hashtable getPinErrors(Connection connection,String _accountSet,String _tradeprodidSet,Vector _accVector,String _userid, boolean _isValidOnly) throws Exception {
		StringTokenizer accSt 	 		= new StringTokenizer(_accountSet,",");
		StringTokenizer tradeprodidSt 	= new StringTokenizer(_tradeprodidSet,",");
		Trace.debug("not use Pin =========>>>>> ");
		String account 			= "";
		String tradeprodid 			= "";
		String error 			= "";
		String dollar = "";
		int loginfail = 0;
		Hashtable accFromUserHt = getAccountFromUserid(connection,_userid);
		Hashtable resultHt = new Hashtable();
		String lockflag = "0";
		while(accSt != null && accSt.hasMoreTokens() && tradeprodidSt != null && tradeprodidSt.hasMoreTokens()){
			// The count is reset for each account so one account's failures are not carried into
			// the next.
			loginfail = 0;
			Hashtable accHt = new Hashtable();
			account = accSt.nextToken();
			tradeprodid = tradeprodidSt.nextToken();
			Hashtable aAccHt = null;
			try{		
				accHt.put("account"	, account == null ? "" : account );
				accHt.put("userid"	, _userid);
				
				aAccHt = (Hashtable)accFromUserHt.get(account+"|"+tradeprodid);
				if(aAccHt.get("pinloginfailtimes") != null){
					loginfail 	= Integer.parseInt((String)aAccHt.get("pinloginfailtimes"));
				}
				// The counter is stored here as an Integer, while the PIN-checking overload keeps
				// it as a String.
				accHt.put("pinloginfailtimes",loginfail);
				if(aAccHt.get("pinlockflag") != null){
					lockflag = (String)aAccHt.get("pinlockflag");
				}
				accHt.put("pinlockflag", lockflag);
				// A lock takes precedence over the failure count.
				if(lockflag.equals("1")){
					throw new BeanException("User PIN is locked.",6001,new String[]{""});
				}else if(loginfail > 0){
					throw new BeanException("User PIN wrong "+(loginfail)+" times.",6000,new String[]{loginfail+""});
				}
				_accVector.addElement(accHt);
			}catch(Exception ex ){
				if(ex instanceof BeanException) {
					error = error + dollar+account+"^"+ex.getMessage()+"#"+aAccHt.get("pinloginfailtimes")+"|"+aAccHt.get("tradeprodid");
					_accVector.addElement(accHt);
					dollar = "$";
				}else{
					Trace.debug("No. >>>>>>>>>>"+ex.getMessage());
					// Other errors, such as an account with no matching row or a counter that does
					// not parse, are reported with an empty count field and are not added to the
					// vector.
					error = error + dollar+account+"^"+ex.getMessage()+"#|"+tradeprodid;
					dollar = "$";
				}
			}
		}
		
		resultHt.put("result",(error.trim().equals("") ? "true" : "false"));
		resultHt.put("reason",error);
		return resultHt;
	}
	
	/**
	 * Returns a map keyed by account|tradeprodid for the user's PIN-enabled accounts. Null columns
	 * become "", so callers can call equals on the values. If two rows share a key, the later row
	 * replaces the earlier one.
	 */
	public static Hashtable getAccountFromUserid(Connection connection,String _userid)throws Exception{
		KnSQL sql = new KnSQL();
		Hashtable accHt = new Hashtable();
		Hashtable aAccHt = null;
		
		sql.append("select b.account,d.pin,d.pinloginfailtimes,d.pinlockflag,b.tradeprodid,c.nametradeprod ");
		sql.append("  from tacct as a, tuseraccprod as b,ttradeprod as c,taccpin as d ");
		sql.append(" where b.userid      = d.userid ");
		sql.append("   and b.account     = d.account ");
		sql.append("   and b.tradeprodid = d.tradeprodid ");
		sql.append("   and b.account     = a.account ");
		sql.append("   and b.tradeprodid = c.tradeprodid ");
		sql.append("   and b.userid      = '"+quoteValue(_userid)+"' ");
		sql.append("   and c.usepin   = '1' ");
		sql.append(" order by account ");
		ResultSet rs = sql.executeQuery(connection);
		
		while(rs.next()){
			aAccHt = new Hashtable();
			aAccHt.put("pin",rs.getString("pin") == null? "":rs.getString("pin"));
			aAccHt.put("pinloginfailtimes",rs.getString("pinloginfailtimes") == null? "":rs.getString("pinloginfailtimes"));
			aAccHt.put("pinlockflag",rs.getString("pinlockflag") == null? "":rs.getString("pinlockflag"));
			aAccHt.put("tradeprodid",rs.getString("tradeprodid") == null? "":rs.getString("tradeprodid"));
			aAccHt.put("nametradeprod",rs.getString("nametradeprod") == null? "":rs.getString("nametradeprod"));
			
			Trace.debug("\n\n\n rs.getString(account)   getAccountFromUserid .... " + rs.getString("account"));
			
			accHt.put(rs.getString("account")+"|"+rs.getString("tradeprodid"),aAccHt);
		}
		try {
			Statement stm = rs.getStatement();
			if (stm != null)
				stm.close();
		} catch (Throwable e) {
		} finally {
			rs.close();
		}
		return accHt;
	}
	
	/**
	 * Passes when no "Age" flag is set. Throws 204 if the flag is not an integer, 203 for a null
	 * birthdate, and 200 when the date comparison fails.
	 */
	public static boolean isValidAge(Date _birthdate)throws Exception
    {
      boolean rs_validage = false;
      // Get from Cache Flag.
      String fAge = evalFlag("Age");
      Trace.debug("\n\n\n\n\n  fAge "+fAge);
      Trace.debug("\n\n\n\n _birthdate "+_birthdate);
      int minAge = 0;
      try{
	      if(fAge.equals("")){
	    	  return true;
	      }else{
	    	  minAge = Integer.parseInt(fAge);
	      }
      }catch(Exception e ){
    	  throw new BeanException(msgfail,204, new String[]{evalFlag("Age"),"Age"});
      }
      
        if(_birthdate == null ){
          throw new BeanException(msgfail, 203, new String[]{""});
        }
        
        // Shifts the system date back by the flag's years. With Age 18 the cutoff is the same day
        // 18 years earlier, and the birthdate passes when compareDate(cutoff, birthdate) is not
        // negative.
        java.sql.Date today = WTLibrary.getSystemDate();
        today.setYear((today.getYear() - minAge));
        
        Date utoday = new Date(today.getTime());
        Trace.debug("\n\n\n\n\n\n utoday "+utoday);
       
        BeanUtility butil = new BeanUtility();
        Trace.debug("\n\n\n\n\n allow compare "+(butil.compareDate(utoday,new Date(_birthdate.getTime()))>=0));
        if(butil.compareDate(utoday,new Date(_birthdate.getTime()))>=0){
	         rs_validage = true;
	         return rs_validage;
        }
        throw new BeanException(msgfail, 200, new String[]{evalFlag("Age")});
	}
	
	/**
	 * Same rules as the single-argument form, but the cutoff is measured back from _fsdate instead
	 * of the system date.
	 */
	public static boolean isValidAge(Date _birthdate,Date _fsdate)throws Exception
    {
      boolean rs_validage = false;
      // Get from Cache Flag.
      String fAge = evalFlag("Age");
      Trace.debug("\n\n\n\n\n  fAge "+fAge);
      Trace.debug("\n\n\n\n _birthdate "+_birthdate);
      int minAge = 0;
      try{
	      if(fAge.equals("")){
	    	  return true;
	      }else{
	    	  minAge = Integer.parseInt(fAge);
	      }
      }catch(Exception e ){
    	  throw new BeanException(msgfail,204, new String[]{evalFlag("Age"),"Age"});
      }
      
        if(_birthdate == null ){
          throw new BeanException(msgfail, 203, new String[]{""});
        }
          
		  BeanUtility butil = new BeanUtility();
		  Calendar calen = Calendar.getInstance();
		  calen.setTime(_fsdate);
		  calen.set(Calendar.YEAR,calen.get(Calendar.YEAR)-minAge);
		  Date utoday = calen.getTime();
		  Trace.debug("\n\n\n\n\n\n utoday "+utoday);
		  Trace.debug("\n\n\n\n\n allow compare "+(butil.compareDate(utoday,new Date(_birthdate.getTime()))>=0));
		  if(butil.compareDate(utoday,new Date(_birthdate.getTime()))>=0){
		     rs_validage = true;
		     return rs_validage;
		  }
		  throw new BeanException(msgfail, 200, new String[]{evalFlag("Age")});
    }
	
	/**
	 * Returns "" for a missing key and also when the table is null, because the lookup's exception
	 * is caught.
	 */
	public static String evalFlag(String aKey){
	      String aVal = "";
	     try
	     {
	      try
	      {
	        aVal = (String)vFlag_hash.get(aKey);
	        if (aVal==null) aVal="";
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        aVal = "";
	      }
	     }
	     catch (Throwable e) {}
	        return aVal;
	 }
	
}
