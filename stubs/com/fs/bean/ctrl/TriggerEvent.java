// Stand-in for the framework's com.fs.bean.ctrl.TriggerEvent: the data class (source) that a
// transport ran, its action and its database section.
package com.fs.bean.ctrl;

public class TriggerEvent extends java.util.EventObject {
	private final String action;
	private final String section;

	public TriggerEvent(Object source, String action, String section) {
		super(source);
		this.action = action;
		this.section = section;
	}

	public String getAction() {
		return action;
	}

	public String getSection() {
		return section;
	}
}
