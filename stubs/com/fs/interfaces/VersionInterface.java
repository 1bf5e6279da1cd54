// Stand-in for the framework's com.fs.interfaces.VersionInterface: a class that reports its version.
package com.fs.interfaces;

public interface VersionInterface {
	String fetchVersion();
}
