// Stand-in for the framework's com.fs.bean.BeanException: a failure of a data class, with its
// message and numeric code.
package com.fs.bean;

import java.util.Hashtable;

public class BeanException extends Exception {
	private final int code;

	public BeanException(String message, int code) {
		this(message, code, null);
	}

	public BeanException(String message, int code, String[] args) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String toString() {
		return super.toString() + " [" + code + "]";
	}

	/** The exception that an error table describes: its "msg", "errno" and optional "args". */
	public static BeanException createException(String where, Hashtable info) {
		Object args = info.get("args");
		return new BeanException((String) info.get("msg"), Integer.parseInt(String.valueOf(info.get("errno")).trim()),
				args == null ? null : new String[] {String.valueOf(args)});
	}
}
