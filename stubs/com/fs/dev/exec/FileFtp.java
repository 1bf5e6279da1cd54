// Stand-in for the framework's com.fs.dev.exec.FileFtp: puts a file on a host by FTP (passive),
// handing on to Apache Commons Net. The host may carry a port (host:port; 21 by default). Failures
// are logged and answer false.
package com.fs.dev.exec;

import com.fs.bean.misc.Trace;

import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FileFtp {
	private String host;
	private boolean binary;

	public void setHost(String host) {
		this.host = host;
	}

	public void setBinary(boolean binary) {
		this.binary = binary;
	}

	public boolean doPut(String localFile, String user, String password, String remoteDir, String remoteFile) {
		String[] address = host.split(":");
		FTPClient ftp = new FTPClient();
		try (InputStream in = new FileInputStream(localFile)) {
			ftp.connect(address[0], address.length > 1 ? Integer.parseInt(address[1]) : 21);
			if (!ftp.login(user, password)) throw new java.io.IOException("FTP login refused: " + ftp.getReplyString());
			ftp.enterLocalPassiveMode();
			ftp.setFileType(binary ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
			if (!ftp.changeWorkingDirectory(remoteDir) || !ftp.storeFile(remoteFile, in)) {
				throw new java.io.IOException("FTP put refused: " + ftp.getReplyString());
			}
			ftp.logout();
			Trace.info(this, "put " + localFile + " to " + host + ":" + remoteDir + "/" + remoteFile);
			return true;
		} catch (Exception ex) {
			Trace.error(this, ex);
			return false;
		} finally {
			try {
				if (ftp.isConnected()) ftp.disconnect();
			} catch (java.io.IOException ignored) {
			}
		}
	}
}
