/*
 * Exposes sign-in, forced sign-in, sign-out and kick-user web operations, plus Java-callable
 * sign-up variants, and returns each outcome as an XML message built by XMLMessageStd. A sign-on
 * first creates a session key, loads the user record, and applies policy checks in a fixed order:
 * failure count, expiry for a non-initial password, stored message, password match, and then the
 * active and lock flags. It then adds an expiry warning or an "already signed on" check, fills an
 * AccessorBean with session data and keys, and records the session through a WSINOUTBean insert.
 * Every outcome is a Hashtable built by one of the setResult overloads. The signup variants also
 * copy that map into a table the caller supplies. The only instance state is the address used as a
 * fallback client IP.
 */
package com.fs.dev.web;

import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.ctrl.Tracker;
import com.fs.bean.misc.DBConnection;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.ErrorConfig;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.bean.util.Timing;
import com.fs.dev.encrypt.AESKeyTool;
import com.fs.message.xml.XMLMessageStd;
import com.fs.smart.authen.CounterBean;
import com.fs.smart.authen.PasswordManager;
import com.fs.smart.authen.SigninBean;
import com.fs.smart.authen.SigninData;
import com.fs.smart.authen.WSINOUTBean;

import java.security.SecureRandom;
import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.axis2.context.MessageContext;

@WebService()
public class Signup {

	/**
	 * Fallback client IP, used only when the Axis2 message context gives no REMOTE_ADDR during
	 * session registration; null until setAddress is called.
	 */
	private String address = null;
	
	public void setAddress(String s) {
		this.address = s;
	}

	public String getAddress() {
		return address;
	}
	
	/**
	 * Plain web-service sign-in: runs the full signon flow with kickUser false, so the bean's
	 * kicking flag is sent as the string "false".
	 */
	@WebMethod(operationName = "signin")
	public String signin(@WebParam(name = "username") String username,
			@WebParam(name = "userpassword") String userpassword) {
		return signon(username, userpassword, false);
	}

