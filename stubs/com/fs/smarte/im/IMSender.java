// Stand-in for the framework's com.fs.smarte.im.IMSender, the client of the messaging (IM) server
// that sends the mails of a section. No such server is here: each message is handed to the log.
package com.fs.smarte.im;

import com.fs.bean.misc.Trace;

public class IMSender {
	private final String section;
	private String user;

	public IMSender(String section) {
		this.section = section;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public boolean sendOneStep(String message) {
		Trace.info(this, "IM message [" + section + "] for " + user + " : " + message);
		return true;
	}
}
