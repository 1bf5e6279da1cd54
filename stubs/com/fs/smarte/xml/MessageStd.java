// Stand-in for the framework's com.fs.smarte.xml.MessageStd: builds a standard message
// <msg code="…"><refer>…</refer><key>…</key><param id="n" name="…">…</param>…</msg>, its key being
// the code's character codes (SmarteUtil.toAscii). Parameter values go in as the callers give them.
package com.fs.smarte.xml;

import com.fs.bean.util.BeanUtility;
import com.fs.smarte.SmarteUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class MessageStd {
	public static String createMessageStd(String msgcode, String refer, Hashtable params) {
		StringBuilder xml = new StringBuilder();
		xml.append("<msg code=\"").append(BeanUtility.preserveXML(msgcode)).append("\">");
		xml.append("<refer>").append(BeanUtility.preserveXML(refer)).append("</refer>");
		xml.append("<key>").append(SmarteUtil.toAscii(msgcode)).append("</key>");
		int id = 1;
		for (Enumeration names = params.keys(); names.hasMoreElements(); id++) {
			String name = (String) names.nextElement();
			xml.append("<param id=\"").append(id).append("\" name=\"").append(BeanUtility.preserveXML(name)).append("\">")
					.append(params.get(name)).append("</param>");
		}
		return xml.append("</msg>").toString();
	}
}
