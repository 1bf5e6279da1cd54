// Stand-in for the framework's com.fs.dev.remote.RemoteManager, which opens shell sessions on the
// hosts that a command is sent to. No such hosts are here: the session runs each command with
// /bin/sh on this machine and returns its output; a command that exits with an error marks the
// session in error with its output.
package com.fs.dev.remote;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RemoteManager {
	public static RemoteShellInterface getRemoteShellInterface(final String host) {
		return new RemoteShellInterface() {
			private final List<RemoteShellListener> listeners = new ArrayList<>();
			private String remoteUser;
			private String errorMessage;

			private void tell(String text) {
				for (RemoteShellListener listener : listeners) listener.notifyRemote(text);
			}

			public void addRemoteShellListener(RemoteShellListener listener) {
				listeners.add(listener);
			}

			public void setRemoteUser(String user) {
				remoteUser = user;
			}

			public void setPassword(String password) {
			}

			public void setLocalUser(String user) {
			}

			public void connect() {
				tell("connect " + remoteUser + "@" + host);
			}

			public String execute(String command) throws Exception {
				Process process = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
				String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				int status = process.waitFor();
				errorMessage = status == 0 ? null : "exit " + status + ": " + output.trim();
				tell("executed on " + host + ", exit " + status);
				return output;
			}

			public void disconnect() {
				tell("disconnect " + host);
			}

			public boolean isError() {
				return errorMessage != null;
			}

			public String getErrorMessage() {
				return errorMessage;
			}
		};
	}
}
