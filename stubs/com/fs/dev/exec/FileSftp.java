// Stand-in for the framework's com.fs.dev.exec.FileSftp: puts a file on a host by SFTP, handing on
// to JSch. The host may carry a port (host:port; 22 by default). Failures are logged and answer false.
package com.fs.dev.exec;

import com.fs.bean.misc.Trace;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

public class FileSftp {
	private String host;

	public void setHost(String host) {
		this.host = host;
	}

	/** SFTP always transfers the bytes as they are. */
	public void setBinary(boolean binary) {
	}

	public boolean doPut(String localFile, String user, String password, String remoteDir, String remoteFile) {
		String[] address = host.split(":");
		Session session = null;
		try {
			session = new JSch().getSession(user, address[0], address.length > 1 ? Integer.parseInt(address[1]) : 22);
			session.setPassword(password);
			session.setConfig("StrictHostKeyChecking", "no");
			session.connect(30000);
			ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
			sftp.connect(30000);
			sftp.cd(remoteDir);
			sftp.put(localFile, remoteFile);
			sftp.disconnect();
			Trace.info(this, "put " + localFile + " to " + host + ":" + remoteDir + "/" + remoteFile);
			return true;
		} catch (Exception ex) {
			Trace.error(this, ex);
			return false;
		} finally {
			if (session != null) session.disconnect();
		}
	}
}