	/**
	 * Web-service sign-on path, which loads the user record through TheTransportor and returns the
	 * WS001 XML message. Any early return carries result "N", and only the path that passes every
	 * check reaches the final "Y" response. New beans are created on every call, so concurrent
	 * requests share only the address field.
	 */
	protected String signon(String username
			,String userpassword
			,boolean kickUser) {
    	
    	// generate the session id
    	String fsKey = genKey();
    	
    	// for test only
    	if ("true".equals(System.getProperty("signon.test"))){
    		// Returns a fixed response without touching the database or running any check. The
    		// generated fsKey is embedded both in the escaped accessor XML and in the key element,
    		// so callers still receive a fresh session key.
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("<root wscode='WS001'><accessor>&lt;accessor&gt;");
    		buffer.append("&lt;firstloginflag&gt;&lt;/firstloginflag&gt;");
    		buffer.append("&lt;fsFirstPage&gt;&lt;/fsFirstPage&gt;");
    		buffer.append("&lt;fsUserGroup&gt;ADMIN,OPER,TESTER&lt;/fsUserGroup&gt;");
    		buffer.append("&lt;fsSite&gt;&lt;/fsSite&gt;");
    		buffer.append("&lt;fsAccount&gt;&lt;/fsAccount&gt;");
    		buffer.append("&lt;aeskey&gt;AES_KEY_PLACEHOLDER&lt;/aeskey&gt;");
    		buffer.append("&lt;fsYesterday&gt;25/01/2012&lt;/fsYesterday&gt;");
    		buffer.append("&lt;fsKey&gt;").append(fsKey).append("&lt;/fsKey&gt;");
    		buffer.append("&lt;fsRoles&gt;TESTER&lt;/fsRoles&gt;");
    		buffer.append("&lt;fsSystemDate&gt;30/09/2011&lt;/fsSystemDate&gt;");
    		buffer.append("&lt;fsUserStatus&gt;A&lt;/fsUserStatus&gt;");
    		buffer.append("&lt;fsLoginTimestamp&gt;03/04/2013 10:45:19&lt;/fsLoginTimestamp&gt;");
    		buffer.append("&lt;fsImage&gt;&lt;/fsImage&gt;");
    		buffer.append("&lt;fsTomorrow&gt;27/01/2012&lt;/fsTomorrow&gt;");
    		buffer.append("&lt;fsEmail&gt;&lt;/fsEmail&gt;");
    		buffer.append("&lt;fsBranch&gt;&lt;/fsBranch&gt;");
    		buffer.append("&lt;fsDate&gt;03/04/2013&lt;/fsDate&gt;");
    		buffer.append("&lt;fsUserProduct&gt;http://localhost:8080/REFERENCE,http://localhost:8080/LOGON,http://localhost:8080/REFERENCE,http://localhost:8080/REFERENCE&lt;/fsUserProduct&gt;");
    		buffer.append("&lt;fsNewwindowflag&gt;&lt;/fsNewwindowflag&gt;");
    		buffer.append("&lt;fsUserProject&gt;REFERENCE,LOGON,REFERENCE1,REFERENCE2&lt;/fsUserProject&gt;");
    		buffer.append("&lt;fsPassword&gt;PASSWORD_PLACEHOLDER&lt;/fsPassword&gt;");
    		buffer.append("&lt;fsUser&gt;demo&lt;/fsUser&gt;");
    		buffer.append("&lt;fsPin&gt;&lt;/fsPin&gt;");
    		buffer.append("&lt;fsStyles&gt;greenzone.css&lt;/fsStyles&gt;");
    		buffer.append("&lt;passwordexpiredate&gt;12/12/2013&lt;/passwordexpiredate&gt;");
    		buffer.append("&lt;thirtytwokey&gt;THIRTYTWO_KEY_PLACEHOLDER&lt;/thirtytwokey&gt;");
    		buffer.append("&lt;fsUserName&gt;demo&lt;/fsUserName&gt;");
    		buffer.append("&lt;/accessor&gt;</accessor><result>Y</result>");
    		buffer.append("<key>").append(fsKey).append("</key>");
    		buffer.append("<msgcode>I003</msgcode><type>result</type><reason></reason></root>");
    		return buffer.toString();
    	}
        
    	// fsAccessor collects what the client receives, fsGlobal carries program, section, action
    	// and message for the bean framework, and fsLogonBean holds the login input and later the
    	// retrieved record.
    	AccessorBean fsAccessor = new AccessorBean();
    	GlobalBean fsGlobal = new GlobalBean();
    	SigninBean fsLogonBean = new SigninBean();
    	BeanUtility fsBeanUtility = new BeanUtility();

    	Hashtable result = new Hashtable();
    	
    	// ts1 is the start time for the total-usage log written at the end of a successful path.
    	long ts1 = System.currentTimeMillis();
    	Trace.info("#### START @ "+ts1);
    	
    	// Defaults for the success response: code I003 with an empty message and no parameter,
    	// unless the expiry-alert check below overwrites them.
    	String warning_msg = "";
    	String warning_code = "I003";
    	String warning_param = "";
    	
    	fsLogonBean.setUser(username);
        fsLogonBean.setPassword(userpassword);
    	
        // Program WS001 and section WEBTRADE identify this call to the transport, Tracker and
        // WSINOUTBean calls below.
        fsGlobal.setFsProg("WS001");
        fsGlobal.setFsSection("WEBTRADE");
        
    	// A null, empty or whitespace-only username skips every lookup and goes to the else
    	// branch, which returns E001.
    	if (fsLogonBean.getUser() != null && !fsLogonBean.getUser().trim().equals("")){
    		
    		//check signon
    		String signon = (String) GlobalVariable.getVariable("VALIDATE_SIGNON");
            // The checks run only when the global VALIDATE_SIGNON is "true" in any case. When it
            // is absent or anything else, the whole block is skipped and the flow continues at the
            // logon-date step.
            if (signon != null && signon.equalsIgnoreCase("true")){

                // checking is set to true here and passed to the bean as the string "true".
                boolean checking = true;
            	
				try{
				    //check signon policy
					long t1 = System.currentTimeMillis();
					// counter starts at 0 and is sent as "0". If the record holds a parsable
					// failure count, counter is replaced by it below.
					Integer counter = new Integer(0);
					
				    // The kick and ask flags reach the bean as strings. kickUser comes from the
				    // caller, and the ask flag comes from the global VALID_ASKKICK, which may be
				    // null.
				    fsLogonBean.setKicking(kickUser+"");
					fsLogonBean.setAsking((String)GlobalVariable.getVariable("VALID_ASKKICK"));
					
					//initial password
					String fs_initpassword = (String) GlobalVariable.getVariable("INITIAL_PASSWORD");
					// When the global INITIAL_PASSWORD is unset, "password" is used. The same
					// value is handed to the bean and used in every initial-password comparison
					// below.
					if (fs_initpassword == null){
						fs_initpassword = "password";
					}
					
					fsLogonBean.setCounter(counter+"");
					fsLogonBean.setChecking(checking+"");
					fsLogonBean.setInitpassword(fs_initpassword);
					
					//check user
					String fs_password = fsLogonBean.getPassword();
					
					// fs_password, saved just above, keeps the caller's plain password. The checks
					// below compare it against the bean's password as left by the retrieve.
					fsGlobal.setFsVar("fsUser", fsLogonBean.getUser());
					fsGlobal.setFsProg("WS001");
					fsGlobal.setFsAction("retrieve");
					fsGlobal.setFsIsolation("1");
					
					// Executes the retrieve with isolation "1". The success flag is copied only
					// when a transport object comes back; a null result leaves fsGlobal's success
					// untouched.
					BeanTransport fsTransport = TheTransportor.transport(fsGlobal,fsLogonBean);
					if (fsTransport != null){
					    fsGlobal.setSuccess(fsTransport.isSuccess());
					}
					
	    	    	Trace.debug("#### fsLogonBean : "+fsLogonBean);
					
					
					//get max fail time
					int maxfailure = 3;
					String maxfail = "";
					// maxfailure stays at 3 unless a record was found and its max-fail text, with
					// commas stripped, parses to a positive int. For example, "1,000" gives 1000,
					// while "0", "-2" or "abc" all give 3.
					if (fsLogonBean.effectedTransactions() > 0){
					    
						maxfail = fsLogonBean.getMaxloginfailtime();
						
						if (maxfail != null && !maxfail.trim().equals("")){
						    try {
								maxfail = fsBeanUtility.getNoCommaText(maxfail);
								Trace.debug("#### MAX FAIL TIME : "+maxfail);
								
								maxfailure = Integer.parseInt(maxfail);
								
								if (maxfailure <= 0) maxfailure = 3;
								
							}catch (Exception ex){
								maxfailure = 3;
							}
						}
					}
					
					// Tracker.track runs while fsUser is temporarily set to the accessor's user,
					// which has not been assigned yet. fsUser is then put back to the username for
					// the later calls.
					fsGlobal.setFsVar("fsUser", fsAccessor.getFsUser());
					Tracker.track(fsGlobal);
					
					fsGlobal.setFsVar("fsUser", fsLogonBean.getUser());

					// firstloginflag is copied before any check, so it also appears in the
					// accessor XML of failure responses.
					fsAccessor.setFsVar("firstloginflag",fsLogonBean.getFirstloginflag());
					
					long t2 = System.currentTimeMillis();
					Trace.info("#### POLICY & USER  time usage "+(t2-t1)+" msecs.");
					
					// Defaults that hold unless the checks below succeed: not passed, message and
					// code E001, and no record found.
					boolean passed = false;
					String fs_msg = "Username or Password is incorrect";
					fs_msg = ErrorConfig.getError("E001", fs_msg);
					String fs_msgcode = "E001";
	
					boolean found  = false;

					Trace.debug(this, "=> effect transactions = "+fsLogonBean.effectedTransactions());
					
					// A positive effectedTransactions count means the retrieve found the user.
					// With no record, passed stays false and the response is E001.
					if (fsLogonBean.effectedTransactions() > 0){

					    fsAccessor.setFsVar("passwordexpiredate",fsLogonBean.getPasswordexpiredate());
					    
						found = true;
						
						//check max counter fail not over value
						if (fsLogonBean.getLoginfailtimes() != null && !fsLogonBean.getLoginfailtimes().trim().equals("")){
							// Rejects the sign-in before any password check once the stored
							// failure count reaches maxfailure. For example, with maxfailure 3 and
							// a stored "3", the response is critical E003 with parameter "3", even
							// for a correct password. If the count cannot be parsed, the exception
							// is swallowed and counter stays 0.
							try {
								int failtimes = Integer.parseInt(fsBeanUtility.getNoCommaText(fsLogonBean.getLoginfailtimes()));
								
								counter = new Integer(failtimes);
								
								if (counter.intValue() >= maxfailure){
									
							    	String msg = "Signin failure over "+maxfailure+" times.";
									msg = ErrorConfig.getError("E003", msg, new String[]{maxfailure+""});
									
									fsGlobal.setFsMessage(msg);
									Tracker.track(fsGlobal);
									
									result = setResult("N","critical",fsGlobal.getFsMessage(),"E003",fsAccessor.toXML(), fsKey, String.valueOf(maxfailure), fsAccessor);
									
				    		    	return XMLMessageStd.createMessageStd("WS001", result);
								}
								
							}catch (Exception ex){}
						}
						
				    	//check not login after
				    	String fs_initpassword_encrypt = PasswordManager.getEncryptPassword(fs_initpassword);
				    	// The expiry lock applies only when the bean's password matches neither
				    	// the plain initial password nor its encrypted form, so a user still on
				    	// the initial password is never blocked here.
				    	if (!fsLogonBean.getPassword().equals(fs_initpassword) && !fsLogonBean.getPassword().equals(fs_initpassword_encrypt)){

					    	if (fsLogonBean.getNotloginafterday() != null && !fsLogonBean.getNotloginafterday().equals("")){
					    		try {
					    			// Runs only when today is past the expiry date. difday counts
					    			// bank days from the expiry date to today, and the call fails
					    			// with E002 once difday reaches the configured days. For
					    			// example, with days 30 and difday 31, the response is E002
					    			// with parameter "31". Any parse or date error is logged and
					    			// the check is skipped.
					    			int days = Integer.parseInt(fsBeanUtility.getNoCommaText(fsLogonBean.getNotloginafterday()));
					    			Date expdate = fsBeanUtility.parseDate(fsLogonBean.getPasswordexpiredate());
					    			Date curdate = new Date();
					    			if (fsBeanUtility.compareDate(curdate, expdate) > 0){
						    			int difday = fsBeanUtility.getBankDay(expdate,curdate,false);
						    	    	Trace.debug("#### not login after day  : "+days+"  diffday = "+difday);

						    	    	if (difday >= days){
						    	    		Trace.debug("#### Expired.................");
						    	        	String msg = "Your password was expired within "+difday+" days, Please contact admistrator";
						    				msg = ErrorConfig.getError("E002", msg, new String[]{difday+""});

											fsGlobal.setFsMessage(msg);
											
											result = setResult("N","error",fsGlobal.getFsMessage(),"E002",fsAccessor.toXML(), fsKey, String.valueOf(difday), fsAccessor);
											
						    		 		return XMLMessageStd.createMessageStd("WS001", result);
						    	    	}
					    			}
					    		}catch (Exception ex){
					    			Trace.error(this, ex);
					    		}
					    	}
				    	}
						
						//check message from sp
						if (fsLogonBean.getMessages() != null && !fsLogonBean.getMessages().equals("")){
						    
							// A non-empty message from the record takes precedence over the
							// password check. passed stays false, so the response carries this
							// text with code E001.
							fs_msg = fsLogonBean.getMessages();
							
						}else if (fs_password.equals(fsLogonBean.getPassword()) && fs_password.equals(fs_initpassword)){
						    
							// Accepts a plain match only when the given password equals both the
							// bean's password and the initial password, meaning the record still
							// holds the unencrypted initial value.
							passed = true;
							
						}else {
						    
						    // Otherwise the given password is encrypted with PasswordManager and
						    // must equal the bean's password exactly.
						    String password = PasswordManager.getEncryptPassword(fs_password);
							
							Trace.debug("#### password encrypt check for user : "+fsLogonBean.getUser());
														
							if (password.equals(fsLogonBean.getPassword())){
								
								passed = true;
																
							}else {
								fs_msg = "Username or Password is incorrect";
								fs_msg = ErrorConfig.getError("E001", fs_msg);
								fs_msgcode = "E001";
							}
						}
						
						//check active
						if (passed){
						    // A non-null active flag other than "1" fails the sign-in with E004.
						    // The code is then refined by status: "P" gives E005 and "C" gives
						    // E006, each looked up with the previous message as the fallback text.
						    // A null flag skips this check.
						    if (fsLogonBean.getActiveflag() != null){
						        if (!fsLogonBean.getActiveflag().equals("1")){
						            passed = false;
						            fs_msg = "You are not active, please contact administrator";
						            fs_msg = ErrorConfig.getError("E004", fs_msg);
						            fs_msgcode = "E004";
									if (fsLogonBean.getStatus().equals("P")){
										fs_msg = ErrorConfig.getError("E005", fs_msg);
										fs_msgcode = "E005";
									}else if (fsLogonBean.getStatus().equals("C")){
										fs_msg = ErrorConfig.getError("E006", fs_msg);
										fs_msgcode = "E006";
									}
						        }
						    }
						    
						    //check lockflag
						    if (fsLogonBean.getLockflag() != null){
						        // Runs after the active check, so when both apply, the lock code
						        // E012 and its message replace the active-check result.
						        if (fsLogonBean.getLockflag().equals("1")){
						            passed = false;
						            fs_msg = "You are locking, please contact administrator";
						            fs_msg = ErrorConfig.getError("E012", fs_msg);
						            fs_msgcode = "E012";
						        }
						    }
						}
					}

					
					Trace.debug(this, "=> passed = "+passed+", checking="+checking);
					
					if (!passed){

						//update counter password incorrect
						if (!checking){
							CounterBean fsCounterBean = null;
							
							if (counter.intValue()+1 >= maxfailure && found){
							    fsCounterBean = new CounterBean();

								fsCounterBean.setUser(fsLogonBean.getUser());
								fsCounterBean.setLock("1");
							}

							if (found){
							    if (fsCounterBean == null) fsCounterBean = new CounterBean();
							    
							    fsCounterBean.setCounter("1");
							}
							
							if (fsCounterBean != null){
								fsCounterBean.setUser(fsLogonBean.getUser());

								GlobalBean fsHandler = (GlobalBean) fsGlobal.clone();
								fsHandler.setFsAction("update");
								fsCounterBean.execute(fsHandler);
							}
						}
						//set password to origin
				        fsLogonBean.setPassword(fs_password);
				        
						// Every failure path that reaches here reports fs_msg and fs_msgcode with
						// type "error" and no parameter key.
						fsGlobal.setFsMessage(fs_msg);
						Tracker.track(fsGlobal);
						
						result = setResult("N","error",fsGlobal.getFsMessage(),fs_msgcode,fsAccessor.toXML(), fsKey, fsAccessor);
						
			    		return XMLMessageStd.createMessageStd("WS001", result);
					}

					//reset counter password incorrect
					if (!checking){
                        CounterBean fsCounterBean = new CounterBean();

                        fsCounterBean.setUser(fsLogonBean.getUser());
                        fsCounterBean.setCounter("-"+fsLogonBean.getLoginfailtimes());
                        
                        GlobalBean fsHandler = (GlobalBean) fsGlobal.clone();
                        fsHandler.setFsAction("update");
                        fsCounterBean.execute(fsHandler);
					}
					
					//check password alert expired within
			    	if (fsLogonBean.getAlertbeforeexpire() != null && !fsLogonBean.getAlertbeforeexpire().equals("")){
			    		// alertbeforeexpire is a day count. difday is first measured in bank days
			    		// from the expiry date to a bank date derived from today and that count.
			    		// Only when it is not negative is difday recomputed from today to expiry
			    		// and compared. For example, with days 7 and difday 5, the response
			    		// carries W001 with parameter "5". When difday is 0, W002 is used with an
			    		// empty parameter, so the success response has no parameter key.
			    		try {
			    			
			    			int days = Integer.parseInt(fsBeanUtility.getNoCommaText(fsLogonBean.getAlertbeforeexpire()));
			    			
			    			Date curdate = new Date();
			    			Date lastdate = fsBeanUtility.getBankDate(curdate, days);
			    			
			    			Date expdate = fsBeanUtility.parseDate(fsLogonBean.getPasswordexpiredate());
			    			int difday = fsBeanUtility.getBankDay(expdate,lastdate);

			    	    	if (difday >= 0){
			    	    		//from the current dates
				    			difday = fsBeanUtility.getBankDay(curdate, expdate);
				    	    	
				    	    	if (days >= difday){
		    	    				warning_msg = "Your password will be expired in "+difday+" days. Please change password";
		    	    				warning_msg = ErrorConfig.getError("W001",warning_msg,new String[]{difday+""});
		    	    				warning_code = "W001";
		    	    				warning_param = difday+"";
		    	    				
		    	    				if (difday == 0){
		    	    					warning_msg = "Password expired, Please change password";
		    	    					warning_msg = ErrorConfig.getError("W002",warning_msg);
		    	    	    			warning_code = "W002";
		    	    	    			warning_param = "";
		    	    				}
				    	    	}
			    	    	}
			    		}catch (Exception ex){
			    		    Trace.error(this, ex);
			    		}
			    	}
			    	
					// When VALID_ASKKICK is "true" and the record reports a non-empty IP, the
					// sign-in stops with a "confirm" E013 response carrying that IP as its
					// parameter. The accessor user is set so the caller knows which account is
					// affected.
					String validaskkick = (String) GlobalVariable.getVariable("VALID_ASKKICK");
					
					System.out.println("VALID ASK KICK = "+validaskkick);
					
					if ("true".equalsIgnoreCase(validaskkick) && fsLogonBean.getIp() != null && fsLogonBean.getIp().trim().length() > 0){
						
				    	String msg = "This UserId has already signed on with IP ["+fsLogonBean.getIp()+"]";
				    	msg = ErrorConfig.getError("E013", msg, new String[]{fsLogonBean.getIp()});
						
						fsGlobal.setFsMessage(msg);
						
						fsAccessor.setFsUser(fsLogonBean.getUser());
						
						Tracker.track(fsGlobal);
						
						result = setResult("N","confirm",fsGlobal.getFsMessage(),"E013",fsAccessor.toXML(), fsKey, fsLogonBean.getIp(), fsAccessor);
						
			    		return XMLMessageStd.createMessageStd("WS001", result);
					}
					
				}catch (Exception ex){
					
					// Any exception in the validation block is stored on fsGlobal. The response
					// then uses fsGlobal's message as the reason, with an empty message code.
					fsGlobal.setThrowable(ex);
					
					result = setResult("N","error",fsGlobal.getFsMessage(),"",fsAccessor.toXML(), fsKey, fsAccessor);
					
		    		return XMLMessageStd.createMessageStd("WS001", result);
				}
			}
			// If the record gave no logon date, or validation was skipped, today's date in
			// dd/MM/yyyy format is used.
			if (fsLogonBean.getLogondate() == null || fsLogonBean.getLogondate().equals("")){
				BeanFormat formater = new BeanFormat();
            	Date date = new Date();
            	fsLogonBean.setLogondate(formater.formatDate(date,"dd/MM/yyyy"));
			}
			
			// assign copies the logon bean into the accessor first, and the session key is set
			// afterwards so the copy cannot replace it.
			fsLogonBean.assign(fsAccessor);
			fsAccessor.setFsKey(fsKey);
			
			// add the thirtytwokey
			String thirtytwokey = (String)GlobalVariable.getVariable("THIRTYTWOKEY");
			// Uses the global THIRTYTWOKEY when it is set. Otherwise it builds random hex:
			// Integer.toHexString drops leading zeros, so each chunk is 1 to 8 characters. The
			// loop appends until there are at least 32 and then cuts to exactly 32. For example,
			// four full 8-character chunks give 32, while a shorter chunk forces a fifth and the
			// surplus is cut.
			if (thirtytwokey == null || "".equals(thirtytwokey)) {

				SecureRandom random = new SecureRandom();
				StringBuffer sb = new StringBuffer();
				while ( sb.length() < 32){
					sb.append(Integer.toHexString(random.nextInt()));
				}
				thirtytwokey = sb.toString().substring( 0, 32);				
			}
			fsAccessor.setFsVar("thirtytwokey",thirtytwokey);
			
    		String fstime = fsBeanUtility.formatDateTime(BeanUtility.getCurrentTimestamp(), "dd/MM/yyyy HH:mm:ss");
    		fsAccessor.setFsVar("fsLoginTimestamp", fstime);
    		
			//add aes key	
			try {
    			// If AES key generation fails, only the message is logged. The sign-in still
    			// succeeds, just without an aeskey entry.
    			AESKeyTool atoolencrypt = new AESKeyTool();
    			fsAccessor.setFsVar("aeskey",atoolencrypt.generateKey());
    			
    		}catch (Exception ex){
    			Trace.error(ex.getMessage());
    		}
				
	    	
	    	Trace.info("#### "+fsLogonBean);
	    	Trace.info("#### "+fsAccessor);
	    	
	    	//add log
	    	fsGlobal.setFsVar("sessionid", fsKey);
	    	// The trace is written with sessionid set to the new session key.
	    	Tracker.trace(fsGlobal);
	    	
	    	long ts2 = System.currentTimeMillis();
	    	Trace.info("#### Service Signin() usage time "+(ts2-ts1)+" msecs.");
	    	
    	}else {
    	    
    		// Reached only for a blank username. No lookup, tracking or session insert happens.
    		result = setResult("N","error","Username or Password is incorrect","E001",fsAccessor.toXML(), fsKey, fsAccessor);
    		
    		return XMLMessageStd.createMessageStd("WS001", result);
    	}
    	
    	// Registers the session. The client IP comes from Axis2's REMOTE_ADDR, or from the address
    	// field when that is missing or blank. The insert stores the user, session key, accessor
    	// XML, "0" and the IP. If the insert fails, the whole sign-on returns an error even though
    	// every check passed.
    	try {
		    
    		String clientip = null;
	    	WSINOUTBean fsWSINOUTBean = new WSINOUTBean();
	    	
	    	//add ip
	    	MessageContext inMessageContext = MessageContext.getCurrentMessageContext();
    		if (inMessageContext != null) clientip = (String)inMessageContext.getProperty(MessageContext.REMOTE_ADDR);

    		if (clientip == null || clientip.trim().length() <= 0){
    		    clientip = getAddress();
    		}
    		
	    	
	    	fsWSINOUTBean.assign(fsAccessor.getFsUser(),
	    			fsKey,
	    			fsAccessor.toXML(),
	    			"0",
	    			clientip);
	    	
	    	fsGlobal.setFsAction("insert");
	    	fsWSINOUTBean.execute(fsGlobal);
	    	
		}catch (Exception ex){
		    Trace.error(this, ex);
		    
		    fsGlobal.setThrowable(ex);
			
			result = setResult("N","error",fsGlobal.getFsMessage(),"",fsAccessor.toXML(), fsKey, fsAccessor);
			
    		return XMLMessageStd.createMessageStd("WS001", result);
		}
    	
    	// Success response: result "Y" with the warning message and code, I003 by default. The
    	// parameter key is added only when a W001 warning set warning_param.
    	if (warning_param != null && !warning_param.equals("")){
    		result = setResult("Y","result",warning_msg,warning_code,fsAccessor.toXML(), fsKey, warning_param, fsAccessor);
    	}else {
    		result = setResult("Y","result",warning_msg,warning_code,fsAccessor.toXML(), fsKey, fsAccessor);
    	}
    	
		return XMLMessageStd.createMessageStd("WS001", result);
	}

