/*
 * Converts between date text, Date objects and millisecond counts, and builds display text from
 * them. Parsing uses SimpleDateFormat, either with one given pattern or by trying a fixed pattern
 * list, and a failed parse gives null. A millisecond duration is split once into a map of
 * zero-padded parts, which the formatLongTo methods join in different shapes. The relative "time
 * ago" text reuses that parsing together with a per-thread yyyy-MM-dd formatter.
 */
package com.norsalia.dispatch.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 日期时间操作工具类
 */
public class DateTimeHelper {
	/**
	 * 将字符串转化为日期格式
	 * 
	 * @param pDateString
	 * @return
	 * 
	 */
	public static Date formatStrToDate(String pDateString) {
		// Longer patterns come first because SimpleDateFormat.parse accepts a leading match and
		// ignores trailing text. If "yyyy-MM-dd" came first, text with a time of day would parse
		// with the time dropped.
		String[] parsePatterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
				"yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
				"yyyy/MM/dd", };

		// A ParseException moves on to the next pattern, so the first pattern that parses wins;
		// null is returned once all six fail.
		for (int i = 0; i < parsePatterns.length; i++) {
			try {
				SimpleDateFormat df = new SimpleDateFormat(parsePatterns[i]);
				return df.parse(pDateString);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/**
	 * 将字符串转化为日期
	 * 
	 * @param pDateString
	 * @param pattern
	 * @return
	 */
	public static Date formatStrToDate(String pDateString, String pattern) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			return df.parse(pDateString);
		} catch (ParseException e) {
			return null;
		}
	}
	
	/**
	 * Reads the digits between the first "(" and the first ")" and adds 28800 to that millisecond
	 * count, e.g. "/Date(1000)/" gives a Date at 29800 ms. Text without both brackets, or with
	 * non-digits between them, throws.
	 */
	public static Date formatCsharpToDate(String pDateString) {
		Long millis = Long.valueOf((pDateString.substring(pDateString.indexOf("(") + 1, pDateString.indexOf(")"))));
		return  new Date((millis+28800L));
	}

	/**
	 * 将日期转化为字符串
	 * 
	 * @param pDateString
	 * @param pattern
	 * @return
	 */
	public static String formatDateToStr(Date pDateString, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(pDateString);
	}

	/**
	 * 将long毫秒数转化成日期型
	 * 
	 * @param pDateLong
	 * @return
	 */
	public static Date formatLongToDate(long pDateLong) {
		return new Date(pDateLong);
	}

	/**
	 * 将long毫秒数转化成HH:MM:SS 的字符串表示
	 * 
	 * @param pDateLong
	 * @return
	 */
	public static String formatLongToHH_MM_SS(long pDateLong) {
		// Hours are not wrapped at 24, and they are left out when zero: 61001 ms gives "01:01" and
		// 90061001 ms gives "25:01:01".
		HashMap<String, String> h = toDD_HH_MM_SS_FFFF(pDateLong);
		if (StrHelper.toInt(h.get("totalHour"), 0) == 0) {
			return h.get("minute") + ":" + h.get("second");
		} else {
			return h.get("totalHour") + ":" + h.get("minute") + ":"
					+ h.get("second");
		}
	}

	/**
	 * 将long毫秒数转化成HH:MM:SS:FF 的字符串表示
	 * 
	 * @param longDate
	 * @return
	 */
	public static String formatLongToHH_MM_SS_FF(long longDate) {
		// Only the first two of the three millisecond digits are kept, so 1001 ms ends in ":00"
		// and 1123 ms ends in ":12".
		HashMap<String, String> h = toDD_HH_MM_SS_FFFF(longDate);
		if (StrHelper.toInt(h.get("totalHour"), 0) == 0) {
			return h.get("minute") + ":" + h.get("second") + ":"
					+ h.get("milliSecond").substring(0, 2);
		} else {
			return h.get("totalHour") + ":" + h.get("minute") + ":"
					+ h.get("second") + ":"
					+ h.get("milliSecond").substring(0, 2);
		}
	}

	/**
	 * 将long毫秒数转化成DD:HH:MM:SS:FF 的字符串表示
	 * 
	 * @param pDateLong
	 * @return
	 */
	public static String formatLongToDD_HH_MM_SS_FF(long pDateLong) {
		HashMap<String, String> h = toDD_HH_MM_SS_FFFF(pDateLong);
		return h.get("day") + ":" + h.get("hour") + ":" + h.get("minute") + ":"
				+ h.get("second") + ":" + h.get("milliSecond").substring(0, 2);
	}

	/**
	 * 将long毫秒数转化成DD:HH:MM:SS:FFF 的字符串表示
	 * 
	 * @param pDateLong
	 * @return
	 */
	public static String formatLongToDD_HH_MM_SS_FFFF(long pDateLong) {
		HashMap<String, String> h = toDD_HH_MM_SS_FFFF(pDateLong);
		return h.get("day") + ":" + h.get("hour") + ":" + h.get("minute") + ":"
				+ h.get("second") + ":" + h.get("milliSecond");
	}

