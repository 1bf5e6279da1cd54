// Stand-in for the framework's com.fs.bean.ctrl.Tracker: the audit trail of the web methods, written
// to the log.
package com.fs.bean.ctrl;

import com.fs.bean.misc.Trace;
import com.fs.bean.util.GlobalBean;

public class Tracker {
	/** Records what a request did: program, action, user and message. */
	public static void track(GlobalBean global) {
		Trace.info(Tracker.class, "track " + global);
	}

	/** Records a sign-in with its session. */
	public static void trace(GlobalBean global) {
		Trace.info(Tracker.class, "trace " + global + " session=" + global.getFsVar("sessionid"));
	}
}