	/**
	 * Java-only shortcut: all flags false, a throwaway result table, and session registration on
	 * through the six-flag overload.
	 */
	public String signing(String username,String userpassword){

		return signup(username, userpassword,false,false,false,new Hashtable());
	}
	
	/**
	 * Explicit-flag entry point. The result table is created here, so the caller only receives the
	 * XML string.
	 */
	public String logon(String username, String userpassword,
			boolean kickUser,boolean verifying,boolean caching,
			boolean savingInOut){
		return signup(username, userpassword,kickUser,verifying,caching,savingInOut,new Hashtable());
	}

	/**
	 * Kicks and verifies with caching off and registers the session. The caller's table receives
	 * the same response map as the returned XML.
	 */
	public String login(String username, String userpassword,Hashtable result){
		return signup(username, userpassword,true,true,false,true,result);
	}
	
	/**
	 * Keeps the older signature, with session registration defaulting to true.
	 */
	public String signup(String username, String userpassword,
			boolean kickUser,boolean verifying,boolean caching,Hashtable result) {
		return signup(username,userpassword,kickUser,verifying,caching,true,result);
	}

	/**
	 * Same check sequence as signon, but the record is read directly with SigninData over a
	 * database connection. It also passes the caching and verifying flags and lets the caller skip
	 * session registration. Callers must pass a non-null table: before every return it is cleared
	 * and filled with the response map.
	 */
	public String signup(String username, String userpassword, 
			boolean kickUser,boolean verifying,boolean caching, boolean savingInOut,Hashtable result) {

		String fsKey = genKey();

		AccessorBean fsAccessor = new AccessorBean();
		GlobalBean fsGlobal = new GlobalBean();
		SigninBean fsLogonBean = new SigninBean();
		BeanUtility fsBeanUtility = new BeanUtility();

		long ts1 = System.currentTimeMillis();
		Trace.info("#### START @ " + ts1);

		String warning_msg = "";
		String warning_code = "I003";
		String warning_param = "";

		fsLogonBean.setUser(username);
		fsLogonBean.setPassword(userpassword);

		fsGlobal.setFsProg("WS001");
		fsGlobal.setFsSection("WEBTRADE");

		if (fsLogonBean.getUser() != null
				&& !fsLogonBean.getUser().trim().equals("")) {

			// check signon
			String signon = (String) GlobalVariable
					.getVariable("VALIDATE_SIGNON");
			if (signon != null && signon.equalsIgnoreCase("true")) {

				boolean checking = true;

				try {
					// check signon policy
					long t1 = System.currentTimeMillis();
					Integer counter = new Integer(0);

					// Caching and verifying reach the bean as "true"/"false" strings alongside the
					// kick flag.
					fsLogonBean.setCaching(caching + "");
					fsLogonBean.setVerifying(verifying + "");
					fsLogonBean.setKicking(kickUser + "");
					fsLogonBean
							.setAsking((String) GlobalVariable
									.getVariable("VALID_ASKKICK"));

					// initial password
					String fs_initpassword = (String) GlobalVariable
							.getVariable("INITIAL_PASSWORD");
					if (fs_initpassword == null) {
						fs_initpassword = "password";
					}

					fsLogonBean.setCounter(counter + "");
					fsLogonBean.setChecking(checking + "");
					fsLogonBean.setInitpassword(fs_initpassword);

					// check user
					String fs_password = fsLogonBean.getPassword();

					fsGlobal.setFsVar("fsUser", fsLogonBean.getUser());
					fsGlobal.setFsProg("WS001");
					fsGlobal.setFsAction("retrieve");
					fsGlobal
							.setFsIsolation("1");

					// connection is declared outside the try so the finally block can close it
					// however the retrieve ends.
					Connection connection = null;

					try {

						long st1 = System.currentTimeMillis();

						// The connection is obtained for fsSection, which is WEBTRADE here. With
						// autocommit on, the retrieve runs without an explicit transaction.
						connection = DBConnection.getConnection(fsGlobal
								.getFsSection());

						long st2 = System.currentTimeMillis();

						Trace.warning(this, "AS200: "
								+ fsLogonBean.getClass().getName()
								+ " get connection response time "
								+ (st2 - st1) + " msecs.");

						connection.setAutoCommit(true);

						// SigninData is initialised from fsGlobal, tags the bean with its
						// identifier, and takes the bean's values. It then executes against the
						// same connection in all three connection slots. The returned members are
						// copied back into the bean, and the reply count becomes
						// effectedTransactions, which later decides whether the user was found.
						SigninData data = new SigninData();
						data.init(fsGlobal);
						fsLogonBean.identify(data.getIdentifier());
						data.obtain(fsLogonBean);

						long st3 = System.currentTimeMillis();
						int reply = data.execute(connection, connection,
								connection, data.getTransient());
						long st4 = System.currentTimeMillis();

						Trace.warning(this, "AS300: "
								+ data.getClass().getName()
								+ " execute response time " + (st4 - st3)
								+ " msecs.");

						fsLogonBean.retain(data.members(), true);
						fsLogonBean.affectTransactions(reply);

						long st5 = System.currentTimeMillis();
						Trace.warning(this, "AS400: "
								+ fsLogonBean.getClass().getName()
								+ " total response time "
								+ (st5 - st1) + " msecs.");

					} catch (Exception ex) {
						// The exception is printed and rethrown, so the outer catch turns it into
						// an error response.
						ex.printStackTrace();
						throw ex;
					} finally {
						// The connection is always closed, and any error while closing is ignored.
						if (connection != null) {
							try {
								connection.close();
							} catch (Exception ex1) {
							}
						}
					}

					Trace.debug("#### fsLogonBean : " + fsLogonBean);

					// get max fail time
					int maxfailure = 3;
					String maxfail = "";
					if (fsLogonBean.effectedTransactions() > 0) {

						maxfail = fsLogonBean.getMaxloginfailtime();

						if (maxfail != null && !maxfail.trim().equals("")) {
							try {
								maxfail = fsBeanUtility
										.getNoCommaText(maxfail);
								Trace.debug("#### MAX FAIL TIME : "
										+ maxfail);

								maxfailure = Integer.parseInt(maxfail);

								if (maxfailure <= 0) {
									maxfailure = 3;
								}

							} catch (Exception ex) {
								maxfailure = 3;
							}
						}
					}

					fsGlobal.setFsVar("fsUser", fsAccessor.getFsUser());
					Tracker.track(fsGlobal);

					fsGlobal.setFsVar("fsUser", fsLogonBean.getUser());

					fsAccessor.setFsVar("firstloginflag",
							fsLogonBean.getFirstloginflag());

					long t2 = System.currentTimeMillis();
					Trace.info("#### POLICY & USER  time usage "
							+ (t2 - t1) + " msecs.");

					boolean passed = false;
					String fs_msg = "Username or Password is incorrect";
					fs_msg = ErrorConfig.getError("E001", fs_msg);
					String fs_msgcode = "E001";

					boolean found = false;

					Trace.debug(this, "=> effect transactions = "
							+ fsLogonBean.effectedTransactions());

					if (fsLogonBean.effectedTransactions() > 0) {

						fsAccessor.setFsVar("passwordexpiredate",
								fsLogonBean.getPasswordexpiredate());

						found = true;

						// check max counter fail not over value
						if (fsLogonBean.getLoginfailtimes() != null
								&& !fsLogonBean.getLoginfailtimes()
										.trim().equals("")) {
							try {
								int failtimes = Integer
										.parseInt(fsBeanUtility
												.getNoCommaText(fsLogonBean
														.getLoginfailtimes()));

								counter = new Integer(failtimes);

								if (counter.intValue() >= maxfailure) {

									String msg = "Signin failure over "
											+ maxfailure + " times.";
									msg = ErrorConfig.getError("E003", msg,
											new String[] { maxfailure
													+ "" });

									fsGlobal.setFsMessage(msg);
									Tracker.track(fsGlobal);

									// Clearing and then refilling keeps the caller's table
									// identical to the map serialised into the returned XML, with
									// nothing left over from earlier use.
									if (result != null) {
										result.clear();
									}

									result
											.putAll(setResult("N",
													"critical", fsGlobal
															.getFsMessage(),
													"E003", fsAccessor
															.toXML(), fsKey,
													String
															.valueOf(maxfailure),
													fsAccessor));

									return XMLMessageStd.createMessageStd(
											"WS001", result);
								}

							} catch (Exception ex) {
							}
						}

						// check not login after
						String fs_initpassword_encrypt = PasswordManager
								.getEncryptPassword(fs_initpassword);
						if (!fsLogonBean.getPassword().equals(
								fs_initpassword)
								&& !fsLogonBean.getPassword().equals(
										fs_initpassword_encrypt)) {

							if (fsLogonBean.getNotloginafterday() != null
									&& !fsLogonBean.getNotloginafterday()
											.equals("")) {
								try {
									int days = Integer
											.parseInt(fsBeanUtility
													.getNoCommaText(fsLogonBean
															.getNotloginafterday()));
									Date expdate = fsBeanUtility
											.parseDate(fsLogonBean
													.getPasswordexpiredate());
									Date curdate = new Date();
									if (fsBeanUtility.compareDate(curdate,
											expdate) > 0) {
										int difday = fsBeanUtility
												.getBankDay(expdate, curdate, false);
										Trace
												.debug("#### not login after day  : "
														+ days
														+ "  diffday = "
														+ difday);

										if (difday >= days) {
											Trace
													.debug("#### Expired.................");
											String msg = "Your password was expired within "
													+ difday
													+ " days, Please contact admistrator";
											msg = ErrorConfig
													.getError(
															"E002",
															msg,
															new String[] { difday
																	+ "" });

											fsGlobal.setFsMessage(msg);

											if (result != null) {
												result.clear();
											}

											result
													.putAll(setResult("N",
															"error", fsGlobal
																	.getFsMessage(),
															"E002",
															fsAccessor
																	.toXML(),
															fsKey,
															String
																	.valueOf(difday),
															fsAccessor));

											return XMLMessageStd
													.createMessageStd(
															"WS001", result);
										}
									}
								} catch (Exception ex) {
									Trace.error(this, ex);
								}
							}
						}

						// check message from sp
						if (fsLogonBean.getMessages() != null
								&& !fsLogonBean.getMessages().equals("")) {

							fs_msg = fsLogonBean.getMessages();

						} else if (fs_password
								.equals(fsLogonBean.getPassword()) && fs_password.equals(fs_initpassword)) {

							passed = true;

						} else {

							String password = PasswordManager
									.getEncryptPassword(fs_password);

							Trace.debug("#### password encrypt check for user : "
									+ fsLogonBean.getUser());

							if (password.equals(fsLogonBean.getPassword())) {

								passed = true;

							} else {
								fs_msg = "Username or Password is incorrect";
								fs_msg = ErrorConfig
										.getError("E001", fs_msg);
								fs_msgcode = "E001";
							}
						}

						// check active
						if (passed) {
							if (fsLogonBean.getActiveflag() != null) {
								if (!fsLogonBean.getActiveflag().equals(
										"1")) {
									passed = false;
									fs_msg = "You are not active, please contact administrator";
									fs_msg = ErrorConfig.getError("E004",
											fs_msg);
									fs_msgcode = "E004";
									if (fsLogonBean.getStatus().equals("P")) {
										fs_msg = ErrorConfig.getError(
												"E005", fs_msg);
										fs_msgcode = "E005";
									} else if (fsLogonBean
											.getStatus().equals("C")) {
										fs_msg = ErrorConfig.getError(
												"E006", fs_msg);
										fs_msgcode = "E006";
									}
								}
							}

							// check lockflag
							if (fsLogonBean.getLockflag() != null) {
								if (fsLogonBean.getLockflag()
										.equals("1")) {
									passed = false;
									fs_msg = "You are locking, please contact administrator";
									fs_msg = ErrorConfig.getError("E012",
											fs_msg);
									fs_msgcode = "E012";
								}
							}
						}
					}

					Trace.debug(this, "=> passed = " + passed
							+ ", checking=" + checking);

					if (!passed) {

						// update counter password incorrect
						if (!checking) {
							CounterBean fsCounterBean = null;

							if (counter.intValue() + 1 >= maxfailure
									&& found) {
								fsCounterBean = new CounterBean();

								fsCounterBean.setUser(fsLogonBean
										.getUser());
								fsCounterBean.setLock("1");
							}

							if (found) {
								if (fsCounterBean == null) {
									fsCounterBean = new CounterBean();
								}

								fsCounterBean.setCounter("1");
							}

							if (fsCounterBean != null) {
								fsCounterBean.setUser(fsLogonBean
										.getUser());

								GlobalBean fsHandler = (GlobalBean) fsGlobal
										.clone();
								fsHandler.setFsAction("update");
								fsCounterBean.execute(fsHandler);
							}
						}
						// set password to origin
						fsLogonBean.setPassword(fs_password);

						fsGlobal.setFsMessage(fs_msg);
						Tracker.track(fsGlobal);

						if (result != null) {
							result.clear();
						}

						result.putAll(setResult("N", "error",
								fsGlobal.getFsMessage(), fs_msgcode,
								fsAccessor.toXML(), fsKey, fsAccessor));

						return XMLMessageStd.createMessageStd("WS001",
								result);
					}

					// reset counter password incorrect
					if (!checking) {
						CounterBean fsCounterBean = new CounterBean();

						fsCounterBean.setUser(fsLogonBean.getUser());
						fsCounterBean.setCounter("-"
								+ fsLogonBean.getLoginfailtimes());

						GlobalBean fsHandler = (GlobalBean) fsGlobal
								.clone();
						fsHandler.setFsAction("update");
						fsCounterBean.execute(fsHandler);
					}

					// check password alert expired within
					if (fsLogonBean.getAlertbeforeexpire() != null
							&& !fsLogonBean.getAlertbeforeexpire().equals(
									"")) {
						try {
							// Here days is a long and the gate uses Timing.differ, requiring a
							// strictly positive day count. signon instead accepts a bank-day
							// difference of zero.
							long days = Integer.parseInt(fsBeanUtility
									.getNoCommaText(fsLogonBean
											.getAlertbeforeexpire()));

							Date curdate = new Date();
							Date lastdate = fsBeanUtility.getBankDate(
									curdate, (int) days);

							Date expdate = fsBeanUtility
									.parseDate(fsLogonBean
											.getPasswordexpiredate());
							Timing timing = Timing.differ(expdate, lastdate);

							if (timing.getDay() > 0) {
								long difday = fsBeanUtility.getBankDay(curdate, expdate);

								if (days >= difday) {
									warning_msg = "Your password will be expired in "
											+ difday
											+ " days. Please change password";
									warning_msg = ErrorConfig.getError(
											"W001", warning_msg,
											new String[] { difday + "" });
									warning_code = "W001";
									warning_param = difday + "";

									if (difday == 0) {
										warning_msg = "Password expired, Please change password";
										warning_msg = ErrorConfig
												.getError("W002",
														warning_msg);
										warning_code = "W002";
										warning_param = "";
									}
								}
							}
						} catch (Exception ex) {
							Trace.error(this, ex);
						}
					}

					// check kick
					String validaskkick = (String) GlobalVariable
							.getVariable("VALID_ASKKICK");

					System.out.println("VALID ASK KICK = "
							+ validaskkick);

					// Same already-signed-on check as signon: a non-empty IP in the record with
					// VALID_ASKKICK "true" gives a confirm E013 response.
					if ("true".equalsIgnoreCase(validaskkick)
							&& fsLogonBean.getIp() != null
							&& fsLogonBean.getIp().trim().length() > 0) {

						String msg = "This UserId has already signed on with IP ["
								+ fsLogonBean.getIp() + "]";
						msg = ErrorConfig.getError("E013", msg,
								new String[] { fsLogonBean.getIp() });

						fsGlobal.setFsMessage(msg);

						fsAccessor.setFsUser(fsLogonBean.getUser());

						Tracker.track(fsGlobal);

						if (result != null) {
							result.clear();
						}

						result
								.putAll(setResult("N", "confirm",
										fsGlobal.getFsMessage(), "E013",
										fsAccessor.toXML(), fsKey,
										fsLogonBean.getIp(), fsAccessor));

						return XMLMessageStd.createMessageStd("WS001",
								result);
					}

				} catch (Exception ex) {

					fsGlobal.setThrowable(ex);

					if (result != null) {
						result.clear();
					}

					result.putAll(setResult("N", "error", fsGlobal
							.getFsMessage(), "", fsAccessor.toXML(), fsKey,
							fsAccessor));

					return XMLMessageStd.createMessageStd("WS001", result);
				}
			}
			if (fsLogonBean.getLogondate() == null
					|| fsLogonBean.getLogondate().equals("")) {
				BeanFormat formater = new BeanFormat();
				Date date = new Date();
				fsLogonBean.setLogondate(formater.formatDate(date,
						"dd/MM/yyyy"));
			}

			fsLogonBean.assign(fsAccessor);
			fsAccessor.setFsKey(fsKey);

			// add the thirtytwokey
			String thirtytwokey = (String) GlobalVariable
					.getVariable("THIRTYTWOKEY");
			if (thirtytwokey == null || "".equals(thirtytwokey)) {

				SecureRandom random = new SecureRandom();
				StringBuffer sb = new StringBuffer();
				while (sb.length() < 32) {
					sb
							.append(Integer.toHexString(random
									.nextInt()));
				}
				thirtytwokey = sb.toString().substring(0, 32);
			}
			fsAccessor.setFsVar("thirtytwokey", thirtytwokey);

			String fstime = fsBeanUtility.formatDateTime(BeanUtility
					.getCurrentTimestamp(), "dd/MM/yyyy HH:mm:ss");
			fsAccessor.setFsVar("fsLoginTimestamp", fstime);

			// add aes key
			try {
				AESKeyTool atoolencrypt = new AESKeyTool();
				fsAccessor.setFsVar("aeskey", atoolencrypt
						.generateKey());

			} catch (Exception ex) {
				Trace.error(ex.getMessage());
			}

			Trace.info("#### " + fsLogonBean);
			Trace.info("#### " + fsAccessor);

			// add log
			fsGlobal.setFsVar("sessionid", fsKey);
			Tracker.trace(fsGlobal);

			long ts2 = System.currentTimeMillis();
			Trace.info("#### Service Signin() usage time "
					+ (ts2 - ts1) + " msecs.");

		} else {

			if (result != null) {
				result.clear();
			}

			result.putAll(setResult("N", "error",
					"Username or Password is incorrect", "E001",
					fsAccessor.toXML(), fsKey, fsAccessor));

			return XMLMessageStd.createMessageStd("WS001", result);
		}

		// When savingInOut is false, no WSINOUT row is written, and success is reported without a
		// stored session.
		if (savingInOut) {
			try {

				String clientip = null;
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				// add ip
				MessageContext inMessageContext = MessageContext
						.getCurrentMessageContext();
				if (inMessageContext != null) {
					clientip = (String) inMessageContext
							.getProperty(MessageContext.REMOTE_ADDR);
				}

				if (clientip == null || clientip.trim().length() <= 0) {
					clientip = getAddress();
				}

				fsWSINOUTBean.assign(fsAccessor.getFsUser(), fsKey,
						fsAccessor.toXML(), "0", clientip);

				fsGlobal.setFsAction("insert");
				fsWSINOUTBean.execute(fsGlobal);

			} catch (Exception ex) {
				Trace.error(this, ex);

				fsGlobal.setThrowable(ex);

				if (result != null) {
					result.clear();
				}

				result.putAll(setResult("N", "error",
						fsGlobal.getFsMessage(), "", fsAccessor.toXML(),
						fsKey, fsAccessor));

				return XMLMessageStd.createMessageStd("WS001", result);
			}
		}

		// The table is cleared before the success map is copied in, so it holds only the final
		// response keys.
		if (result != null) {
			result.clear();
		}

		if (warning_param != null && !warning_param.equals("")) {

			result.putAll(setResult("Y", "result", warning_msg,
					warning_code, fsAccessor.toXML(), fsKey,
					warning_param, fsAccessor));

		} else {

			result.putAll(setResult("Y", "result", warning_msg,
					warning_code, fsAccessor.toXML(), fsKey, fsAccessor));
		}

		return XMLMessageStd.createMessageStd("WS001", result);
	}
	
