/*
 * Exposes two session-bound web service operations for an account's PIN, each answering with a
 * standard XML message built from a result/reason/msgcode table. CheckPin and ChangePin share the
 * same first step: look up the session record by sessionId, load its stored accessor, and answer
 * 'Accessor not found' if the lookup fails. The user id then comes from that accessor and is sent
 * with the account and trade product id in a second transport call, checkpin for CheckPin or
 * update for ChangePin. Failures in that second step are recorded through Tracker on a clone of
 * the global bean, and each operation replies with its own program code, WS004 or WS005.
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
import com.fs.smart.authen.ChangePinBean;
import com.fs.smart.authen.PasswordManager;
import com.fs.smart.authen.TACCPINBean;
import com.fs.smart.authen.WSINOUTBean;

import java.util.Hashtable;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public class ManagePin {
	/**
	 * Request context for the transport calls; both operations replace it at their start, so
	 * nothing from an earlier call is reused.
	 */
	private GlobalBean fsGlobal = null;
	private AccessorBean fsAccessor = null;
	private TACCPINBean fsTACCPINBean = null;
	private ChangePinBean fsChangePinBean = null;
	/**
	 * Reply table read by createMessageStd; each operation sets it to a failure before doing
	 * anything else.
	 */
	private Hashtable result = null;

	@WebMethod(operationName = "CheckPin")
	public String CheckPin( @WebParam(name = "sessionId")  String  sessionId,
							@WebParam(name = "account") 	String  account,
							@WebParam(name = "tradeProdId")   String  tradeProdId,
							@WebParam(name = "pin")   	  String  pin) {
		// Default reply, kept when the checkpin transport returns without success and without
		// throwing.
		result = setResult("N", "Pin is incorrect", "");

		fsGlobal = new GlobalBean();
		fsAccessor = new AccessorBean();
		fsTACCPINBean = new TACCPINBean();
		Trace.debug("### sessionId : " + sessionId);

		if (sessionId != null && !"".equals(sessionId)) {
			try {
				// CHECK SESSION NEED TO BE ------------------------------
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				// Only the session id is set; the accessor is read back from this bean after the
				// retrieve transport, so that call is relied on to fill it.
				fsWSINOUTBean.assign(null, sessionId, null, "0", null);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsAction("retrieve");

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsWSINOUTBean);

				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				// The accessor loads only after a successful retrieve; otherwise the check below
				// answers 'Accessor not found' under WS004.
				if (fsTransport != null && fsTransport.isSuccess()) {
					fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
				}

				if (fsTransport == null || !fsTransport.isSuccess() || fsAccessor == null) {
					result = setResult("N", "Accessor not found", "");
					return XMLMessageStd.createMessageStd("WS004", result);
				}
			} catch (BeanRemoteException ex) {
				// Session lookup failures reply at once without Tracker; a BeanRemoteException
				// supplies its code as msgcode, other exceptions leave it empty.
				result = setResult("N", ex.getMessage(),
						String.valueOf(ex.getCode()));
				return XMLMessageStd.createMessageStd("WS004", result);
			} catch (Exception ex) {
				result = setResult("N", ex.getMessage(), "");
				return XMLMessageStd.createMessageStd("WS004", result);

			}
			Trace.debug("### fsAccessor : " + fsAccessor.toXML());
			// CHECK SESSION NEED TO BE ------------------------------

			try {
				// The same GlobalBean moves from the retrieve of the session to the checkpin
				// action, keeping the WEBTRADE section.
				fsGlobal.setFsProg("WS004");
				fsGlobal.setFsAction("checkpin");
 
				// The user id is taken from the session, not from the request; account and
				// tradeProdId come from the caller.
				String userid = fsAccessor.getFsUser();
				fsTACCPINBean.setUserid(userid);
				fsTACCPINBean.setAccount(account);
				fsTACCPINBean.setTradeprodid(tradeProdId);
				// The PIN is sent in the form returned by PasswordManager.getEncryptPassword, not
				// as the raw request value, so the check runs against that form.
				fsTACCPINBean.setPin(PasswordManager.getEncryptPassword(pin));

				// The global bean receives the session accessor before the checkpin transport.
				fsGlobal.obtain(fsAccessor);

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsTACCPINBean);
				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				// The success reply is set only when the copied transport flag is true; otherwise
				// the default 'Pin is incorrect' stands.
				if (fsGlobal.isSuccess()) {
					result = setResult("Y", "Pin is corrent.", "");
				}
			} catch (BeanRemoteException ex) {
				// The exception is set on fsGlobal, then a clone with action verify goes to
				// Tracker, leaving fsGlobal's own action as checkpin.
				fsGlobal.setThrowable(ex);
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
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
			return XMLMessageStd.createMessageStd("WS004", result);
		} else {
			result = setResult("N", "Session ID not found", "");
			return XMLMessageStd.createMessageStd("WS004", result);
		}

	}

	/**
	 * Builds the reply table, e.g. ("Y", "Change Pin success.", "") gives result=Y with an empty
	 * msgcode. Hashtable rejects null values, so a null reason from an exception without a message
	 * throws NullPointerException here.
	 */
	private Hashtable setResult(String result, String reason, String msgcode) {
		Hashtable rs = new Hashtable();
		rs.put("result", result);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);
		return rs;
	}
	
	@WebMethod(operationName = "ChangePin")
	public String ChangePin(@WebParam(name = "sessionId")   String sessionId,
			@WebParam(name = "account") 	String  account,
			@WebParam(name = "tradeProdId")   String  tradeProdId,
			@WebParam(name = "curPin") 	String curPin, 
			@WebParam(name = "newPin") 	String newPin)
	{
		// Default reply, kept when the update transport returns without success and without
		// throwing.
		result = setResult("N", "Current Pin is incorrect", "");

		fsGlobal = new GlobalBean();
		fsAccessor = new AccessorBean();
		fsChangePinBean = new ChangePinBean();
		Trace.debug("### sessionId : " + sessionId);

		if (sessionId != null && !"".equals(sessionId)) {
			try {
				// CHECK SESSION NEED TO BE ------------------------------
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				fsWSINOUTBean.assign(null, sessionId, null, "0", null);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsAction("retrieve");

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsWSINOUTBean);

				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				if (fsTransport != null && fsTransport.isSuccess()) {
					fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
				}

				// A failed or missing retrieve answers 'Accessor not found' under WS005 before any
				// PIN data is sent.
				if (fsTransport == null || !fsTransport.isSuccess() || fsAccessor == null) {
					result = setResult("N", "Accessor not found", "");
					return XMLMessageStd.createMessageStd("WS005", result);
				}
			} catch (BeanRemoteException ex) {
				result = setResult("N", ex.getMessage(),
						String.valueOf(ex.getCode()));
				return XMLMessageStd.createMessageStd("WS005", result);
			} catch (Exception ex) {
				result = setResult("N", ex.getMessage(), "");
				return XMLMessageStd.createMessageStd("WS005", result);

			}
			Trace.debug("### fsAccessor : " + fsAccessor.toXML());
			// CHECK SESSION NEED TO BE ------------------------------
			
			try {
				// Program WS005 with action update sends the PIN change on the GlobalBean used for
				// the session lookup.
				fsGlobal.setFsProg("WS005");
				fsGlobal.setFsAction("update");

				String userid = fsAccessor.getFsUser();
				fsChangePinBean.setUserid(userid);
				fsChangePinBean.setAccount(account);
				fsChangePinBean.setTradeprodid(tradeProdId);
				// Both the current and the new PIN are passed as received, while CheckPin encrypts
				// its PIN before sending.
				fsChangePinBean.setCurrentpin(curPin);
				fsChangePinBean.setPin(newPin);

				fsGlobal.obtain(fsAccessor);

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal,
						fsChangePinBean);
				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				if (fsGlobal.isSuccess()) {
					result = setResult("Y", "Change Pin success.", "");
				}
			} catch (BeanRemoteException ex) {
				fsGlobal.setThrowable(ex);
				// Tracking mirrors CheckPin: the clone sent to Tracker carries action verify,
				// while fsGlobal keeps update.
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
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
			return XMLMessageStd.createMessageStd("WS005", result);
		} else {
			result = setResult("N", "Session ID not found", "");
			return XMLMessageStd.createMessageStd("WS005", result);
		}
	}
}
