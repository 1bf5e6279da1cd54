/*
 * Binds this bean map to the com.fs.smart.authen.WSINOUTData class and adds its own revision line
 * after the parent's version text.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

/**
 * Class mapper file.
 */
public class WSINOUTBeanMapper extends BeanMap{
  protected void initialize(){
    super.initialize();  
    mapClass("com.fs.smart.authen.WSINOUTData");
  }
  
/*
 *  Fetch version.
 */    
  public String fetchVersion(){
      StringBuffer buffer = new StringBuffer();
	  buffer.append(super.fetchVersion());
	  buffer.append(WSINOUTBeanMapper.class +"=$Revision: 1.0 $\n");    	
	  return buffer.toString();  	 
  }
}
