/*
 * Exposes two web service operations that answer with a standard XML message built from a
 * result/reason/msgcode table. ChangePassword first looks up the caller's session record by
 * sessionId and loads the stored accessor from it. It then sends a password change for that
 * accessor's user and picks a message code from the session's first-login flag. ForgotPassword
 * needs no session: it turns the username into a user id, reads that user's record, checks the
 * given email against it and then requests a temporary password. Both operations keep their
 * working beans in instance fields that each call overwrites, and each replies with its own
 * program code, WS002 or WS003.
 */
package com.fs.dev.web;

import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.ctrl.Tracker;
import com.fs.bean.misc.Trace;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.message.xml.XMLMessageStd;
import com.fs.smart.authen.ChangePasswordBean;
import com.fs.smart.authen.ForgotPwdBean;
import com.fs.smart.authen.LogonBean;
import com.fs.smart.authen.StatementBean;
import com.fs.smart.authen.TUSERBean;
import com.fs.smart.authen.WSINOUTBean;

import java.util.Hashtable;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public class ManagePassword {
	/**
	 * Request context handed to every TheTransportor call; each operation builds a new GlobalBean
	 * here before using it, so no values carry over between calls.
	 */
	private GlobalBean fsGlobal = null;
	/**
	 * Session context loaded from the stored session record; its user id decides whose password
	 * ChangePassword changes.
	 */
	private AccessorBean fsAccessor = null;
	private LogonBean fsLogonBean = null;
	private StatementBean fsStatementBean = null;
	private ChangePasswordBean fsChangePasswordBean = null;
	/**
	 * Reply table passed to createMessageStd; each call starts it as a failure, so any path that
	 * never sets success still answers with result N.
	 */
	private Hashtable result = null;

	@WebMethod(operationName = "ChangePassword")
	public String ChangePassword(@WebParam(name = "sessionId") String sessionId,
			@WebParam(name = "curPwd") String curPwd,
			@WebParam(name = "newPwd") String newPwd) {
		// Default answer, kept when the change transport returns without success and without
		// throwing: result N, this reason, empty msgcode.
		result = setResult("N", "Change password not success", "");

		fsGlobal = new GlobalBean();
		fsAccessor = new AccessorBean();
		fsLogonBean = new LogonBean();

		fsChangePasswordBean = new ChangePasswordBean();
		Trace.debug("### sessionId : " + sessionId);

		if (sessionId != null && !"".equals(sessionId)) {
			try {
				// CHECK SESSION NEED TO BE ------------------------------
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				// Only the session id is filled in; the accessor is read back from this same bean
				// after the retrieve transport, so that call is relied on to fill it.
				fsWSINOUTBean.assign(null, sessionId, null, "0", null);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsAction("retrieve");

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsWSINOUTBean);

				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				// The accessor loads only after a successful retrieve; a null transport or a false
				// success flag skips it, and the check below answers 'Accessor not found'.
				if (fsTransport != null && fsTransport.isSuccess()) {
					fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
				}

				if (fsTransport == null || !fsTransport.isSuccess() || fsAccessor == null) {
					result = setResult("N", "Accessor not found", "");
					return XMLMessageStd.createMessageStd("WS002", result);
				}
			} catch (BeanRemoteException ex) {
				// Failures during the session lookup reply at once and are not passed to Tracker,
				// unlike failures in the change step below.
				result = setResult("N", ex.getMessage(),
						String.valueOf(ex.getCode()));
				return XMLMessageStd.createMessageStd("WS002", result);
			} catch (Exception ex) {
				result = setResult("N", ex.getMessage(), "");
				return XMLMessageStd.createMessageStd("WS002", result);

			}
			Trace.debug("### fsAccessor : " + fsAccessor.toXML());
			// CHECK SESSION NEED TO BE ------------------------------

			try {
				// The same GlobalBean moves from the retrieve of the session to the update
				// request, keeping the WEBTRADE section set above.
				fsGlobal.setFsProg("WS002");
				fsGlobal.setFsAction("update");

				// The user comes from the session, not from the request, so only curPwd and newPwd
				// are supplied by the caller.
				String userid = fsAccessor.getFsUser();
				fsChangePasswordBean.setUser(userid);
				fsChangePasswordBean.setOldpassword(curPwd);
				fsChangePasswordBean.setPassword(newPwd);

				// The global bean receives the session accessor before the change is sent.
				fsGlobal.obtain(fsAccessor);

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsChangePasswordBean);
				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				if (fsGlobal.isSuccess()) {
					fsLogonBean.setName(userid);
					String firstlogin = fsAccessor.getFsVar("firstloginflag");

					fsGlobal.setFsInformation("Your password has been changed successfully");
					Trace.debug("#### firstlogin : " + firstlogin);
					// A first-login flag of exactly "1" gives msgcode ISA005; any other value,
					// including a missing one, gives ISA006.
					if (firstlogin != null && firstlogin.equals("1")) {
						result = setResult("Y", "Your password has been changed successfully", "ISA005");
					} else {
						result = setResult("Y", "Your password has been changed successfully", "ISA006");
					}
				}
			} catch (BeanRemoteException ex) {
				// The failure is stored on fsGlobal, and a clone with action verify is passed to
				// Tracker, so the tracked record says verify while fsGlobal keeps update.
				fsGlobal.setThrowable(ex);
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
				// A BeanRemoteException supplies its numeric code as msgcode; the generic catch
				// below leaves msgcode empty.
				result = setResult("N", ex.getMessage(),
						String.valueOf(ex.getCode()));
			} catch (Exception ex) {
				fsGlobal.setThrowable(ex);
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
				result = setResult("N", ex.getMessage(), "");
			}
			return XMLMessageStd.createMessageStd("WS002", result);
		} else {
			result = setResult("N", "Session ID not found", "");
			return XMLMessageStd.createMessageStd("WS002", result);
		}

	}

	/**
	 * Builds the three-entry reply table, e.g. ("N", "Session ID not found", "") gives result=N,
	 * reason=Session ID not found and an empty msgcode. Hashtable rejects null values, so a null
	 * argument, such as the message of an exception that has none, throws NullPointerException
	 * here.
	 */
	private Hashtable setResult(String result, String reason, String msgcode) {
		Hashtable rs = new Hashtable();
		rs.put("result", result);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);
		return rs;
	}
	
	@WebMethod(operationName = "ForgotPassword")
	public String ForgotPassword(@WebParam(name = "username") String username,
								 @WebParam(name = "email") String email) {
		// Default failure reply for ForgotPassword, kept when the final update transport does not
		// report success.
		result = setResult("N", "Change password not success", "");

		fsGlobal = new GlobalBean();
		TUSERBean fsTUSERBean = new TUSERBean();
		ForgotPwdBean fsForgotPwdBean = new ForgotPwdBean();
		
		fsTUSERBean.setUsername(username);
		// Username is checked before email, so when both are empty the reply names the username;
		// both checks use msgcode -4007.
		if (username != null && !"".equals(username)) {
			if (email != null && !"".equals(email)) {
				try {
					fsGlobal.setFsSection("WEBTRADE");
					fsGlobal.setFsProg("WS003");
					fsGlobal.setFsAction("UserInfo");
					
					//GET USERID
					fsStatementBean = new StatementBean();
					fsStatementBean.setUsername(username);
					
					// First lookup: action UserInfo turns the username into a user id, which is
					// stored as the fsUser variable on the global bean for the retrieve that
					// follows; this transport's result is not checked.
					BeanTransport fsTransport = TheTransportor.transport(fsGlobal, fsStatementBean);
					
					Trace.debug("#### fsStatementBean(UserInfo) = "+fsStatementBean);
					
					fsGlobal.setFsVar("fsUser", fsStatementBean.getUserid());
					
					fsGlobal.setFsAction("retrieve");
					// Second lookup reuses fsTransport and reads the user record for the username
					// set on fsTUSERBean above.
					fsTransport = TheTransportor.transport(fsGlobal, fsTUSERBean);
										
					if (fsTransport != null) {
						fsGlobal.setSuccess(fsTransport.isSuccess());
					}
					Trace.debug("#### fsTUSERBean : " + fsTUSERBean);
					
					String userid = fsTUSERBean.getUserid();
					
					// An empty user id and an email that differs from the stored one (a
					// case-sensitive equals) give the same -4006 reply, so the answer does not say
					// which check failed.
					if(userid == null || "".equals(userid) || !email.equals(fsTUSERBean.getEmail())){
						result = setResult("N", "Invalid input.Please input again", "-4006");
						return XMLMessageStd.createMessageStd("WS003", result);
					}
					
					//SEND EMAIL
					fsForgotPwdBean.setUserid(fsTUSERBean.getUserid());
					fsForgotPwdBean.setUsername(fsTUSERBean.getUsername());
					fsForgotPwdBean.setEmail(fsTUSERBean.getEmail());
					
					// The update runs only after the email matches, on a bean filled from the
					// stored record rather than from the request values.
					fsGlobal.setFsAction("update");
					fsTransport = TheTransportor.transport(fsGlobal, fsForgotPwdBean);
					
					// handle is called only when the global bean holds no exception after the
					// update transport.
					if (!fsGlobal.isException()) {
						TheTransportor.handle(fsGlobal, fsForgotPwdBean);
					}					

					if (fsTransport != null) {
						fsGlobal.setSuccess(fsTransport.isSuccess());
					}
					if (fsTransport.isSuccess()) {
						result = setResult("Y", "Your temporary password has been sent to your email.Please visit your email and login again.", "217");
					}
				} catch (Exception ex) {
					// Any failure here, remote or not, leaves msgcode empty and is not passed to
					// Tracker.
					fsGlobal.setThrowable(ex);
					result = setResult("N", ex.getMessage(), "");
				}

				return XMLMessageStd.createMessageStd("WS003", result);
			}
			else{
				result = setResult("N", "You must have email data into this field", "-4007");
				return XMLMessageStd.createMessageStd("WS003", result);
			}
		} else {
			result = setResult("N", "You must have username data into this field", "-4007");
			return XMLMessageStd.createMessageStd("WS003", result);
		}
	}
}
