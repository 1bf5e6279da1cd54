// Stand-in for the framework's com.fs.bean.ctrl.BeanDataInterface: a data class seen from a trigger.
package com.fs.bean.ctrl;

public interface BeanDataInterface {
	String getTableName();

	Object getMember(String name);
}
