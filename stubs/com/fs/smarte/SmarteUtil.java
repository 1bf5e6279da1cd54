// Stand-in for the framework's com.fs.smarte.SmarteUtil: the message helpers that
// com.fs.message.xml calls.
package com.fs.smarte;

import java.util.Hashtable;

public class SmarteUtil {
	/** True when the key is absent, or its value is null or blank. */
	public static boolean isNullKey(Hashtable hash, String key) {
		Object value = hash == null ? null : hash.get(key);
		return value == null || value.toString().trim().length() == 0;
	}

	/** The decimal codes of the characters, joined: "1D" gives "4968". */
	public static String toAscii(String text) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; text != null && i < text.length(); i++) {
			buffer.append((int) text.charAt(i));
		}
		return buffer.toString();
	}

	public static Object isNullToBlank(Object value) {
		return value == null ? "" : value;
	}
}
