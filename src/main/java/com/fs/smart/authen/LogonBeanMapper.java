/*
 * Maps beans to LogonData and appends this mapper's revision tag to the inherited version text.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class LogonBeanMapper extends BeanMap {
	public String fetchVersion() {
		return super.fetchVersion()
				+ LogonBeanMapper.class
				+ "=$Revision: 1.0 $\n";
	}

	protected void initialize() {
		super.initialize();
		mapClass("com.fs.smart.authen.LogonData");
	}

}
