/*
 * Holds the server's base URLs, the numeric codes that tag requests, the endpoint path names and
 * screen sizes kept as mutable statics. getURL joins the servlet root and a path name, so
 * getURL(urllogin) gives the root followed by login.
 */
package com.solleno.share.util;

/**
 * 常量：服务器地址、接口路径、请求编号与屏幕尺寸
 */
public class Static {

	/** 接口根路径 */
	public static final String fixedDomain = "http://api.app-host.example/v05/servlet/";
	/** 图片根路径 */
	public static final String fixedDomain_image = "http://api.app-host.example/v05/";

	/** 非200的网络错误码 */
	public static final int NETWORK_ERR = 600;

	/** 请求编号 */
	public static final int sendCaptcha = 1;
	/**
	 * The codes are distinct integers from 1 to 17.
	 */
	public static final int register = 2;
	public static final int addBabyInfo = 3;
	public static final int query = 4;
	public static final int queryBabyInfo = 5;
	public static final int delBabyInfo = 6;
	public static final int updateBabyInfo = 7;
	public static final int delmember = 8;
	public static final int invite = 9;
	public static final int uploadTemperature = 10;
	public static final int getTemperature = 11;
	public static final int changePhone = 12;
	public static final int edit = 13;
	public static final int login = 14;
	public static final int UMengPush = 15;
	public static final int disband = 16;
	public static final int quit = 17;

	/** 接口路径 */
	public static final String urlsendCaptcha = "sendCaptcha";
	/**
	 * getURL appends these names to fixedDomain. getDisclaimer has a path but no request code,
	 * while queryBabyInfo, uploadTemperature and UMengPush have codes but no path here.
	 */
	public static final String urlregister = "register";
	public static final String urllogin = "login";
	public static final String urladdBabyInfo = "addBabyInfo";
	public static final String urlupdateBabyInfo = "updateBabyInfo";
	public static final String urlquery = "query";
	public static final String urldelBabyInfo = "delBabyInfo";
	public static final String urldelmember = "delmember";
	public static final String urlinvite = "invite";
	public static final String urlgetTemperature = "getTemperature";
	public static final String urlchangePhone = "changePhone";
	public static final String urledit = "edit";
	public static final String urldisband = "disband";
	public static final String urlquit = "quit";
	public static final String urlgetDisclaimer = "getDisclaimer";

	/** 屏幕尺寸 */
	public static int window_Width_;
	/**
	 * These fields are not final and start at 0, so they read 0 until some code assigns them.
	 */
	public static int window_Height_;
	public static int statusBarHeight_;
	public static int titleBarHeight_;
	public static int view_Height_;

	/**
	 * The parts are joined with no separator. fixedDomain already ends in a slash, so the path
	 * must not begin with one.
	 */
	public static String getURL(String path) {
		return fixedDomain + path;
	}
}
