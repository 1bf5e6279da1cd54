/*
 * Serves authentication requests for a web trading session. authen decrypts an RSA request, finds
 * the session by its id, and answers with an account list XML, a pin check result or the session's
 * order key. Account and pin lookups go through TheTransportor with a GlobalBean set to the
 * WEBTRADE section: transport runs first, handle runs only when no exception was flagged, and
 * results come back as child beans enumerated from the request bean. The XML also carries hidden
 * menu entries read from per-group menu files. Replies are AES encrypted with the session key,
 * except the order key reply, which is RSA encrypted.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.menu.MenuItemInterface;
import com.fs.bean.menu.MenuTree;
import com.fs.bean.misc.Trace;
import com.fs.bean.util.AccessorBean;
import com.fs.bean.util.BeanUtility;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.dev.encrypt.AESKeyTool;
import com.fs.dev.encrypt.KeyTool;
import com.fs.dev.servlet.TheSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class AuthenAccessor {


  
  /**
   * get description of customer account
   * @param custacct
   * @return
   */
  public String getDesCustAcct(String custacct) {
	// Unknown codes, null included, fall through to NONE; matching ignores case, so "h" gives CASH
	// BALANCE.
	String desc = "NONE";  
  	if ("1".equalsIgnoreCase(custacct)) {
		desc = "CASH";
	} else if ("H".equalsIgnoreCase(custacct)) {
		desc = "CASH BALANCE";
	} else if ("6".equalsIgnoreCase(custacct)) {
		desc = "CREDIT BALANCE";
	} else if ("I".equalsIgnoreCase(custacct)) {
		desc = "INTERNET";
	} else if ("F".equalsIgnoreCase(custacct)) {
		desc = "FUTURES";
	}
    return desc;  
  }
  
  
  /**
   * collect account by userid and tradeproduct
     * @param _username
   * @param _tradeprod
   * @return
   * @throws Exception
   */
  public UserAccessorBean collectAccountList(String _username, String _tradeprod, boolean isusepin) throws Exception {
    // A null account asks for every account of the user in the trade product.
    return collectAccountList(_username, _tradeprod, null, isusepin); 
  }

  
  /**
   * collect account by userid and tradeproduct
     * @param _username
   * @param _tradeprod
   * @param _acct
   * @return
   * @throws Exception
   */
  public UserAccessorBean collectAccountList(String _username, String _tradeprod, String _acct, boolean isusepin) throws Exception {
	    // A fresh GlobalBean per call carries the mode, action, program and section the transport
	    // uses to route the collect request.
	    GlobalBean     global = new GlobalBean(); 
	    UserAccessorBean userBean = new UserAccessorBean();
	    try {
        global.setFsMode("collect");
        global.setFsAction("collect");
	      global.setFsProg("AuthenAccessor");
	      global.setFsSection("WEBTRADE");
		  userBean.setUserid(_username);
          // The trade product is lowercased before sending; a null product throws
          // NullPointerException before any transport.
          userBean.setTradeproduct(_tradeprod.toLowerCase());
		  // The account filter is set only when given, so a null keeps the lookup to the user and
		  // product.
		  if (null != _acct) {
            userBean.setAccount(_acct);
          }
          if (isusepin) {
            userBean.setUsepin("1");
          }
	      BeanTransport  fsTransport  =  null;
	      // transport sends the request; handle, which fills the bean with results, runs only when
	      // transport flagged no exception on the global bean.
	      fsTransport = TheTransportor.transport(global, userBean);	
	      if (!global.isException()) {
		    TheTransportor.handle(global, userBean);
          }
          if (fsTransport != null) {
		    global.setSuccess(fsTransport.isSuccess());
          }  
        }
        catch(Exception ex) {
          global.setThrowable(ex);
          // Unlike the pin lookups, this method records the exception and also rethrows it, so
          // callers such as getAuthenAccessor see the failure.
          throw ex;
        }
        return userBean;
  }
  
  
  /**
   * Looks up the account of a user with a pin that is already encrypted; matching records come
   * back as children of the returned bean, and an empty bean means no match.
   */
  public UserAccessorBean collectAccountWithPin(String _username, String _tradeprod, String _account, String _encPin, boolean isusepin) throws Exception {
	    GlobalBean     global = new GlobalBean(); 
	    UserAccessorBean userBean = new UserAccessorBean();
	    try {
          global.setFsMode("collect");
          global.setFsAction("collect");
	      global.setFsProg("AuthenAccessor");
	      global.setFsSection("WEBTRADE");
	      //convert the account to AuthPin format
		  _account = FormatGold.toAuthAccount(_tradeprod, _account);
    	  userBean.setUserid(_username);
          userBean.setTradeproduct(_tradeprod.toLowerCase());
		  userBean.setAccount(_account);
		  userBean.setPinpassword(_encPin);
		  if (isusepin)
		    userBean.setUsepin("1");
		  BeanTransport  fsTransport  =  null;
	      fsTransport = TheTransportor.transport(global, userBean);	
	      if (!global.isException()) {
		    TheTransportor.handle(global, userBean);
          }
          if (fsTransport != null) {
		    global.setSuccess(fsTransport.isSuccess());
          }  
        }
        catch(Exception ex) {
          // The exception is only recorded, not rethrown, so a failure looks the same as no match:
          // an empty bean.
          global.setThrowable(ex);
        }
        return userBean;
  }
  
  /**
   * get collected account
   * @param _userid
   * @return
   * @throws Exception
   */
  public String getAuthenAccessor(String _userid, String _tradeprod, AccessorBean _accbean) throws Exception {
      return getAuthenAccessor(_userid, _tradeprod, null, _accbean);
  }
  
    /**
   * get collected account
   * @param _userid
   * @return
   * @throws Exception
   */
  public String getAuthenAccessor(String _userid, String _tradeprod, String _acct, AccessorBean _accbean) throws Exception {
	    // The lookup always sets usepin, and any exception it throws propagates out of this
	    // method.
	    UserAccessorBean userBean = collectAccountList(_userid, _tradeprod, _acct, true);  
	 // ensure key 
		String thirtytwokey = _accbean.getFsVar("thirtytwokey");
		String clientip = _accbean.getFsVar("fsIpAddress");
		String group =  _accbean.getFsVar("fsUserGroup");
		
	 //start construct xml message   
	    StringBuffer  respbuff  =  new StringBuffer("\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            respbuff.append("<authenaccessor>\n");
	        Enumeration fsElements = userBean.elements();
	        if (fsElements != null) {
              while(fsElements.hasMoreElements()) {
	          UserAccessorBean subuserbean = (UserAccessorBean)fsElements.nextElement();
	          String  account   = subuserbean.getAccount();
	          String  custacct   = subuserbean.getCustacct();
	          String  custcode  = subuserbean.getCustcode();
	          String  custename = subuserbean.getEname();
	          String  custtname = subuserbean.getTname();
	          String  subtype = subuserbean.getSubtype();
	          String  tradeprod = subuserbean.getTradeproduct();
	          String  traderid = subuserbean.getMktid();
	          // Each account is rewritten by FormatGold.toSpotAccount for its own trade product
	          // before it is written.
	          account = FormatGold.toSpotAccount(tradeprod, account);
	          
	          respbuff.append("	<listaccount>\n");
	          respbuff.append("\t\t<account>" + account + "</account>");
	          respbuff.append("<traderid>" + traderid + "</traderid>");
	          respbuff.append("<custacct>" + custacct + "</custacct>");
	          respbuff.append("<custacctdes>" + getDesCustAcct(custacct) + "</custacctdes>");
	          // Only the two names pass through BeanUtility.preserveXML; the other values are
	          // written as returned.
	          respbuff.append("<custename>" + BeanUtility.preserveXML(custename) + "</custename>");
	          respbuff.append("<custtname>" + BeanUtility.preserveXML(custtname) + "</custtname>");
	          respbuff.append("<custgroup>" + subtype + "</custgroup>");
                  respbuff.append("<custcode>" + custcode + "</custcode>");
                  // The pin element is always sent empty, and pinmode is fixed to R.
                  respbuff.append("<pinpasswd></pinpasswd>");
	          respbuff.append("<tradeprod>" + tradeprod + "</tradeprod>\n");
	          respbuff.append("	</listaccount>\n");
	        	}
              }
	        
            // Adds the hidden menu entries of the first group that has a menu file, or an empty
            // string when none does.
            respbuff.append(getApplicationGroup(group) + "\n");
	        respbuff.append("	<userid>" + _userid + "</userid>\n");
	        respbuff.append("	<clientip>" + clientip + "</clientip>\n");
                 
            respbuff.append("	<orderkey>" + thirtytwokey + "</orderkey>\n");
            
            respbuff.append("	<pinmode>R</pinmode>\n");

	    	respbuff.append("</authenaccessor>\n");
	    	return (respbuff.toString());
	    }
  
  
  /**
   *  Check Pin Password by account number
   * 
   * @param _tradeprod
   * @param _account
   * @param _pinpasswd
   * @return
   * @throws Exception
   */
  public String checkPinPassword(String _userid, String _tradeprod, String _account, String _pinpasswd) throws Exception {
    String response = "false"; 
    // The plain pin is encrypted with PasswordManager first and matched inside the lookup; any
    // record returned means a match and gives "true", otherwise "false".
    UserAccessorBean userBean = collectAccountWithPin(_userid, _tradeprod, _account, encrypt3DES(_pinpasswd), true);  
    if (userBean != null) {
      if (userBean.size() > 0)
        response = "true";
    }
    return response;
  }
  
  /**
   *  Check Pin Password by account number
   * 
   * @param _tradeprod
   * @param _account
   * @param _pinpasswd
   * @return
   * @throws Exception
   */
  public String checkPinPassword(String _tradeprod, String _account, String _pinpasswd) throws Exception {
	String response = "Invalid Account"; 
    // Here the pin is compared in this method against the stored pin of the first record returned.
    ValidatePinBean validBean = collectPinWithAccount(_tradeprod, _account, _pinpasswd);  
    if (validBean != null) {
      if (validBean.size() > 0) {
        Enumeration fsElements = validBean.elements();
        if (fsElements != null && fsElements.hasMoreElements()) {
          ValidatePinBean subvalid = (ValidatePinBean)fsElements.nextElement();
          String pinpasswd = subvalid.getPinpassword();
          String pinlockflag = subvalid.getPinlockflag();
          // A lock flag of "1" reports the lock whether or not the pin matches. For example, a
          // locked account with a wrong pin gives "Account Lock, Pin Fail", and an unlocked one
          // with the right pin gives "true". No record at all leaves "Invalid Account".
          if ("1".equals(pinlockflag)) {
            if (!_pinpasswd.equals(pinpasswd))
              response = "Account Lock, Pin Fail";
            else
              response = "Account Lock";
          } else {
            if (!_pinpasswd.equals(pinpasswd)) 
              response = "Pin Fail";
            else
              response = "true";
          }
        }     
      }
    }
    return response;  
  }  


  
  /**
   *  collect Pin by account number
   * 
   * @param _tradeprod
   * @param _account
   * @param _pin
   * @return
   * @throws Exception
   */
  public ValidatePinBean collectPinWithAccount(String _tradeprod, String _account, String _pin) throws Exception {
	    GlobalBean        global = new GlobalBean(); 
	    ValidatePinBean validBean = new ValidatePinBean();
	    try {
              global.setFsMode("retrieve");
              global.setFsAction("retrieve");
	      global.setFsProg("AuthenAccessor");
	      global.setFsSection("WEBTRADE");
		  // The account is put into auth format before the lookup, as in collectAccountWithPin.
		  _account = FormatGold.toAuthAccount(_tradeprod, _account);
		  validBean.setTradeproduct(_tradeprod.toLowerCase());
		  validBean.setAccount(_account);
		  validBean.setPinpassword(_pin);
		  BeanTransport  fsTransport  =  null;
	      fsTransport = TheTransportor.transport(global, validBean);	
	      if (!global.isException()) {
		    TheTransportor.handle(global, validBean);
          }
          if (fsTransport != null) {
	        global.setSuccess(fsTransport.isSuccess());
          }  
        }
        catch(Exception ex) {
          // Failures are only recorded; the caller gets a bean that may hold no records, which
          // checkPinPassword reports as Invalid Account.
          global.setThrowable(ex);
        }
        return validBean;
  }  

  
  
  /**
   * Encryption text by 3DES
   * @param _textdecrypt
   * @return
   * @throws Exception
   */
  public String encrypt3DES(String _textdecrypt) throws Exception {
      return PasswordManager.getEncryptPassword(_textdecrypt); 
  }
  
  /**
   * Decryption text by RSA
   * @param _textencrypt
   * @return
   * @throws Exception
   */
  public String decryptRSA(String _textencrypt) throws Exception {
    KeyTool ktooldecrypt = new KeyTool();
    // The private key file is read from the key folder on every call.
    ktooldecrypt.loadPrivateKeyFromFile(KeyGener.getPath() + KeyGener.getPrivateName());
    return (ktooldecrypt.decrypt(_textencrypt));
  }
  

  /**
   * Encryption by RSA
   * @param keyRSA
   * @param _textencrypt
   * @return
   * @throws Exception
   */
  public String encryptRSA(String keyRSA, String _textencrypt) throws Exception {
    KeyTool ktooldecrypt = new KeyTool();
    // A caller-supplied key name is used only after resolveKeyFile confirms it stays in the key
    // folder; with none, the default public key file is used.
    if (keyRSA != null)
      ktooldecrypt.loadPublicKeyFromFile(resolveKeyFile(keyRSA));
    else
      ktooldecrypt.loadPublicKeyFromFile(KeyGener.getPath() + KeyGener.GetFISHPublicKeyName());
    return (ktooldecrypt.encrypt(_textencrypt));
  }
  
  /**
   * Build the path of a key file and make sure it lies inside the key folder.
   * @param _name
   * @return
   * @throws IOException
   */
  private String resolveKeyFile(String _name) throws IOException {
    String base = KeyGener.getPath();
    if (base == null)
      base = "";
    // Appending a dummy name and taking the parent gives the canonical key folder whether or not
    // the path ends with a separator; for example, base /keys/ gives /keys.
    File basedir = new File(base + "x").getCanonicalFile().getParentFile();
    File keyfile = new File(base + _name).getCanonicalFile();
    String prefix = basedir.getPath();
    if (!prefix.endsWith(File.separator))
      prefix = prefix + File.separator;
    // A name such as ../etc/k resolves to /etc/k, which does not start with /keys/, so it is
    // refused. The added separator keeps /keys2 from counting as inside /keys.
    if (!keyfile.getPath().startsWith(prefix))
      throw new IOException("invalid key name : " + _name);
    // The returned path is the joined, non-canonical form that was checked.
    return (base + _name);
  }
  
  
  
  /**
   * Encryption by AES
   * @param _aeskey
   * @param _textdecrypt
   * @return
   * @throws Exception
   */
  public String encryptAES(String _aeskey, String _textdecrypt) throws Exception {
    AESKeyTool atoolencrypt = new AESKeyTool();
    // A null or empty key makes a new key be generated and used for this one call.
    if ((_aeskey == null) || (_aeskey.length() == 0)) {
      _aeskey = atoolencrypt.generateKey();
      Trace.debug(" AES Key Generate ");
    }
    atoolencrypt.setKey(_aeskey);
    return (atoolencrypt.encrypt(_textdecrypt));
  }
  
  /**
   * Handle an RSA encrypted request and answer it AES encrypted
   * (or RSA encrypted when only the session is given).
   * @param _umr <session>[|rsapublickey][&tradeprod[&account[&pin]]]
   * @return
   * @throws Exception
   */
  public String authen(String _umr) throws Exception {
    String aeskey = "";
    String response = "sorry. something missing (parameter or data)";
    try {
      // The request is decrypted with the server private key, then split on & into the session
      // part and its arguments.
      String decryptumr = decryptRSA(_umr);
      String[] parameterlist = decryptumr.split("&");
      int lanparameter = parameterlist.length;
      if (lanparameter > 0) {
  	String sid = parameterlist[0];
        // The session part may carry a public key file name after a |, which is used only for the
        // order key reply.
        String[] sidlist = sid.split("\\|");
        String keyRSA = null;
        if (sidlist.length > 1) {
          sid = sidlist[0];
          keyRSA = sidlist[1];
        }
  	// An unknown session leaves the default error message as the response.
  	AccessorBean bean = TheSession.getAccessorByKey(sid);
  	if (bean != null) {
  	  String userid = bean.getFsUser();
  	  aeskey = bean.getFsVar("aeskey");
  	  String thirtytwokey = bean.getFsVar("thirtytwokey");
          // The argument count picks the reply: 2 lists all accounts for a product, 3 one account,
          // 4 checks a pin. A lone session part returns the order key RSA encrypted and skips AES.
          if (lanparameter == 2) {
            response = getAuthenAccessor(userid, parameterlist[1], bean);
          } else if (lanparameter == 3) {
            response = getAuthenAccessor(userid, parameterlist[1], parameterlist[2], bean);
          } else if (lanparameter == 4) {
            response = checkPinPassword(userid, parameterlist[1], parameterlist[2], parameterlist[3]);
  	  } else {
            response = encryptRSA(keyRSA, thirtytwokey);
            return (response);
  	  }
  	}
      }
    } catch(Exception ex) {
  	// Errors are only logged; the reply is still AES encrypted, holding the default or last set
  	// response.
  	Trace.error("[ AuthenAccessor Exception ]\n" + ex);
    } catch(Throwable thw) {
  	Trace.error("[ AuthenAccessor Exception ]\n" + thw);
    }
    // When no session was found, aeskey is still empty, so encryptAES generates a new key.
    return (encryptAES(aeskey, response));
  }
  
  
  /**
   * Reads menu files under the PATH global variable, trying the groups in order and returning as
   * soon as one exists. For "A,B" with only B_menu.xml present, B's hidden entries are returned.
   */
  public String getApplicationGroup(String _groupmenu) throws Exception {
      String fsep = System.getProperty("file.separator");
      String menupath = (String)GlobalVariable.getVariable("PATH");
      MenuTree tree = new MenuTree("AuthenAccessor");
      String[] grouplist = _groupmenu.split(",");
      int max = grouplist.length;
      for (int idx = 0; idx < max; idx++) {
   	String usermenu = menupath + fsep + "menu" + fsep + grouplist[idx] + "_menu.xml";
	File meefile = new File(usermenu);
	if (meefile.exists()) {
   	  FileInputStream in = new FileInputStream(meefile);
	  // The stream is closed even if loading fails.
	  try { tree.load(in); } finally { in.close(); }
          return (getRecursiveMenuItem(tree.getRoot(), false));
   	} 
      }
      return ("");
  }
  
  
  
  /**
   *  build the text of the hidden menu items
   * @param _menuitem
   * @return text of the hidden menu items
   */
  public String getRecursiveMenuItem(MenuItemInterface _menuitem, boolean ishidden) {
    String split = "";
    StringBuffer  keeptext = new StringBuffer(100);  
    Vector vecitem = _menuitem.getItems();
    int max = vecitem.size();
    for (int  idx=0; idx < max; idx++) {
        MenuItemInterface menuitem = (MenuItemInterface)vecitem.get(idx);
		// Leaves with an empty name are skipped, and at top level all leaves are ignored.
		if (menuitem.isLeap() && menuitem.getItemname().length() > 0) {
		  if (ishidden)
            keeptext.append(split + menuitem.getItemname());
		} else {
		  String folderdesc = menuitem.getDescription();
		  if (ishidden) {
            keeptext.append("<" + menuitem.getDescription() + ">");
            keeptext.append(getRecursiveMenuItem(menuitem, true));
            keeptext.append("</" + menuitem.getDescription() + ">");
		  } else if ("HIDDEN MENU".equalsIgnoreCase(folderdesc)) {
            keeptext.append("	<MENU>\n\t\t");
            keeptext.append(getRecursiveMenuItem(menuitem, true) + " \n\t</MENU>");
		  } 
		}
		// The separator becomes a comma after the first item even if nothing was written. A hidden
		// folder with leaves a and b gives a,b, but a folder first gives <X>...</X>,a.
		split = ",";
    }
    return(keeptext.toString());  
  }
   
   /**
    * Manual check: collects accounts for a sample user and prints the SUPERADMIN hidden menu.
    */
   public static void main(String[] arg) throws Throwable {
     AuthenAccessor accessor = new AuthenAccessor();
     accessor.collectAccountList("demo1", "ifis", true); 
     Trace.debug("---- Test Create Message in out ----");
     Trace.debug(accessor.getApplicationGroup("SUPERADMIN"));
   }
  
  
}
