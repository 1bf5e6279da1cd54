// Stand-in for the framework's com.fs.bean.gener.BeanSchemaInterface: a bean whose fields a data
// class reads by name.
package com.fs.bean.gener;

public interface BeanSchemaInterface {
	BeanField getFieldByName(String name);
}
