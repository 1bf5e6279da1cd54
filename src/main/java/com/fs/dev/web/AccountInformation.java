/*
 * Exposes two web service operations that answer with an XML message built from a result table and
 * a list. getAccountInfo returns market and status fields for one account and trade product, and
 * getAccountForUser returns the session user's accounts grouped by custcode. Both run two phases:
 * a retrieve call in the WEBTRADE section turns the session id into an accessor, then a second
 * transport call under the operation's program code fills a StatementBean for that accessor's
 * user. First-phase failures return at once. Second-phase failures are also given to Tracker on a
 * clone marked "verify".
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

import java.util.Enumeration;
import java.util.Hashtable;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
@SuppressWarnings("unchecked")
public class AccountInformation {
	/**
	 * Reassigned at the start of each operation. It carries section, program, action and success
	 * flag across both transport calls.
	 */
	private GlobalBean fsGlobal = null;
	private AccessorBean fsAccessor = null;
        private StatementBean fsStatementBean = null;
	/**
	 * Result table with keys result, reason and msgcode, built by setResult and passed with mList
	 * to createMessageStd.
	 */
	private Hashtable result = null;
        /**
         * Response list; displayAccountList writes into this field directly.
         */
        private XMLMessageList mList = null;
	private XMLMessageSubList mSubList = null;

    /**
     * Web service operation
     */
    @WebMethod(operationName = "getAccountInfo")
    public String getAccountInfo(@WebParam(name = "sessionId") String sessionId, @WebParam(name = "account") String account, @WebParam(name = "tradeProdId") String tradeProdId) {
        // Default answer when the account query completes without success and without an
        // exception.
        result = setResult("N", "record not found", "");
        fsGlobal = new GlobalBean();
        fsAccessor = new AccessorBean();
        fsStatementBean = new StatementBean();
        mList = new XMLMessageList();
        
        // Logs only the length of the session id, not its value.
        Trace.debug("### sessionId : "+(sessionId == null ? "null" : "[" + sessionId.length() + " chars]"));
        // Null or empty ids are rejected before any transport call, with an empty list.
        if (sessionId == null || "".equals(sessionId)) {
        	result = setResult("N","Session ID not found", "");
            return XMLMessageStd.createMessageStd("WS007", result, mList);
        }

    	try {
    		WSINOUTBean fsWSINOUTBean = new WSINOUTBean();
    		fsWSINOUTBean.assign(null, sessionId, null,"0", null);
    		
    		fsGlobal.setFsSection("WEBTRADE");
    		fsGlobal.setFsAction("retrieve");
    		
    		BeanTransport fsTransport = TheTransportor.transport(fsGlobal,fsWSINOUTBean);
    		
    		// A null transport leaves the success flag unchanged and is treated as a failed lookup
    		// by the next branch.
    		if (fsTransport != null) {
    			fsGlobal.setSuccess(fsTransport.isSuccess());
    		}
    		if (fsTransport != null && fsTransport.isSuccess()) {
    			// Rebuilds the accessor from the XML that the lookup returned into fsWSINOUTBean.
    			fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
    		} else {
    			result = setResult("N","Accessor not found", "");
                return XMLMessageStd.createMessageStd("WS007", result, mList);
    		}
    		if (fsAccessor == null) {
    			result = setResult("N","Accessor not found", "");
                return XMLMessageStd.createMessageStd("WS007", result, mList);
    		}
    	} catch (BeanRemoteException ex) {
    		// A BeanRemoteException supplies its code as msgcode; any other exception leaves
    		// msgcode empty.
    		result = setResult("N",ex.getMessage(), String.valueOf(ex.getCode()));
            return XMLMessageStd.createMessageStd("WS007", result, mList);
    	} catch (Exception ex) {
    		result = setResult("N",ex.getMessage(), "");
            return XMLMessageStd.createMessageStd("WS007", result, mList);
    	}

        
        Trace.debug("### fsAccessor : " + fsAccessor.toXML());
    	try {
                fsGlobal.setFsProg("WS007");
    		fsGlobal.setFsAction("TUSERACCPRODData");
                
                fsStatementBean = new StatementBean();
                // The query is scoped to the user of the session's accessor, together with the
                // caller's account and trade product.
                fsStatementBean.setUserid(fsAccessor.getFsUser());
                fsStatementBean.setAccount(account);
                fsStatementBean.setTradeprodid(tradeProdId);
                
                // Hands the session's accessor to the global bean before the query is sent.
                fsGlobal.obtain(fsAccessor);
    		BeanTransport fsTransport = TheTransportor.transport(fsGlobal,fsStatementBean);
                
                Trace.debug("#### fsStatementBean(TUSERACCPRODData) = "+fsStatementBean);
    		// If this transport returns null, the success flag keeps the true value set by the
    		// session lookup.
    		if (fsTransport != null) {
    			fsGlobal.setSuccess(fsTransport.isSuccess());
    		}
    		// On success, list row 0 gets the three fields and an empty sublist. Otherwise the
    		// list stays empty and the default reason is returned.
    		if (fsGlobal.isSuccess()) {
                    mSubList = new XMLMessageSubList();
                    mList.setList(0,"xchgmkt",fsStatementBean.getXchgmkt());
                    mList.setList(0,"mktid",fsStatementBean.getMktid());
                    mList.setList(0,"acctstatus",fsStatementBean.getAcctstatus());
                    mList.addSubListMessage(0,mSubList);
                    result = setResult("Y","Username have account.", "");
    		}
    	} catch (BeanRemoteException ex) {
            // The error goes on fsGlobal and on a clone whose action is switched to "verify"
            // before tracking, so fsGlobal's own action stays as it was.
            fsGlobal.setThrowable(ex);
            GlobalBean cloneGlobal = (GlobalBean)fsGlobal.clone();
            cloneGlobal.setThrowable(ex);
            cloneGlobal.setFsAction("verify");
            Tracker.track(cloneGlobal);   
            result = setResult("N",ex.getMessage(), String.valueOf(ex.getCode()));
    	} catch (Exception ex) {
            fsGlobal.setThrowable(ex);
            GlobalBean cloneGlobal = (GlobalBean)fsGlobal.clone();
            cloneGlobal.setThrowable(ex);
            cloneGlobal.setFsAction("verify");
            Tracker.track(cloneGlobal);             
            result = setResult("N",ex.getMessage(), "");
    	}

        return XMLMessageStd.createMessageStd("WS007", result, mList);
    }

    /**
     * Builds a new table on each call; callers here pass "Y" or "N" as result.
     */
    private Hashtable setResult(String result, String reason, String msgcode) {
    	Hashtable rs = new Hashtable();
        rs.put("result", result);
        rs.put("reason", reason);
        rs.put("msgcode", msgcode);
        
        return rs;
    }
    
    /**
     * Turns each run of rows with equal custcode into one list row, with a sublist of its
     * accounts. A sublist is attached to its row only when the next custcode starts, or after the
     * loop. Example: rows (C1,A1), (C1,A2), (C2,A3) give row 0 with custcode C1 and accounts A1
     * and A2, and row 1 with C2 and A3. Rows must arrive grouped by custcode, because a custcode
     * seen again later opens a new row.
     */
    private XMLMessageList displayAccountList(StatementBean sBean){
        String tmpCustcode = "";
        boolean firsttime = true;
        int idxList = 0;
        int idxSubList = 0;
        
        XMLMessageSubList mSubList = new XMLMessageSubList();
        
        Enumeration fsElements = sBean.elements();
        StatementBean dataBean;
        if(fsElements != null){                               
            while(fsElements.hasMoreElements()){
                dataBean = (StatementBean) fsElements.nextElement();                    
                if(dataBean!= null){
                    String custcode = ChkNotNull(dataBean.getFieldByName("custcode").asUnicode());
                    
                    // tmpCustcode starts empty, so leading rows whose custcode is null or empty
                    // open no row, and their accounts join the sublist of the first non-empty
                    // custcode.
                    if(!tmpCustcode.equals(custcode)){
                        tmpCustcode = custcode;                            
                        
                        // --------------------------------------------------------------
                        // Second Level - Account: the previous custcode's accounts close first
                        // --------------------------------------------------------------
                        if(!firsttime){
                            // Attaches the finished sublist at the current row, then advances
                            // idxList to the row the new custcode takes.
                            mList.addSubListMessage(idxList++,mSubList);
                            
                            mSubList = new XMLMessageSubList();
                            idxSubList = 0;
                        }
                        firsttime = false;
                        
                        // --------------------------------------------------------------
                        // First Level - Custcode
                        // --------------------------------------------------------------
                        mList.setList(idxList,"custcode",custcode);
                    }
                    
                    // -------------
                    // SubList 
                    // -------------
                    mSubList.setSublist(idxSubList,"account",ChkNotNull(dataBean.getFieldByName("account").asUnicode()));
                    mSubList.setSublist(idxSubList,"custacct",ChkNotNull(dataBean.getFieldByName("custacct").asUnicode()));
                    mSubList.setSublist(idxSubList,"tradeprodid",ChkNotNull(dataBean.getFieldByName("tradeprodid").asUnicode()));
                    mSubList.setSublist(idxSubList,"usepin",ChkNotNull(dataBean.getFieldByName("usepin").asUnicode()));
                    // Counts the accounts of the current custcode's sublist.
                    idxSubList++;
                }
            }
        }

        // Attaches the last sublist. With no rows at all, row 0 receives an empty sublist and no
        // custcode.
        mList.addSubListMessage(idxList++,mSubList);
        return mList;
    }

    /**
     * Maps null to "" so every field is written into the XML list.
     */
    private String ChkNotNull(String value){
        if(value == null){
            value = "";
        }

        return value;
    }

    /**
     * Web service operation
     */
    @WebMethod(operationName = "getAccountForUser")
    public String getAccountForUser(@WebParam(name = "sessionId") String sessionId) {
        // Default answer when the account query completes without success and without an
        // exception.
        result = setResult("N", "file not found", "");
        fsGlobal = new GlobalBean();
        fsAccessor = new AccessorBean();
        fsStatementBean = new StatementBean();
        mList = new XMLMessageList();

        Trace.debug("### sessionId : "+(sessionId == null ? "null" : "[" + sessionId.length() + " chars]"));
        if (sessionId == null || "".equals(sessionId)) {
        	result = setResult("N","Session ID not found", "");
            return XMLMessageStd.createMessageStd("WS008", result, mList);
        }

    	try {
    		WSINOUTBean fsWSINOUTBean = new WSINOUTBean();
    		fsWSINOUTBean.assign(null, sessionId, null,"0", null);
    		
    		fsGlobal.setFsSection("WEBTRADE");
    		fsGlobal.setFsAction("retrieve");
    		
    		BeanTransport fsTransport = TheTransportor.transport(fsGlobal, fsWSINOUTBean);
    		
    		if (fsTransport != null) {
    			fsGlobal.setSuccess(fsTransport.isSuccess());
    		}
    		if (fsTransport != null && fsTransport.isSuccess()) {
    			fsAccessor.loadXML(fsWSINOUTBean.getAccessor());
    		} else {
    			result = setResult("N", "Accessor not found", "");
                return XMLMessageStd.createMessageStd("WS008", result, mList);
    		}
    		if (fsAccessor == null) {
    			result = setResult("N", "Accessor not found", "");
                return XMLMessageStd.createMessageStd("WS008", result, mList);
    		}
    	} catch (BeanRemoteException ex) {
    		result = setResult("N", ex.getMessage(), String.valueOf(ex.getCode()));
            return XMLMessageStd.createMessageStd("WS008", result, mList);
    	} catch (Exception ex) {
    		result = setResult("N", ex.getMessage(), "");
            return XMLMessageStd.createMessageStd("WS008", result, mList);
    	}

        
        Trace.debug("### fsAccessor : " + fsAccessor.toXML());
    	try {
                fsGlobal.setFsProg("WS008");
    		fsGlobal.setFsAction("AccountInfoByUserid");

                fsStatementBean = new StatementBean();
                // Only the session user's id is sent, so the result lists that user's accounts.
                fsStatementBean.setUserid(fsAccessor.getFsUser());

                fsGlobal.obtain(fsAccessor);
    		BeanTransport fsTransport = TheTransportor.transport(fsGlobal,fsStatementBean);

                Trace.debug("#### fsStatementBean(getAccountForUser) = "+fsStatementBean);
                Trace.debug("#### fsStatementBean.size(getAccountForUser) = "+fsStatementBean.size());
                Trace.debug("#### fsGlobal = "+fsGlobal);
    		// A null transport here leaves the success flag true from the session lookup, so the
    		// list is still built from the empty bean.
    		if (fsTransport != null) {
    			fsGlobal.setSuccess(fsTransport.isSuccess());
    		}
    		if (fsGlobal.isSuccess()) {
                    // displayAccountList fills the mList field and returns it, so this assignment
                    // keeps the same list.
                    mList = displayAccountList(fsStatementBean);
                    
                    result = setResult("Y","Username have account.", "");
    		}
    	} catch (BeanRemoteException ex) {
            fsGlobal.setThrowable(ex);
            GlobalBean cloneGlobal = (GlobalBean)fsGlobal.clone();
            cloneGlobal.setThrowable(ex);
            cloneGlobal.setFsAction("verify");
            Tracker.track(cloneGlobal);   
            result = setResult("N",ex.getMessage(), String.valueOf(ex.getCode()));
    	} catch (Exception ex) {
            fsGlobal.setThrowable(ex);
            GlobalBean cloneGlobal = (GlobalBean)fsGlobal.clone();
            cloneGlobal.setThrowable(ex);
            cloneGlobal.setFsAction("verify");
            Tracker.track(cloneGlobal);             
            result = setResult("N",ex.getMessage(), "");
    	}

        return XMLMessageStd.createMessageStd("WS008", result, mList);
    }
}