	/**
	 * Forced sign-in: a non-blank username runs signon with kickUser true, which makes its own
	 * session key. A blank username returns E001 under program code WS011 rather than WS001.
	 */
	@WebMethod(operationName = "signinForce")
	public String signinForce(@WebParam(name = "username") String username,
			@WebParam(name = "userpassword") String userpassword) {

		GlobalBean fsGlobal = new GlobalBean();

		AccessorBean fsAccessor = new AccessorBean();
		// generate the session id
		String fsKey = genKey();

		fsGlobal.setFsSection("WEBTRADE");

		if (username != null && !username.trim().equals("")) {
			return signon(username, userpassword,true);
		} else {

			Hashtable result = setResult("N", "error",
					"Username or Password is incorrect", "E001", fsAccessor
							.toXML(), fsKey, fsAccessor);

			return XMLMessageStd.createMessageStd("WS011", result);
		}
	}

	/**
	 * Deletes the WSINOUT session rows for the given session key under program WS009. The initial
	 * E008 result is replaced on every path: I001 on success, the exception message with an empty
	 * code on failure, and E009 for a null or empty key.
	 */
	@WebMethod(operationName = "signout")
	public String signout(@WebParam(name = "sessionId") String sessionId) {
		Hashtable result = setResult("N", "signout isn't success.", "E008");

		GlobalBean fsGlobal = new GlobalBean();

		Trace.debug("### sessionId : " + sessionId);

		if (sessionId != null && !"".equals(sessionId)) {
			try {
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				fsWSINOUTBean.setSesskey(sessionId);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsProg("WS009");
				fsGlobal.setFsAction("delete");

				fsWSINOUTBean.execute(fsGlobal);

				result = setResult("Y", "signout is success.", "I001");

			} catch (Exception e) {

				result = setResult("N", e.getMessage(), "");
			}

			return XMLMessageStd.createMessageStd("WS009", result);
		} else {
			result = setResult("N", "Session ID not found", "E009");
			return XMLMessageStd.createMessageStd("WS009", result);
		}
	}

