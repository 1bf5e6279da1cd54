// Stand-in for the framework's com.fs.bean.gener.BeanSchema: a request/response bean whose members
// are text stored by name (addSchema's declarations keep nothing; any name may be set), with the
// child beans and the row count that a transport brings back.
package com.fs.bean.gener;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class BeanSchema implements BeanSchemaInterface, java.io.Serializable {
	private final Map<String, String> members = new LinkedHashMap<>();
	private final Vector children = new Vector();
	private int transactions;

	public BeanSchema() {
		initialize();
	}

	protected void initialize() {
	}

	public String fetchVersion() {
		return BeanSchema.class + "=$Revision: 1.0 $\n";
	}

	public void addSchema(String name, int sqlType) {
	}

	public void addSchema(String name, int sqlType, String label) {
		addSchema(name, sqlType);
	}

	public String getMember(String name) {
		return members.get(name);
	}

	public void setMember(String name, String value) {
		members.put(name, value);
	}

	public BeanField getFieldByName(String name) {
		return new BeanField(name, members.get(name));
	}

	/** Copies values by name into this bean, as text; with replace, a null value becomes "". */
	public void retain(Map values, boolean replace) {
		for (Object entry : values.entrySet()) {
			Object value = ((Map.Entry) entry).getValue();
			if (value != null || replace) members.put((String) ((Map.Entry) entry).getKey(), value == null ? "" : BeanField.text(value));
		}
	}

	public void identify(Object identifier) {
	}

	public void affectTransactions(int count) {
		transactions = count;
	}

	public int effectedTransactions() {
		return transactions;
	}

	public void add(BeanSchema child) {
		children.add(child);
	}

	public void removeAlls() {
		children.clear();
	}

	/** The child beans, one a row that the data class collected. */
	public Enumeration elements() {
		return children.elements();
	}

	public int size() {
		return children.size();
	}

	public String toString() {
		return getClass().getName() + members + (children.isEmpty() ? "" : " rows=" + children);
	}
}
