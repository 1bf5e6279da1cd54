// Stand-in for the framework's com.fs.dev.version.VersionAdapter: the base class whose
// fetchVersion gives the first version line that subclasses append to.
package com.fs.dev.version;

import com.fs.interfaces.VersionInterface;

public class VersionAdapter implements VersionInterface, java.io.Serializable {
	public String fetchVersion() {
		return VersionAdapter.class + "=$Revision: 1.0 $\n";
	}
}
