/*
 * Bean map that binds to com.fs.smart.authen.CounterData in initialize and adds its revision to
 * the inherited version string.
 */
package com.fs.smart.authen;

public class CounterBeanMapper extends com.fs.bean.gener.BeanMap {
	public CounterBeanMapper() {
		super();
	}

	public String fetchVersion() {
		return super.fetchVersion() + CounterBeanMapper.class + "=" + 
					"$Revision: 1.0 $\n";
	}
	protected void initialize() {
		super.initialize();
		mapClass("com.fs.smart.authen.CounterData");
	}
}
