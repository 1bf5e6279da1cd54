/*
 * Extends BeanMap and, in initialize, passes the class name com.fs.smart.authen.PolicyData to the
 * parent's mapClass.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class PolicyBeanMapper extends BeanMap {
	public PolicyBeanMapper() {
		super();
	}

	public String fetchVersion() {
		return super.fetchVersion()
				+ PolicyBeanMapper.class + "=$Revision: 1.0 $\n";
	}

	protected void initialize() {
		super.initialize();
		mapClass("com.fs.smart.authen.PolicyData");
	}
}
