// Stand-in for the framework's com.fs.bean.util.GlobalBean: the context of one request (program,
// action, database section, message, success or failure) and, as an accessor, its named values
// such as fsUser.
package com.fs.bean.util;

import java.util.Hashtable;

public class GlobalBean extends AccessorBean implements Cloneable {
	public static final int OTHER = 0, INSERT = 1, UPDATE = 2, DELETE = 3, RETRIEVE = 4, COLLECT = 5;

	private String fsProg, fsAction, fsSection, fsMessage = "";
	private boolean success;
	private Throwable throwable;

	public void setFsProg(String prog) { fsProg = prog; }
	public String getFsProg() { return fsProg; }
	public void setFsAction(String action) { fsAction = action; }
	public String getFsAction() { return fsAction; }
	public void setFsMode(String mode) { }
	public void setFsSection(String section) { fsSection = section; }
	public String getFsSection() { return fsSection; }
	public void setFsIsolation(String isolation) { }
	public void setFsMessage(String message) { fsMessage = message == null ? "" : message; }
	public String getFsMessage() { return fsMessage; }
	public void setFsInformation(String information) { }
	public void setSuccess(boolean success) { this.success = success; }
	public boolean isSuccess() { return success; }

	/** The logon date, dd/MM/yyyy. */
	public String getFsDate() {
		return getFsVar("fsDate");
	}

	/** Takes the session's values (user, date, ...) from its accessor. */
	public void obtain(AccessorBean accessor) {
		if (accessor != null) vars.putAll(accessor.vars);
	}

	/** Records a failure; its message becomes the global's message. */
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
		this.success = false;
		if (throwable != null) setFsMessage(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
	}

	public boolean isException() {
		return throwable != null;
	}

	public Object clone() {
		try {
			GlobalBean copy = (GlobalBean) super.clone();
			copy.vars = new Hashtable<>(vars);
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new InternalError(ex);
		}
	}

	public static int parseAction(String action) {
		if ("insert".equalsIgnoreCase(action)) return INSERT;
		if ("update".equalsIgnoreCase(action)) return UPDATE;
		if ("delete".equalsIgnoreCase(action)) return DELETE;
		if ("retrieve".equalsIgnoreCase(action)) return RETRIEVE;
		if ("collect".equalsIgnoreCase(action)) return COLLECT;
		return OTHER;
	}

	public static boolean insertMode(int mode) { return mode == INSERT; }
	public static boolean updateMode(int mode) { return mode == UPDATE; }
	public static boolean deleteMode(int mode) { return mode == DELETE; }

	public String toString() {
		return "GlobalBean[prog=" + fsProg + ",action=" + fsAction + ",section=" + fsSection + ",user=" + getFsUser()
				+ ",success=" + success + ",message=" + fsMessage + "]";
	}
}
