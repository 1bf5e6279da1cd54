// Stand-in for the framework's com.fs.bean.util.AccessorBean: what a session knows of its user, a
// table of named text values, written and read as the flat document
// <accessor><name>value</name>...</accessor>. A null value is kept as empty text.
package com.fs.bean.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class AccessorBean implements java.io.Serializable {
	protected Hashtable<String, String> vars = new Hashtable<>();

	public void setFsVar(String name, String value) {
		vars.put(name, value == null ? "" : value);
	}

	public String getFsVar(String name) {
		return vars.get(name);
	}

	public String getFsUser() {
		return getFsVar("fsUser");
	}

	public void setFsUser(String user) {
		setFsVar("fsUser", user);
	}

	public void setFsKey(String key) {
		setFsVar("fsKey", key);
	}

	public void setFsBranch(String branch) {
		setFsVar("fsBranch", branch);
	}

	public void setFsDate(String date) {
		setFsVar("fsDate", date);
	}

	public void setFsSystemDate(String date) {
		setFsVar("fsSystemDate", date);
	}

	public String toXML() {
		StringBuilder xml = new StringBuilder("<accessor>");
		for (Map.Entry<String, String> entry : vars.entrySet()) {
			xml.append('<').append(entry.getKey()).append('>').append(BeanUtility.preserveXML(entry.getValue()))
					.append("</").append(entry.getKey()).append('>');
		}
		return xml.append("</accessor>").toString();
	}

	/** Replaces the values with those of an accessor document. */
	public void loadXML(String xml) throws Exception {
		Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		vars.clear();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) vars.put(node.getNodeName(), node.getTextContent());
		}
	}

	public String toString() {
		return toXML();
	}
}
