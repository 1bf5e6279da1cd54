// Stand-in for the framework's com.fs.dev.remote.RemoteShellListener: told of what a remote shell
// session does.
package com.fs.dev.remote;

public interface RemoteShellListener {
	void notifyRemote(String text);
}
