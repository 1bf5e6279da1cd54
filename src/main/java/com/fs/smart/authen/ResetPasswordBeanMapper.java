package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

/**
 * Type : Bean Mapper
 */      
public class ResetPasswordBeanMapper extends BeanMap {
/** 
 * Returns the computer readable fetchVersion.
 * @return java.lang.String
 */

public String fetchVersion() {
		return super.fetchVersion() + 
			 ResetPasswordBeanMapper.class + "=" + 
			"$Revision: 1.0 $\n";
}

/**
 * Links this request schema to ResetPasswordData, which is named by class name in initialize.
 */
public ResetPasswordBeanMapper() {
	super();
}
/** 
 * Initialization.
 */

protected void initialize () {
	super.initialize();
	// The class is given by name, so renaming or moving ResetPasswordData also needs this string
	// changed.
	mapClass("com.fs.smart.authen.ResetPasswordData");
}
}
