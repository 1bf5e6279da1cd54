/*
 * Bean map that binds to com.fs.smart.authen.GroupData in initialize and adds its revision to the
 * version string.
 */
package com.fs.smart.authen;

public class GroupBeanMapper extends com.fs.bean.gener.BeanMap {

  public String fetchVersion () {
    return super.fetchVersion() + 
        GroupBeanMapper.class + "=" + 
        "$Revision: 1.0 $\n";
  }

  protected void initialize () {
    super.initialize();
    mapClass("com.fs.smart.authen.GroupData");
  }
}
