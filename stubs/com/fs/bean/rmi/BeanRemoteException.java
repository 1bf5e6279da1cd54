// Stand-in for the framework's com.fs.bean.rmi.BeanRemoteException: the failure that a transport
// hands to its caller, with the message and code of the data class that failed.
package com.fs.bean.rmi;

public class BeanRemoteException extends Exception {
	private final int code;
	private final String field;
	private final String args;

	public BeanRemoteException(String message, int code) {
		this(message, null, code, null);
	}

	public BeanRemoteException(String message, String field, int code, String args) {
		super(message);
		this.field = field;
		this.code = code;
		this.args = args;
	}

	public int getCode() {
		return code;
	}

	public String toString() {
		return super.toString() + " [" + code + "]";
	}

	public String getField() {
		return field;
	}

	public String getArgs() {
		return args;
	}
}
