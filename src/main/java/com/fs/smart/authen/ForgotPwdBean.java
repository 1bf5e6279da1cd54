package com.fs.smart.authen;

/**
 * Schema bean for a forgotten password: the user (userid, username, email) to send a temporary
 * password to.
 */
public class ForgotPwdBean extends TUSERBean {

  /**
   * The fields are TUSERBean's; only the version entry differs.
   */
  public String fetchVersion(){
    return super.fetchVersion() + ForgotPwdBean.class + "=$Revision: 1.0 $\n";
  }
}
