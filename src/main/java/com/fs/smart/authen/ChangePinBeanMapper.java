/*
 * Maps the change-PIN bean to ChangePinData by its full class name, so moving that class needs
 * this string updated.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class ChangePinBeanMapper extends BeanMap {

	protected void initialize()
	{
		super.initialize();
		mapClass("com.fs.smart.authen.ChangePinData");
	}

	public String fetchVersion()
	{
		return super.fetchVersion()+ChangePinBeanMapper.class+"=$Revision: 1.0 $"+"\n";
	}
}
