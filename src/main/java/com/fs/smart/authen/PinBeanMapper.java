/*
 * Ties this bean map by name to the class com.fs.smart.authen.PinData through mapClass during
 * initialization.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

public class PinBeanMapper extends BeanMap {

    public String fetchVersion() {
        return super.fetchVersion() + PinBeanMapper.class + "=$Revision: 1.0 $\n";
    }

    protected void initialize() {
        super.initialize();
        this.mapClass("com.fs.smart.authen.PinData");
    }
}
