/*
 * Static helpers for text: blank-or-"null" checks, regex filters that keep only letters, CJK
 * ideographs or digits, and a cut of time strings after the minutes.
 */
package com.solleno.share.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 对字符串去空判断
	 *
	 * @return 去空判断
	 */
	public static String handlingEmptyString(String s) {
		// The literal text "null" also counts as empty; other input is trimmed, so "  ab " gives
		// "ab".
		return (s == null || s.equals("") || s.equals("null") ? "" : s.trim());
	}
	public static float handlingEmpty(String s) {
		// Non-numeric text such as "abc" throws NumberFormatException.
		return (s == null || s.equals("") || s.equals("null") ? 0 : Float.parseFloat(s.trim()));
	}

	/**
	 * 过滤非汉字、非字母字符.
	 */
	public static String filter(String character) {
		String regex = "[^a-zA-Z\\u4e00-\\u9fa5]";
		return character.replaceAll(regex, "");
	}

	/**
	 * 过滤非数字字符.
	 */
	public static String filternumber(String character) {
		String regex = "[^0-9]";
		return character.replaceAll(regex, "");
	}

	/**
	 * 判断字符是否为字母或汉字
	 */
	public static boolean checkNumber(String p) {
		// matches() needs the whole input to be one character, so "ab" gives false.
		String regex = "[a-zA-Z\\u4e00-\\u9fa5]";
		Pattern p1 = Pattern.compile(regex);
		Matcher m = p1.matcher(p);
		return m.matches();
	}

	//截取时间
	public static String SubTime(String time){
		String strtime ="";
		if (time == null || time.equals("") || time.equals("null")) {
			strtime = "";
		}else{
			int itime = time.indexOf(":");
			if (itime>=0){
				// Keeps two characters after the first colon, so "12:34:56" gives "12:34"; fewer
				// than two makes substring throw.
				strtime =time.substring(0,itime+3);
			}

		}
	return strtime;
	}


}