	/**
	 * Runs the kickUser action on WSINOUTBean for the given user id under WS010, with fsUser set
	 * to that id. The outcome is I002 on success, the exception message on failure, and E011 for a
	 * null or empty id.
	 */
	@WebMethod(operationName = "kickuser")
	public String kickuser(@WebParam(name = "userid") String userid) {
		Hashtable result = setResult("N", "Kick user isn't success.", "E010");

		GlobalBean fsGlobal = new GlobalBean();

		if (userid != null && !"".equals(userid)) {
			try {
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				fsWSINOUTBean.setUserid(userid);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsVar("fsUser", userid);
				fsGlobal.setFsProg("WS010");
				fsGlobal.setFsAction("kickUser");

				fsWSINOUTBean.execute(fsGlobal);

				result = setResult("Y", "Kick user is success.", "I002");

			} catch (Exception e) {

				result = setResult("N", e.getMessage(), "");
			}

			return XMLMessageStd.createMessageStd("WS010", result);
		} else {
			result = setResult("N", "Userid not found", "E011");
			return XMLMessageStd.createMessageStd("WS010", result);
		}
	}
	/**
	 * Builds the map XMLMessageStd serialises, with no "parameter" key. Hashtable rejects null
	 * values, so every argument must be non-null or put throws NullPointerException.
	 */
	private Hashtable setResult(String result, String type, String reason,
			String msgcode, String accessor, String key, AccessorBean bean) {
		Hashtable rs = new Hashtable();

		rs.put("result", result);
		rs.put("type", type);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);
		rs.put("accessor", accessor);
		rs.put("accessorbean", bean);
		rs.put("key", key);

