/*
 * Holds three text fields, userid, username and email, read and written by name through getMember
 * and setMember; ForgotPwdBean reuses them unchanged.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanSchema;

/**
 * Schema bean for one tuser row, found by username.
 */
public class TUSERBean extends BeanSchema {

  protected void initialize(){
    super.initialize();
    // These field names are the ones TUSERData.obtain and ForgotPwdData.obtain look up through
    // mapper.
    addSchema("userid"   ,java.sql.Types.VARCHAR, "userid");
    addSchema("username" ,java.sql.Types.VARCHAR, "username");
    addSchema("email"    ,java.sql.Types.VARCHAR, "email");
  }

  public String fetchVersion(){
    return super.fetchVersion() + TUSERBean.class + "=$Revision: 1.0 $\n";
  }

  public String getUserid(){
      return getMember("userid");
  }

  public void setUserid(String newUserid){
      setMember("userid", newUserid);
  }

  public String getUsername(){
      return getMember("username");
  }

  public void setUsername(String newUsername){
      setMember("username", newUsername);
  }

  public String getEmail(){
      return getMember("email");
  }

  public void setEmail(String newEmail){
      setMember("email", newEmail);
  }
}
