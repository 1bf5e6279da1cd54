/*
 * Bean mapper whose initialize links its beans to ValidatePinData.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class ValidatePinBeanMapper extends BeanMap {

	protected void initialize() {
		super.initialize();

		mapClass("com.fs.smart.authen.ValidatePinData");
	}
}