	/**
	 * Splits the duration by successive division into days, hours, minutes, seconds and leftover
	 * milliseconds. For 90061001 ms this gives day "01", hour "01", totalHour "25", minute "01",
	 * second "01" and milliSecond "001". Padding never truncates, so 100 days gives day "100".
	 */
	private static HashMap<String, String> toDD_HH_MM_SS_FFFF(long pDateLong) {
		HashMap<String, String> h = new HashMap<String, String>();

		long DD_FFFF = 1000;
		long DD_SS = DD_FFFF * 60;
		long DD_MM = DD_SS * 60;
		long DD_HH = DD_MM * 24;

		long dd = pDateLong / DD_HH;
		long hh = (pDateLong - (dd * DD_HH)) / DD_MM;
		long mm = (pDateLong - ((dd * DD_HH) + (hh * DD_MM))) / DD_SS;
		long ss = ((pDateLong - ((dd * DD_HH) + (hh * DD_MM))) - (mm * DD_SS))
				/ DD_FFFF;
		long ffff = (((pDateLong - ((dd * DD_HH) + (hh * DD_MM))) - (mm * DD_SS)) - (ss * DD_FFFF));
		h.put("day", String.format("%02d", dd));
		h.put("totalHour", String.format("%02d", dd * 24 + hh));
		h.put("hour", String.format("%02d", hh));
		h.put("minute", String.format("%02d", mm));
		h.put("second", String.format("%02d", ss));
		h.put("milliSecond", String.format("%03d", ffff));

		return h;
	}

	/**
	 * 将字符串转化为一般好记的日期
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String formatStrToFriendlyTime(String dateStr) {
		return formatStrToFriendlyTime(dateStr, null);
	}

	/**
	 * 将字符串转化为一般好记的日期
	 * 
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static String formatStrToFriendlyTime(String dateStr, String pattern) {
		Date createDate = null;
		if (pattern == null)
			createDate = formatStrToDate(dateStr);
		else
			createDate = formatStrToDate(dateStr, pattern);

		// Text that cannot be parsed gives "Unknown".
		if (createDate == null)
			return "Unknown";

		String updateTime = "";

		Calendar cal = Calendar.getInstance();

		String cyear = dateFormater.get().format(cal.getTime());// 当前日期

		String day = dateFormater.get().format(createDate);

		// On the same local calendar day the result is whole hours, or minutes with a floor of 1
		// when under an hour: 30 s ago gives "1分钟前" and 2.5 h ago gives "2小时前".
		if (day.equals(cyear)) {// 今天
			int h = (int) ((cal.getTimeInMillis() - createDate.getTime()) / (60 * 60 * 1000));
			if (h == 0) {
				int m = (int) Math.max(
						(cal.getTimeInMillis() - createDate.getTime())
								/ (60 * 1000), 1);
				updateTime = m + "分钟前";
			} else {
				updateTime = h + "小时前";
			}
		} else {// 某天
			// These day numbers come from epoch milliseconds rather than the local date, so they
			// can still be equal when the local date strings differ; that case falls back to the
			// hour and minute text.
			long d1 = createDate.getTime() / (1000 * 60 * 60 * 24);
			long d2 = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);
			// A count of 1 or 2 gives a fixed word, 3 to 10 gives "N天前", and over 10 gives the
			// yyyy-MM-dd date. A negative count, from a later date, matches no branch and returns
			// the empty string.
			int days = (int) (d2 - d1);
			if (days == 0) {// 今天
				int h = (int) ((cal.getTimeInMillis() - createDate.getTime()) / (60 * 60 * 1000));

				if (h == 0) {
					int m = (int) Math
							.max((cal.getTimeInMillis() - createDate.getTime())
									/ (60 * 1000), 1);
					updateTime = m + "分钟前";
				} else {
					updateTime = h + "小时前";
				}
			} else if (days == 1) {
				updateTime = "昨天";
			} else if (days == 2) {
				updateTime = "前天";
			} else if (days > 2 && days <= 10) {// 10天内
				updateTime = days + "天前";
			} else if (days > 10) {// 超过10天
				updateTime = dateFormater.get().format(createDate);
			}
		}
		return updateTime;
	}

	/**
	 * Subtracts the DAY_OF_YEAR numbers of the two dates and ignores the time of day, e.g. days 65
	 * and 60 of a year give 5.
	 */
	public static int dayDifference(Date newDate, Date oldDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(newDate);
		int newDay = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(oldDate);
		int oldDay = calendar.get(Calendar.DAY_OF_YEAR);
		return newDay - oldDay;
	}

	// 计算指定年月的当月天数
	public static int dayCount(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		// The day goes to the 1st first, so a short month is not rolled over from today's 31st.
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar months are zero-based, so month is taken as 1 to 12; month 2 in a leap year
		// gives 29.
		c.set(Calendar.MONTH, month - 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static String nowTime(String toDateFormat) {
		Date now = new Date();
		return new SimpleDateFormat(toDateFormat).format(now);
	}

	public static int nowYear() {
		return StrHelper.toInt(nowTime("yyyy"), 1);
	}

	public static int nowMonth() {
		return StrHelper.toInt(nowTime("MM"), 1);
	}

	public static int nowDay() {
		return StrHelper.toInt(nowTime("dd"), 1);
	}

	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	
	
}
