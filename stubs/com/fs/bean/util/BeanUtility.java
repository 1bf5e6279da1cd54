// Stand-in for the framework's com.fs.bean.util.BeanUtility: date, text and XML helpers, with only
// the members that the program calls. Days are calendar days.
package com.fs.bean.util;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BeanUtility {
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final SecureRandom random = new SecureRandom();

	public BeanUtility() {
	}

	public BeanUtility(Object owner) {
	}

	/** Escapes text for XML element content and attribute values; null gives "". */
	public static String preserveXML(String text) {
		if (text == null) return "";
		StringBuilder buffer = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': buffer.append("&amp;"); break;
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				case '"': buffer.append("&quot;"); break;
				case '\'': buffer.append("&apos;"); break;
				default: buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/** A new unique name: the three parts followed by 32 random hexadecimal digits. */
	public static String getNaming(String prefix, String middle, String suffix) {
		StringBuilder name = new StringBuilder().append(prefix).append(middle).append(suffix);
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		for (byte b : bytes) name.append(String.format("%02x", b));
		return name.toString();
	}

	public static Timestamp getCurrentTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static java.sql.Date getCurrentDate() {
		return new java.sql.Date(System.currentTimeMillis());
	}

	/** Thai text in the native one-byte encoding (TIS-620 codes as chars) to Unicode. */
	public static String nativeToUnicode(String text) {
		if (text == null) return null;
		StringBuilder buffer = new StringBuilder(text.length());
		for (char c : text.toCharArray()) buffer.append(c >= 0xA1 && c <= 0xFB ? (char) (c + 0x0D60) : c);
		return buffer.toString();
	}

	/** Unicode Thai text to the native one-byte encoding (TIS-620 codes as chars). */
	public static String unicodeToNative(String text) {
		if (text == null) return null;
		StringBuilder buffer = new StringBuilder(text.length());
		for (char c : text.toCharArray()) buffer.append(c >= 0x0E01 && c <= 0x0E5B ? (char) (c - 0x0D60) : c);
		return buffer.toString();
	}

	public String getNoCommaText(String text) {
		return text == null ? null : text.replace(",", "");
	}

	/** dd/MM/yyyy. */
	public java.util.Date parseDate(String text) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		format.setLenient(false);
		return format.parse(text.trim());
	}

	public java.sql.Date parseSQLDate(String text) throws Exception {
		return new java.sql.Date(parseDate(text).getTime());
	}

	private static long day(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DAY;
	}

	/** Negative, zero or positive as the first day is before, the same as or after the second. */
	public int compareDate(java.util.Date first, java.util.Date second) {
		return Long.compare(day(first), day(second));
	}

	/** The days from one date to another, negative when the second is earlier. */
	public int getBankDay(java.util.Date from, java.util.Date to) {
		return (int) (day(to) - day(from));
	}

	public int getBankDay(java.util.Date from, java.util.Date to, boolean flag) {
		return getBankDay(from, to);
	}

	public java.util.Date getBankDate(java.util.Date date, int days) {
		return plusDate(date, days);
	}

	public java.util.Date plusDate(java.util.Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	public java.util.Date minusDate(java.util.Date date, int days) {
		return plusDate(date, -days);
	}

	/** True when any of the comma-separated values is in the comma-separated set. */
	public boolean isInset(String values, String set, boolean ignoreCase) {
		if (values == null || set == null) return false;
		for (String value : values.split(",")) {
			for (String member : set.split(",")) {
				if (ignoreCase ? value.trim().equalsIgnoreCase(member.trim()) : value.trim().equals(member.trim())) return true;
			}
		}
		return false;
	}

	public String formatDateTime(java.util.Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
