// Stand-in for the field type of the framework's beans (what getFieldByName returns): one named
// value, converted on reading. Dates are written and read as dd/MM/yyyy, timestamps as
// dd/MM/yyyy HH:mm:ss; an absent or blank value reads as null, 0 or false.
package com.fs.bean.gener;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class BeanField {
	public static final String DATE = "dd/MM/yyyy";
	public static final String TIMESTAMP = "dd/MM/yyyy HH:mm:ss";

	private final String name;
	private final Object value;

	public BeanField(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/** The text form of a value, as beans hold it. */
	public static String text(Object value) {
		if (value instanceof Timestamp) return format(TIMESTAMP).format(value);
		if (value instanceof java.util.Date) return format(DATE).format(value);
		return value == null ? null : value.toString();
	}

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format;
	}

	private String blankless() {
		String text = text(value);
		return text == null || text.trim().length() == 0 ? null : text.trim();
	}

	public String asString() {
		return text(value);
	}

	public String asUnicode() {
		return asString();
	}

	public int asInt() {
		if (value instanceof Number) return ((Number) value).intValue();
		String text = blankless();
		return text == null ? 0 : Integer.parseInt(text.replace(",", ""));
	}

	public boolean asBoolean() {
		if (value instanceof Boolean) return (Boolean) value;
		String text = blankless();
		return text != null && (text.equalsIgnoreCase("true") || text.equals("1") || text.equalsIgnoreCase("y"));
	}

	public java.sql.Date asDate() {
		if (value instanceof java.util.Date) return new java.sql.Date(((java.util.Date) value).getTime());
		String text = blankless();
		try {
			return text == null ? null : new java.sql.Date(format(DATE).parse(text.length() > 10 ? text.substring(0, 10) : text).getTime());
		} catch (java.text.ParseException ex) {
			throw new IllegalArgumentException(name + ": " + text + " is not a date (" + DATE + ")");
		}
	}

	public Timestamp asTimestamp() {
		if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
		String text = blankless();
		try {
			return text == null ? null : new Timestamp(format(text.length() > 10 ? TIMESTAMP : DATE).parse(text).getTime());
		} catch (java.text.ParseException ex) {
			throw new IllegalArgumentException(name + ": " + text + " is not a time (" + TIMESTAMP + ")");
		}
	}

	public String toString() {
		return name + "=" + value;
	}
}
