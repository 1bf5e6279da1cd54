/*
 * Schema bean for a login or logout record: user, session key, accessor, times, delete flag,
 * client IP and user name. assign fills the identifying fields. run(GlobalBean) sends the record
 * through TheTransportor in the calling thread, while execute starts a new thread that does the
 * same work. Both keep the GlobalBean in a field that run() reads and then clears, so the global
 * must be set before run() is called.
 */
package com.fs.smart.authen;

import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.GlobalBean;

/**
 * 		<I>WSINOUTBean</I> class. Schema bean for login/logout records,
 * transported either in the calling thread or in its own thread.
 *
 */
public class WSINOUTBean extends BeanSchema implements Runnable{
  /**
   * Holds the thread started by execute; run() interrupts it and sets it back to null when the
   * transport finishes.
   */
  private Thread reaper = null;
  private GlobalBean global = null;
  
  protected void initialize(){
    super.initialize();  
    // Each member name is bound to a SQL type and a column of the same name; the getters and
    // setters below read and write these names.
    addSchema("userid"           ,java.sql.Types.CHAR, "userid");
    addSchema("sesskey"           ,java.sql.Types.CHAR, "sesskey");
    addSchema("accessor"          ,java.sql.Types.CHAR, "accessor");
    addSchema("logintime"         ,java.sql.Types.DATE, "logintime");
    addSchema("logouttime"        ,java.sql.Types.DATE, "logouttime");
    addSchema("delflag"           ,java.sql.Types.CHAR, "delflag");
    addSchema("clientip"          , java.sql.Types.VARCHAR, "clientip");
    addSchema("username"          ,java.sql.Types.VARCHAR, "username");
  }

/*
 *  Fetch version.
 */    
  public String fetchVersion(){
    StringBuffer buffer = new StringBuffer();
	  buffer.append(super.fetchVersion());
	  buffer.append(WSINOUTBean.class +"=$Revision: 1.1 $\n");    	
	  return buffer.toString();  	 
  }

  public String getUserid(){
      return getMember("userid");
  }

  public void setUserid(String newUserid){
      setMember("userid", newUserid);
  }

  public String getSesskey(){
      return getMember("sesskey");
  }

  public void setSesskey(String newSesskey){
      setMember("sesskey", newSesskey);
  }

  public String getAccessor(){
      return getMember("accessor");
  }

  public void setAccessor(String newAccessor){
      setMember("accessor", newAccessor);
  }

  public String getLogintime(){
      return getMember("logintime");
  }
  public void setLogintime(String newLogintime){
      setMember("logintime", newLogintime);
  }

  public String getLogouttime(){
      return getMember("logouttime");
  }

  public void setLogouttime(String newLogouttime){
      setMember("logouttime", newLogouttime);
  }

  public String getDelflag(){
      return getMember("delflag");
  }

  public void setDelflag(String newDelflag){
  
    setMember("delflag", newDelflag);
  }
  public String getClientip(){
      return getMember("clientip");
  }
  public void setClientip(String newClientip){
    setMember("clientip", newClientip);
  }
  public String getUsername(){
      return getMember("username");
  }
  public void setUsername(String newUsername){
    setMember("username", newUsername);
  }

  /**
   * Sets every field except the login and logout times, which callers set separately.
   */
  public void assign(String userid,String sesskey,String accessor,String delflag,String clientip){
    this.setUserid(userid);
    this.setSesskey(sesskey);
    this.setAccessor(accessor);
    this.setDelflag(delflag);
    this.setClientip(clientip);
  }
  
  public void run(GlobalBean global){
    this.global = global;
    run();
  }
  
  public void execute(GlobalBean global){
    this.global = global;
    // The thread name includes the global's action, which tells background transports apart in
    // thread dumps.
    reaper = new Thread(this, "WSINOUTBean-Thread(" + global.getFsAction() + ")");
    reaper.start();
  }
  
  public void run(){
      try{
        // Failures are printed and not rethrown, so neither execute nor run(GlobalBean) reports a
        // failed transport to its caller.
        TheTransportor.transport(global, this);
      }catch(Exception ex){
        ex.printStackTrace();
      }
      // The global is cleared after each transport, so a later plain run() without run(GlobalBean)
      // or execute passes null.
      global = null;
      if(reaper !=null){
        reaper.interrupt();
      }
        reaper = null;
  }
}
