/*
 * Links this mapper to ChangePasswordData by its fully qualified class name once the parent's
 * setup has run.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class ChangePasswordBeanMapper extends BeanMap {

public String fetchVersion() {
	return super.fetchVersion()
			+ ChangePasswordBeanMapper.class
			+ "=$Revision: 1.0 $\n";
}

protected void initialize() {
	super.initialize();
	mapClass("com.fs.smart.authen.ChangePasswordData");
}

}
