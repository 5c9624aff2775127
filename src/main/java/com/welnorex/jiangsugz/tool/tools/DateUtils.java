package com.welnorex.jiangsugz.tool.tools;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/** Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first. */
	private static final String[] WEEK_CHARS = {"日", "一", "二", "三", "四", "五", "六"};

	private DateUtils() {
	}

	/**
	 * The weekday of the date as its Chinese character, 一 for Monday to 日 for Sunday, which
	 * callers put after "星期".
	 */
	public static String date2Week(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return WEEK_CHARS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
