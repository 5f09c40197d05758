/*
 * Holds the shared string keys for SharedPreferences and intent data, plus integer operation
 * codes. Only the first five fields are final; every other field is a mutable static that any code
 * can reassign at runtime.
 */
package com.gardabex.count.utils;

/**
 * 功能：SharedPreferences数据的键及全局的变量
 */
public class ConstUtils {
	 
    public static final String DEFAULT_PARTNER = "partner";  
    public static final String DEFAULT_SELLER = "seller";
    public static final String PRIVATE = "private";
	public static final String PUBLIC = "public";
	/**
	 * Final action name, so senders and receivers of the payment broadcast always agree on it.
	 */
	public static final String XY_PAYMENT_BROADCAST = "xy.payment.reciver";
	public static String PAYMENT_RESULT = "result";
	public static String GAME_NAME = "gameName";  //游戏名
    public static String GAME_APPID = "gameAppId";  
	/**
	 * FxService reads this key: if it is missing or empty, the website button is hidden.
	 */
	public static String HOME_URL = "homeUrl";    //游戏官网网址
	/**
	 * Same rule for the forum button in FxService.
	 */
	public static String BBS = "bbs";    //游戏论坛网址
	public static String AppId = "appId";    //游戏ID
	public static String AppKey = "appKey";    //游戏key
	public static String ServiceUrl = "serviceUrl";    //游戏服务器地址
	/**
	 * Name of the preferences file; FxService opens it with MODE_PRIVATE.
	 */
	public static String PropertiesInfo = "propertiesInfo";   //用户数据存储
	public static String Mod = "mod";
	/**
	 * Hosts are stored without a scheme.
	 */
	public static String BaseURL= "sdk.example";
	public static String TestURL = "sdktest.example";
	
	public static String C_FeedBack = "comment";
	public static String T_FeedBack = "1";
	public static String Uuid = "uuId";
	public static String ScreenFlag = "screenFlag";
	public static String UserId = "UserId";
	public static String sessionid = "sessionid";
	public static String uin = "uin";	
	public static String email_status = "email_status";
	public static String tel_status = "tel_status";
	public static String pack = "3";

	/**
	 * Operation codes run from 1 to 14 and then 16 to 17; no code here takes the value 15.
	 */
	public static int GET_SYSTEM_ACCOUNT = 1;
	public static int REGISTER_USERNAME_ACCOUNT = 2;
	public static int LOGOUT = 3;
	public static int LOGIN_UERNAME_ACCOUNT = 4;
	public static int LOGIN_SYSTEM_ACCOUNT = 5;
	public static int LOGIN_SESSION = 6;

	public static int CHANGE_PASSWORD = 7;

	public static int BINDING_EMAIL = 8;
	public static int BINDING_EMAIL_ACTIVATION = 9;
	public static int BINDING_CELLPHONE = 10;
	public static int BINDING_CELLPHONE_ACTIVATION = 11;

	public static int GETPASSWORD_BY_EMAIL = 12;
	public static int GETPASSWORD_BY_CELLPHONE = 13;

	public static int GET_GAMEINFO = 14;

	public static int UNBOUND_EMAIL = 16;
	public static int UNBOUND_CELLPHONE = 17;

	public static String FLAG_BOOLEAN = "flag";
	public static String ACTION_BEAN = "bean";

	

}
