// Stand-in for the framework's com.fs.bean.util.BeanFormat: dates and numbers as text, and Thai
// money wording (in the native Thai encoding that BeanUtility.unicodeToNative gives).
package com.fs.bean.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class BeanFormat {
	private static final String[] DIGITS = {"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
	private static final String[] PLACES = {"", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน"};

	public String formatDate(java.util.Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/** The value through a DecimalFormat picture, e.g. "00000". */
	public String formatDecimal(double value, String picture) {
		return new DecimalFormat(picture).format(value);
	}

	/** The value rounded to scale decimals, with grouping commas. */
	public String formatDecimal(double value, int scale) {
		DecimalFormat format = new DecimalFormat(scale > 0 ? "#,##0." + "0".repeat(scale) : "#,##0");
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/**
	 * Thai money wording. Flag 1: the whole baht of the value ("...บาทถ้วน"); flag 0: baht and
	 * satang ("...บาท...สตางค์", or "...บาทถ้วน" without satang).
	 */
	public String formatWording(double value, int flag) {
		BigDecimal amount = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
		long baht = amount.longValue();
		int satang = amount.subtract(BigDecimal.valueOf(baht)).movePointRight(2).intValue();
		String text;
		if (flag == 1 || satang == 0) text = words(baht) + "บาทถ้วน";
		else text = (baht > 0 ? words(baht) + "บาท" : "") + words(satang) + "สตางค์";
		return BeanUtility.unicodeToNative(text);
	}

	private static String words(long number) {
		if (number == 0) return DIGITS[0];
		StringBuilder text = new StringBuilder();
		if (number >= 1000000) text.append(words(number / 1000000)).append("ล้าน");
		String digits = String.valueOf(number % 1000000);
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(i) - '0';
			int place = digits.length() - i - 1;
			if (digit == 0) continue;
			if (place == 1 && digit == 1) text.append("สิบ");
			else if (place == 1 && digit == 2) text.append("ยี่สิบ");
			else if (place == 0 && digit == 1 && (number > 9)) text.append("เอ็ด");
			else text.append(DIGITS[digit]).append(PLACES[place]);
		}
		return text.toString();
	}
}
