// Stand-in for the framework's com.fs.bean.rmi.BeanRemoteException: the failure that a transport
// hands to its caller, with the message and code of the data class that failed.
package com.fs.bean.rmi;

public class BeanRemoteException extends Exception {
	private final int code;

	public BeanRemoteException(String message, int code) {
		this(message, null, code, null);
	}

	public BeanRemoteException(String message, String field, int code, String args) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String toString() {
		return super.toString() + " [" + code + "]";
	}
}
