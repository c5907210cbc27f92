/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short display text. The two-argument compare methods
 * return a tagged "unit,count" string for gaps under a day, or a formatted date otherwise. The
 * one-argument forms compare against the current time and turn the tags into Chinese "ago" text.
 */
package com.lansano.app.android.infertilityaskdoc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 获得当前时间
	 */
	public static String getStringDate() {
		// A new formatter is made on each call, since SimpleDateFormat instances are not
		// thread-safe to share; it uses the default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = new java.util.Date();
        String str = formatter.format(date);
        
		return str;
	}

	/**
	 * Reduces a full timestamp to "MM-dd"; on a parse failure it logs the error and returns null.
	 */
	public static String getDate(String begin) {
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		String time = null;
		try {
			date = dateFormate.parse(begin);
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			time = formatter.format(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 比较两个日期的大小，返回比较后的时间前后
	 */
	public static String compareTime(String begin, String end) {
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1;
		Date date2;
		String time = null;
		try {
			date1 = dateFormate.parse(begin);
			date2 = dateFormate.parse(end);
			// Integer division truncates toward zero, so an end before begin gives zero or
			// negative counts and falls into the minute branch.
			long diff = date2.getTime() - date1.getTime();
			// 天
			long day = diff / (24 * 3600 * 1000);
			// 小时
			long hour = diff / (3600 * 1000);

			if (day <= 0 && hour > 0) {
				time = "hour," + hour;
			} else if (day <= 0 && hour <= 0) {
				// 分钟
				long minute = diff / (60 * 1000);
				time = "minute," + minute;
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
				time = formatter.format(date1.getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String compareTime(String begin) {
		String timestr = null;
		// compareTime is called again below with a fresh current time; a result without a comma is
		// a date and is returned as it is.
		boolean isHas = compareTime(begin, getStringDate()).contains(",");
		if (isHas == true) {
			String[] times = compareTime(begin, getStringDate()).split(",");
			String timeType = times[0];
			String time = times[1];
			if ("day".equals(timeType) == true) {
				timestr = time + "天前";
			} else if ("hour".equals(timeType) == true) {
				timestr = time + "小时前";
			} else if ("minute".equals(timeType) == true) {
				// Zero or negative minutes show as one, e.g. 20 seconds ago gives "minute,0",
				// which is shown as 1分钟前.
				if (Integer.parseInt(time) <= 0) {
					time = "1";
				}
				timestr = time + "分钟前";
			}
		} else {
			timestr = compareTime(begin, getStringDate());
		}

		return timestr;
	}

	/**
	 * Same as compareTime, except that gaps of a day or more format begin as "MM-dd" without the
	 * time.
	 */
	public static String compareTimeNoMinute(String begin, String end) {
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1;
		Date date2;
		String time = null;
		try {
			date1 = dateFormate.parse(begin);
			date2 = dateFormate.parse(end);
			long diff = date2.getTime() - date1.getTime();
			// 天
			long day = diff / (24 * 3600 * 1000);
			// 小时
			long hour = diff / (3600 * 1000);

			if (day <= 0 && hour > 0) {
				time = "hour," + hour;
			} else if (day <= 0 && hour <= 0) {
				// 分钟
				long minute = diff / (60 * 1000);
				time = "minute," + minute;
			} else {
				SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
				time = formatter.format(date1.getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;

	}

	public static String compareTimeNoMinute(String begin) {
		String timestr = null;
		// The tag test uses compareTime, but untagged cases fall back to compareTimeNoMinute, so
		// older times show only month and day.
		boolean isHas = compareTime(begin, getStringDate()).contains(",");
		if (isHas == true) {
			String[] times = compareTime(begin, getStringDate()).split(",");
			String timeType = times[0];
			String time = times[1];
			if ("day".equals(timeType) == true) {
				timestr = time + "天前";
			} else if ("hour".equals(timeType) == true) {
				timestr = time + "小时前";
			} else if ("minute".equals(timeType) == true) {
				if (Integer.parseInt(time) <= 0) {
					time = "1";
				}
				timestr = time + "分钟前";
			}
		} else {
			timestr = compareTimeNoMinute(begin, getStringDate());
		}

		return timestr;
	}
}
