package com.fs.bean;

import com.fs.bean.gener.BeanMap;

/**
 * Maps TPPWDBean to TPPWDData by class name.
 */
public class TPPWDBeanMapper extends BeanMap {
	protected void initialize() {
		super.initialize();
		mapClass("com.fs.bean.TPPWDData");
	}
	public String fetchVersion() {
		return super.fetchVersion() + TPPWDBeanMapper.class + "=$Revision: 1.0 $\n";
	}
}
