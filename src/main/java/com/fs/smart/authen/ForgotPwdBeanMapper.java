/*
 * Bean map that binds to com.fs.smart.authen.ForgotPwdData in initialize and adds its revision to
 * the version string.
 */
package com.fs.smart.authen;

public class ForgotPwdBeanMapper extends com.fs.bean.gener.BeanMap {
	public ForgotPwdBeanMapper() {
		super();
	}

	protected void initialize() {
		super.initialize();
		mapClass("com.fs.smart.authen.ForgotPwdData");
	}

	public String fetchVersion() {		
		return super.fetchVersion() + ForgotPwdBeanMapper.class + "=" + 
				"$Revision: 1.0 $\n";
	}
}