		return rs;
	}

	/**
	 * Same as the seven-argument form, plus a "parameter" entry such as the failure limit,
	 * expired-day count, warning day count or IP. It must also be non-null.
	 */
	private Hashtable setResult(String result, String type, String reason,
			String msgcode, String accessor, String key, String param,
			AccessorBean bean) {
		Hashtable rs = new Hashtable();

		rs.put("result", result);
		rs.put("type", type);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);
		rs.put("accessor", accessor);
		rs.put("key", key);
		rs.put("parameter", param);
		rs.put("accessorbean", bean);

		return rs;
	}

	/**
	 * Reduced map for sign-out and kick responses, with no type, accessor or key entries. Null
	 * values are rejected as in the other overloads.
	 */
	private Hashtable setResult(String result, String reason, String msgcode) {
		Hashtable rs = new Hashtable();

		rs.put("result", result);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);

		return rs;
	}

	/**
	 * Session key source for every sign-in path. Each call asks BeanUtility.getNaming with three
	 * empty arguments.
	 */
	private static String genKey() {
		return BeanUtility.getNaming("", "", "");
	}
	
	/**
	 * Command-line driver that parses the flags, opens a WEBTRADE connection before timing starts,
	 * runs one action and prints the result and elapsed time. Nothing runs unless both -u and -p
	 * are given, even for signout or kick. An unknown action prints a null result.
	 */
	public static void main(String[] args) {
		
		try {
			
			String action = "signin";
			String user = null;
			String password = null;
			String session = null;
			
			if (args.length > 0){
				
				int isz = args.length;
				
				for (int i=0;i<isz;i++){
					String para = args[i];

					// Flags match in any case and take the following argument as their value. A
					// flag given as the last argument is ignored, and a repeated flag keeps its
					// last value.
					if (para.equalsIgnoreCase("-a")){
						if (args.length > i+1){
							action = args[i+1];
						}
					}else if (para.equalsIgnoreCase("-u")){
						if (args.length > i+1){
							user = args[i+1];
						}
					}else if (para.equalsIgnoreCase("-p")){
						if (args.length > i+1){
							password = args[i+1];
						}
					}else if (para.equalsIgnoreCase("-s")){
						if (args.length > i+1){
							session = args[i+1];
						}
					}
				}
				
				if (user != null && password != null){


			    	DBConnection.getConnection("WEBTRADE");
					
			    	long st1 = System.currentTimeMillis();
			    	
					String result = null;
					Signup s = new Signup();
					if ("signin".equalsIgnoreCase(action)){
						result = s.signin(user, password);
					}else if ("force".equalsIgnoreCase(action)){
						result = s.signinForce(user, password);
					}else if ("signout".equalsIgnoreCase(action)){
						result = s.signout(session);
					}else if ("kick".equalsIgnoreCase(action)){
						result = s.kickuser(user);
					}else if ("signing".equalsIgnoreCase(action)){
						result = s.signing(user, password);
					}else if ("login".equalsIgnoreCase(action)){
						Hashtable hat = new Hashtable();
						result = s.login(user, password,hat);
						System.out.println("hashtable = "+hat);
					}
					
					System.out.println("result => "+result);
					
					long st2 = System.currentTimeMillis();
					
					System.out.println(">>>>>>>> user : "+user+" -> "+action+", response : "+(st2-st1)+" msecs.");
				}
				
			}else {
				// The usage text is shown only when no arguments are given. It lists fewer actions
				// than the dispatch above accepts.
				System.out.println("USAGE : "+Signup.class);
				System.out.println("\t-a action [signin,signout,kick]");
				System.out.println("\t-u user");
				System.out.println("\t-p password");
				System.out.println("\t-s session key");
			}

		}catch (Throwable ex){
			ex.printStackTrace();
		}
	}
}
