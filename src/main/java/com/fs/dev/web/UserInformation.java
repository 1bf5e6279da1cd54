/*
 * Exposes one session-bound web service operation that returns personal details for a customer
 * code as a standard XML message with a list payload. It first looks up the session record by
 * sessionId and loads the stored accessor. It then sends the accessor's user id and the custcode
 * to a TUSERINFOData transport on a StatementBean. On success nine fields of that bean are copied
 * into row 0 of the message list, with an empty sub-list attached to the same row. Every reply,
 * failures included, passes the same mList, so the list is present in each answer.
 */
package com.fs.dev.web;

import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.ctrl.Tracker;
import com.fs.bean.misc.Trace;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.GlobalBean;
import com.fs.message.xml.XMLMessageList;
import com.fs.message.xml.XMLMessageStd;
import com.fs.message.xml.XMLMessageSubList;
import com.fs.smart.authen.StatementBean;
import com.fs.smart.authen.WSINOUTBean;

import java.util.Hashtable;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public class UserInformation {
	/**
	 * Request context for the transport calls; replaced at the start of each call.
	 */
	private GlobalBean fsGlobal = null;
	private AccessorBean fsAccessor = null;
	private StatementBean fsStatementBean = null;
	private Hashtable result = null;
	/**
	 * Payload list passed to every createMessageStd call in getUserInfo; each call makes a new
	 * one, and rows are written only in the success branch.
	 */
	private XMLMessageList mList = null;
	private XMLMessageSubList mSubList = null;
	
	@WebMethod(operationName = "getUserInfo")
	public String getUserInfo(@WebParam(name = "sessionId") String sessionId,
								@WebParam(name = "custcode") String custcode) {
		// Default reply, kept when the details transport returns without success and without
		// throwing.
		result = setResult("N", "record not found", "");

		fsGlobal = new GlobalBean();
		fsAccessor = new AccessorBean();
		fsStatementBean = new StatementBean();
		mList = new XMLMessageList();
		Trace.debug("### sessionId : " + sessionId);

		if (sessionId != null && !"".equals(sessionId)) {
			try {
				// CHECK SESSION NEED TO BE ------------------------------
				WSINOUTBean fsWSINOUTBean = new WSINOUTBean();

				fsWSINOUTBean.assign(null, sessionId, null, "0", null);

				fsGlobal.setFsSection("WEBTRADE");
				fsGlobal.setFsAction("retrieve");

				BeanTransport fsTransport = TheTransportor.transport(fsGlobal, fsWSINOUTBean);

				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				// The accessor loads only after a successful retrieve; on failure the reply is
				// 'Accessor not found' with a list that has no rows yet.
				if (fsTransport != null && fsTransport.isSuccess()) {
					fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
				}

				if (fsTransport == null || !fsTransport.isSuccess() || fsAccessor == null) {
					result = setResult("N", "Accessor not found", "");
					return XMLMessageStd.createMessageStd("WS006", result, mList);
				}
			} catch (BeanRemoteException ex) {
				result = setResult("N", ex.getMessage(), String.valueOf(ex.getCode()));
				return XMLMessageStd.createMessageStd("WS006", result, mList);
			} catch (Exception ex) {
				result = setResult("N", ex.getMessage(), "");
				return XMLMessageStd.createMessageStd("WS006", result, mList);
			}
			
			Trace.debug("### fsAccessor : " + fsAccessor.toXML());
			// CHECK SESSION NEED TO BE ------------------------------

			try {
				// Action TUSERINFOData under program WS006 replaces the retrieve used for the
				// session lookup, on the same GlobalBean.
				fsGlobal.setFsProg("WS006");
				fsGlobal.setFsAction("TUSERINFOData");

				//GET USER INFO
				fsStatementBean = new StatementBean();
				// The user id comes from the session accessor and the custcode from the caller;
				// both go on a fresh StatementBean that replaces the one made at the start.
				fsStatementBean.setUserid(fsAccessor.getFsUser());
				fsStatementBean.setCustcode(custcode);
				fsGlobal.obtain(fsAccessor);
				BeanTransport fsTransport = TheTransportor.transport(fsGlobal, fsStatementBean);
				Trace.debug("#### fsStatementBean(TUSERINFOData) = "+fsStatementBean);

				if (fsTransport != null) {
					fsGlobal.setSuccess(fsTransport.isSuccess());
				}
				if (fsGlobal.isSuccess()) {
					mSubList = new XMLMessageSubList();
					// All nine fields go into row 0, so the reply holds at most one record; the
					// values are read from the bean after the transport, which is relied on to
					// fill them.
					mList.setList(0, "cardid", fsStatementBean.getCardid());
					mList.setList(0, "birthday", fsStatementBean.getBirthday());
					mList.setList(0, "sex", fsStatementBean.getSex());
					mList.setList(0, "nationcode", fsStatementBean.getNationcode());
					mList.setList(0, "titlecode", fsStatementBean.getTitlecode());
					mList.setList(0, "tname", fsStatementBean.getTname());
					mList.setList(0, "tsurname", fsStatementBean.getTsurname());
					mList.setList(0, "ename", fsStatementBean.getEname());
					mList.setList(0, "esurname", fsStatementBean.getEsurname());
					
					// The sub-list attached to row 0 is new and nothing is added to it.
					mList.addSubListMessage(0, mSubList);
					
					result = setResult("Y", "Username have account.", "");
				}
			} catch (BeanRemoteException ex) {
				// The failure is set on fsGlobal and a clone with action verify is tracked; a
				// BeanRemoteException also gives its code as msgcode.
				fsGlobal.setThrowable(ex);
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
				result = setResult("N", ex.getMessage(), String.valueOf(ex.getCode()));
			} catch (Exception ex) {
				fsGlobal.setThrowable(ex);
				GlobalBean cloneGlobal = (GlobalBean) fsGlobal.clone();
				cloneGlobal.setThrowable(ex);
				cloneGlobal.setFsAction("verify");
				Tracker.track(cloneGlobal);
				result = setResult("N", ex.getMessage(), "");
			}
			
			return XMLMessageStd.createMessageStd("WS006", result, mList);
		} else {
			result = setResult("N", "Session ID not found", "");
			return XMLMessageStd.createMessageStd("WS006", result, mList);
		}
	}
	
	/**
	 * Builds the three-entry reply table; Hashtable rejects null values, so every argument must be
	 * non-null or put throws NullPointerException.
	 */
	private Hashtable setResult(String result, String reason, String msgcode) {
		Hashtable rs = new Hashtable();
		rs.put("result", result);
		rs.put("reason", reason);
		rs.put("msgcode", msgcode);
		return rs;
	}
}
