// Stand-in for the framework's com.fs.bean.gener.BeanMap: the mapper <Bean>Mapper that names the
// data class a bean is transported to.
package com.fs.bean.gener;

public class BeanMap {
	private String mapClass;

	public BeanMap() {
		initialize();
	}

	protected void initialize() {
	}

	protected void mapClass(String className) {
		this.mapClass = className;
	}

	/** The full name of the data class. */
	public String getMapClass() {
		return mapClass;
	}

	public String fetchVersion() {
		return BeanMap.class + "=$Revision: 1.0 $\n";
	}
}
