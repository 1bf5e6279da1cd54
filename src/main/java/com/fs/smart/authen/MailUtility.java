/*
 * Sends one message with code 0AUSDML101 to the IM service: it stores the current program and user
 * in global, builds a reference from them and the current time, wraps hashparam into a standard
 * XML message and sends it in one step through an IMSender for WEBTRADE.
 */
package com.fs.smart.authen;

import com.fs.bean.misc.Trace;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.smarte.im.IMSender;
import com.fs.smarte.xml.MessageStd;

import java.sql.Timestamp;
import java.util.Hashtable;

public class MailUtility {

    public static void main(String[] args) throws Exception {
    }
    
    public static boolean sendMailtoIM(GlobalBean global, Hashtable hashparam) throws Exception{
        Trace.debug("\n*****sendMailtoIM");
        
        BeanUtility butil = new BeanUtility();
        
        Timestamp sysdate = BeanUtility.getCurrentTimestamp();
           
        String msgcode = "0AUSDML101"; 
        
        global.setFsVar("fsProg", global.getFsProg());
        global.setFsVar("fsUser", global.getFsUser());          
        
        // E.g. program abc and user u1 give ABC_u1_ followed by the 17-digit yyyyMMddHHmmssSSS
        // stamp; the same string becomes the sender's user.
        String refer = global.getFsProg().toUpperCase()+"_"+global.getFsUser()+"_"+butil.formatDateTime(sysdate, "yyyyMMddHHmmssSSS");
        Trace.debug("\n\n>>>>>Refer : "+refer);
        
        String xmlmessage = MessageStd.createMessageStd(msgcode, refer, hashparam);
        Trace.debug(">>>>> Message : "+xmlmessage);        
        
        IMSender obj = new IMSender("WEBTRADE");
        obj.setUser(refer);
        obj.sendOneStep(xmlmessage);
        
        // Failures surface as exceptions, so true is the only value returned.
        return true;
    }
}
