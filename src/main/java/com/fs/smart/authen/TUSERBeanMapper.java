/*
 * Bean mapper that binds itself to the TUSERData class by its full class name and adds its own
 * revision to the version text.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class TUSERBeanMapper extends BeanMap  
{
  protected void initialize()
  {
    super.initialize();
    mapClass("com.fs.smart.authen.TUSERData");
  }
  /**
   * Appends this class and its revision to the version text built by the superclass.
   */
  public String fetchVersion()
  {
    return super.fetchVersion() + TUSERBeanMapper.class + "=$Revision: 1.0 $\n";
  }
}
