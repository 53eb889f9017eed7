/*
 * Formats the current moment for display, as month, day and full weekday name, or as 24-hour time,
 * using the default locale and time zone.
 */
package com.solleno.share.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	/**
	 * 获取当前日期和星期
	 * 
	 * @return 日期
	 */
	public static String getDateWeek() {
		Date date = new Date();// 获取当前时间
		SimpleDateFormat dateFm = new SimpleDateFormat(
				"MM月dd日 EEEE");
		return dateFm.format(date);

	}
	/**
	 * 获取当前时间（时:分）
	 * 
	 * @return 日期
	 */
	public static String getHHmmDate() {
		
		Date date = new Date();// 获取当前时间
		SimpleDateFormat dateFm = new SimpleDateFormat(
				"HH:mm");
		return dateFm.format(date);

	}
}
