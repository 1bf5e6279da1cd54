// Stand-in for the framework's com.fs.bean.util.GlobalVariable: the program's settings, read from
// global.properties on the classpath. A JVM system property of the same name overrides a key.
package com.fs.bean.util;

import java.io.InputStream;
import java.util.Properties;

public class GlobalVariable {
	private static final Properties settings = new Properties();

	static {
		try (InputStream in = GlobalVariable.class.getResourceAsStream("/global.properties")) {
			if (in != null) settings.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** The value of a setting, or null when it is not set. */
	public static Object getVariable(String key) {
		String value = System.getProperty(key);
		return value != null ? value : settings.getProperty(key);
	}

	/** The character encoding of the XML the program writes: the ENCODING setting, else UTF-8. */
	public static String getEncoding() {
		Object encoding = getVariable("ENCODING");
		return encoding == null ? "UTF-8" : encoding.toString();
	}
}
