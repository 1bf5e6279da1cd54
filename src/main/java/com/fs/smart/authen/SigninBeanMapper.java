/*
 * Ties this bean to the data class SigninData by its name; fetchVersion appends this class's
 * revision line to the parent's.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

/**
 * Class mapper file.
 */
public class SigninBeanMapper extends BeanMap{
  /**
   * Maps this bean to SigninData.
   */
  protected void initialize(){
    super.initialize();  
    mapClass("com.fs.smart.authen.SigninData");
  }
  
/*
 *  Fetch version.
 */    
  public String fetchVersion(){
      StringBuffer buffer = new StringBuffer();
	  buffer.append(super.fetchVersion());
	  buffer.append(SigninBeanMapper.class +"=$Revision: 1.0 $\n");    	
	  return buffer.toString();  	 
  }
}
