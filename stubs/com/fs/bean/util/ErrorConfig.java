// Stand-in for the framework's com.fs.bean.util.ErrorConfig: the message text of a code. The setting
// ERROR_<code> replaces the default text, with {0}, {1}... taking the parameters.
package com.fs.bean.util;

import java.text.MessageFormat;

public class ErrorConfig {
	public static String getError(String code, String defaultText) {
		return getError(code, defaultText, new String[0]);
	}

	public static String getError(String code, String defaultText, String[] params) {
		Object text = GlobalVariable.getVariable("ERROR_" + code);
		return text == null ? defaultText : MessageFormat.format(text.toString(), (Object[]) params);
	}
}
