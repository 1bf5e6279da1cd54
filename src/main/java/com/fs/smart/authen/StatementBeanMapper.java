/*
 * Ties this bean layer to StatementData by passing that class's name as a string to mapClass in
 * initialize; fetchVersion appends this class's revision line.
 */
package com.fs.smart.authen;

import com.fs.bean.gener.BeanMap;

/**
 * StatementBeanMapper;<br>
 * =$Revision: 1.0 $
 *
 */
public class StatementBeanMapper extends BeanMap
{


	protected void initialize()
	{
		super.initialize();
		mapClass("com.fs.smart.authen.StatementData");
	}


	public java.lang.String fetchVersion()
	{
		return super.fetchVersion() + StatementBeanMapper.class + "=$Revision: 1.0 $\n";
	}
}
