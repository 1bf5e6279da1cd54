// Stand-in for the framework's com.fs.bean.ctrl.TriggerManager: the listeners that a transport tells
// of its inserts, updates and deletes.
package com.fs.bean.ctrl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TriggerManager {
	private static final List<TriggerListener> listeners = new CopyOnWriteArrayList<>();

	public static void addTriggerListener(TriggerListener listener) {
		listeners.add(listener);
	}

	public static void fireTrigger(TriggerEvent event) {
		for (TriggerListener listener : listeners) {
			listener.notifyTrigger(event);
		}
	}
}
