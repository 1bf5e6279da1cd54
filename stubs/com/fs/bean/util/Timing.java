// Stand-in for the framework's com.fs.bean.util.Timing: the time between two dates.
package com.fs.bean.util;

public class Timing {
	private final long millis;

	private Timing(long millis) {
		this.millis = millis;
	}

	public static Timing differ(java.util.Date first, java.util.Date second) {
		return new Timing(Math.abs(first.getTime() - second.getTime()));
	}

	/** Whole days. */
	public long getDay() {
		return millis / (24L * 60 * 60 * 1000);
	}
}
