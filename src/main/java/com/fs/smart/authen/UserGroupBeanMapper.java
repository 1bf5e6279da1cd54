/*
 * Bean mapper that links its beans to the UserGroupData class and adds its revision to the version
 * text.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class UserGroupBeanMapper extends BeanMap {

	public String fetchVersion() {
		return super.fetchVersion() + GroupBeanMapper.class + "=$Revision: 1.0 $\n";
	}
	protected void initialize() {
		super.initialize();

		mapClass("com.fs.smart.authen.UserGroupData");
	}
}
