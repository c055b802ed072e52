/*
 * Holds shared constants: preference keys read by UserCacheData, an input regex, and int codes for
 * search and gender options.
 */
package com.welvonix.apptg.data;

public class Constant {
	
	public static String mainHost = "http://192.168.8.154:8080/apptg/";

	/**
	 * Resolved when the class loads: with the apptg.host property set, image URLs are that host
	 * followed by img/, otherwise the fixed image host.
	 */
	public static final String IMAGEPATH = MainHost.HOST_SETTING != null ? MainHost.MAIN_HOST + "img/" : "http://img.promo-app.example/";
	public static final int HANDLE_MSG = 6;

	//QQ 登陆 id
	public static final String qq_id = "YOUR_QQ_APP_ID";
	
	public static final String KEY_TOKEN = "KEY_TOKEN";
	public static final String ISCHECKTOKEN = "isCheckToken";
	public static final String IS_FIRST_USE = "is_first_use";
	public static final String IS_AGREE = "is_agree";

	public static final String KEY_USER_DATA = "key_user_data";
	
	/**
	 * Matches one or more ASCII letters or digits and nothing else, so an empty string fails.
	 */
	public static final String REGEX_INSURANCE_NUMBER = "^[A-Za-z0-9]+$";

	public static final int NAN = 1;
	public static final int NV = 2;
	public static final String MAN = "男";

	public static final int Search_TYPE_KIND = 2;
	public static final int Search_TYPE_JIAGE = 1;
	public static final int Search_TYPE_CALL = 5;
	public static final int Search_TYPE_JIESUAN = 3;

	public static final int MORE = 4;
}
