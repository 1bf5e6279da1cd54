// Stand-in for the framework's com.fs.bean.menu.PermitItem: the rights of a group on a program, by
// action (insert, update, delete, retrieve), each "1" or "0".
package com.fs.bean.menu;

import java.util.HashMap;
import java.util.Map;

public class PermitItem implements java.io.Serializable {
	private final Map permits = new HashMap();

	public void setPermit(String action, String flag) {
		permits.put(action, flag == null ? "0" : flag);
	}

	public Map permits() {
		return permits;
	}
}
