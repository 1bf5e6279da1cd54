// Stand-in for the framework's com.fs.bean.misc.Trace: the program's log, written to standard output.
package com.fs.bean.misc;

public class Trace {
	private static void write(String level, Object source, Object message) {
		String from = source == null ? "" : (source instanceof Class ? ((Class) source).getName() : source.getClass().getName()) + ": ";
		System.out.println("[" + level + "] " + from + message);
		if (message instanceof Throwable) {
			((Throwable) message).printStackTrace(System.out);
		}
	}

	public static void debug(Object message) {
		write("DEBUG", null, message);
	}

	public static void debug(Object source, Object message) {
		write("DEBUG", source, message);
	}

	public static void info(Object message) {
		write("INFO", null, message);
	}

	public static void info(Object source, Object message) {
		write("INFO", source, message);
	}

	public static void warning(Object message) {
		write("WARNING", null, message);
	}

	public static void warning(Object source, Object message) {
		write("WARNING", source, message);
	}

	public static void error(Object message) {
		write("ERROR", null, message);
	}

	public static void error(Object source, Object message) {
		write("ERROR", source, message);
	}
}
