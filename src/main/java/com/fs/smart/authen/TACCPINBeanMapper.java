/*
 * Points this mapping layer at TACCPINData by passing its class name to mapClass in initialize;
 * fetchVersion appends this class's revision line.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

/**
 * TACCPINBeanMapper;<br>
 * =$Revision: 1.0 $
 *
 */
public class TACCPINBeanMapper extends BeanMap
{


	protected void initialize()
	{
		super.initialize();
		mapClass("com.fs.smart.authen.TACCPINData");
	}


	public java.lang.String fetchVersion()
	{
		return super.fetchVersion() + TACCPINBeanMapper.class + "=$Revision: 1.0 $\n";
	}
}
