// Stand-in for the framework's com.fs.dev.remote.RemoteShellInterface: a shell session on a host.
package com.fs.dev.remote;

public interface RemoteShellInterface {
	void addRemoteShellListener(RemoteShellListener listener);

	void setRemoteUser(String user);

	void setPassword(String password);

	void setLocalUser(String user);

	void connect() throws Exception;

	/** Runs a command and returns its output. */
	String execute(String command) throws Exception;

	void disconnect();

	boolean isError();

	String getErrorMessage();
}
