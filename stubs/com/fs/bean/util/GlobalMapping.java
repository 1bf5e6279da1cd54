// Stand-in for the framework's com.fs.bean.util.GlobalMapping: the class that the settings put in
// place of a named class, else the default.
package com.fs.bean.util;

public class GlobalMapping {
	public static String getProperty(String key, String defaultValue) {
		Object value = GlobalVariable.getVariable(key);
		return value == null ? defaultValue : value.toString();
	}
}
