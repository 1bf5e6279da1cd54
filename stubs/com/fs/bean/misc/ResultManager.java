// Stand-in for the framework's com.fs.bean.misc.ResultManager: results kept by section name.
package com.fs.bean.misc;

import java.util.Hashtable;

public class ResultManager {
	private static final Hashtable results = new Hashtable();

	public static void put(String section, Object result) {
		results.put(section, result);
	}

	public static Object get(String section) {
		return results.get(section);
	}
}
