// Stand-in for the framework's com.fs.bean.ctrl.TriggerListener: told of each row that a transport
// inserts, updates or deletes.
package com.fs.bean.ctrl;

public interface TriggerListener extends java.util.EventListener {
	void notifyTrigger(TriggerEvent event);
}
