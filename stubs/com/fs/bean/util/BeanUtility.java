// Stand-in for the framework's com.fs.bean.util.BeanUtility: date, text and XML helpers, with only
// the members that the program calls.
package com.fs.bean.util;

public class BeanUtility {
	public BeanUtility() {
	}

	public BeanUtility(Object owner) {
	}

	/** Escapes text for XML element content and attribute values; null gives "". */
	public static String preserveXML(String text) {
		if (text == null) return "";
		StringBuilder buffer = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': buffer.append("&amp;"); break;
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				case '"': buffer.append("&quot;"); break;
				case '\'': buffer.append("&apos;"); break;
				default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
