// Stand-in for the framework's com.fs.interfaces.ResettleRelatableInterface: a helper told of the
// object it works for.
package com.fs.interfaces;

public interface ResettleRelatableInterface {
	void setRelatable(Object owner);
}
