/*
 * Holds the app's shared settings: cache lifetimes in seconds, TYPE_* string identifiers, download
 * and error codes, input length limits and server URLs. The URLs are built once while the class
 * initializes, in textual order. The three domain fields are set first. The static block then
 * switches them to test hosts when J7Control.isTest() is true and builds SERVER_URL and
 * PUSH_SERVER_URL. The download and pay URLs below are concatenated from those results. Loading
 * the class also reads the appId property and the external storage path through DeviceUtils, and
 * only resetServerUrl rebuilds anything after a domain changes.
 */
package mobi.quadelia.util;

import mobi.quadelia.sdk.J7Control;

public final class AppConfig {
	/**
	 * Every *_CACHE_SECONDS value is in seconds; here 60 * 60 * 24 * 3 = 259200, three days.
	 */
	public static final int APP_DETAIL_CACHE_SECONDS = 60 * 60 * 24 * 3;
	public static final String TYPE_APP_DETAIL = "appDetail";
	
	/**
	 * 60 * 3 = 180 seconds, so app lists go stale after three minutes, far sooner than the
	 * three-day detail cache.
	 */
	public static final int APP_LIST_CACHE_SECONDS = 60 * 3;
	
	public static final int ARTICLE_LIST_CACHE_SECONDS = 60 * 60;
	public static final int ARTICLE_GALLARY_CACHE_SECONDS = 60 * 60;
	public static final int RECOMMEND_GALLARY_CACHE_SECONDS = 60 * 60;
	/**
	 * 60 * 60 * 24 = 86400 seconds, one day.
	 */
	public static final int HOME_GALLARY_CACHE_SECONDS = 60 * 60 * 24;
	public static final int SUBJECT_LIST_CACHE_SECONDS = 60 * 60 * 24;
	public static final int SUBJECT_DETAIL_CACHE_SECONDS = 60 * 60 * 24;
	public static final int COMMENT_CACHE_SECONDS = 60 * 3;
	public static final int SEARCH_KEYWORDS_LIST_CACHE_SECONDS = 60 * 60;
	public static final int IMG_CACHE_SECONDS = 60 * 60 * 24;
	/**
	 * 60 * 60 * 24 * 7 = 604800 seconds, one week, the longest lifetime in this class.
	 */
	public static final int CATELOGUE_CACHE_SECONDS = 60 * 60 * 24 * 7;
	public static final String PREFERENCE_NAME = "egame_preference";
	
	public static final String TYPE_USER_BIND_PHONE = "userBindPhone";
	public static final String TYPE_USER_ADVICE = "userAdvice";
	public static final String TYPE_ARTICLE_LIST = "articleList";
	public static final String TYPE_ARTICLE_GALLARY_LIST = "articleTopList";
	public static final String TYPE_RECOMMEND_LIST = "recommendList";
	public static final String TYPE_RECOMMEND_GALLARY_LIST = "recommendTopList";
	public static final String TYPE_HOME_RECOMMEND_LIST = "homeRecommendList";
	public static final String TYPE_HOME_RECOMMEND_GALLARY_LIST = "homeRecommendTopList";
	public static final String TYPE_SUBJECT_LIST = "subjectList";
	public static final String TYPE_SYNC_APP_LIST = "appInstalledListSync";
	public static final String TYPE_APP_STATE_SYNC = "appStateSync";
	public static final String TYPE_SUBJECT_APP_LIST = "subjectAppList";
	public static final String TYPE_CATALOG_LIST = "categoryList";
	public static final String TYPE_CATALOG_APP_LIST = "categoryAppList";
	public static final String TYPE_RANK_LIST = "rankList";
	public static final String TYPE_RANK_APP_LIST = "rankAppList";
	public static final String TYPE_GET_PHONE_VALID_CODE = "getPhoneValidCode";
	public static final String TYPE_SEARCH_KEYWORDS_LIST = "searchKeywordList";
	public static final String TYPE_SEARCH = "searchAppList";
	public static final String TYPE_COMMENT_ADD = "addAppComment";
	public static final String TYPE_COMMENT_LIST = "appCommentList";
	public static final String TYPE_ARTICLE_COMMENT_ADD = "addArticleComment";
	public static final String TYPE_ARTICLE_COMMENT_LIST = "articleCommentList";
	public static final String TYPE_GET_FILE = "getFile";
	public static final String TYPE_GET_DOWN_URL_LIST = "getDownUrlList";
	public static final String TYPE_CHARGECARD_INFO = "getChargeCardInfo";
	public static final String TYPE_PUT_DEVICE_INFO = "putDeviceInfo";
	public static final String TYPE_UPDATABLE_LIST = "appUpdateList";
	public static final String TYPE_VERSION_CHECK = "eGameVersionCheck";
	public static final String TYPE_GAME_EN_FORCE_UPDATE_URL = "gameEnforceUpdateUrl";
	public static final String TYPE_NEW_APP_PUSH = "needAppPushMessage";
	public static final String TYPE_ACTIVITY_PUSH = "activityPushMessage";
	public static final String TYPE_NEED_LOGIN_PUSH = "needLoginPushMessage";
	public static final String TYPE_NEED_UPDATE_PUSH = "needUpdatePushMessage";
	public static final String TYPE_GET_PUSH_PERIOD = "getPushPeriod";
    public static final String TYPE_ACCOUNT_REG_CHECK = "accountCheckRegister";
	public static final String TYPE_ACCOUNT_BIND = "accountRegister";
	/**
	 * Holds the same string "payToApp" as TYPE_PAY_TO_APP, so code comparing by value cannot tell
	 * the two names apart.
	 */
	public static final String TYPE_GET_CHARGE_HISTOTY = "payToApp";
	public static final String TYPE_GET_PAY_HISTOTY = "queryUsertTrans";
	public static final String TYPE_ACCOUNT_LOGIN = "accountLogin";
	public static final String TYPE_ACCOUNT_QUICK_REGISTER = "accountQuickRegister";
	public static final String TYPE_ACCOUNT_EDIT = "accountEdit";
	public static final String TYPE_ACCOUNT_PWD_CHANGE = "accountPwdChange";
	public static final String TYPE_ACCOUNT_PWD_PROTECT = "accountPwdProtect";
	public static final String TYPE_ACCOUNT_BALANCE = "accountBalance";
	public static final String TYPE_ACCOUNT_CHARGE_PWD = "accountPayPwd";
	public static final String TYPE_ACCOUNT_CHARGE = "accountCharge";
	public static final String TYPE_ACCOUNT_CHARGE_RESPONSE = "accountChargeResponse";
	public static final String TYPE_ACCOUNT_LOGOUT = "accountLogout";
	public static final String TYPE_ACCOUNT_GET_VERIFY_CODE = "accountGetVerifyCode";
	public static final String TYPE_ACCOUNT_GET_PHONE_NUM = "accountGetPhoneNumber";
	public static final String TYPE_PAY_TO_APP = "payToApp";
	/**
	 * The value begins with a space that is part of the string, so anything matching this action
	 * must include it; the same holds for the recharge action below.
	 */
	public static final String TYPE_SEND_PAY_RESULT_ACTION = " mobi.quadelia.action.pay.result";
	public static final String TYPE_SEND_CHARGE_RESULT_ACTION = " mobi.quadelia.action.recharge.result";

    public final static int MALE = 1;// 男
    public final static int FEMALE = 2; // 女
    
    public static final String TYPE_GET_SMS_FEE_CUSTOM = "getSmsFeeCustom";
    
    public final static int GALLERY_SIZE = 5;

	public final static int MAX_SIZE_PER_PAGE = 10;// 每一页显示的数据量

	public final static int USER_NAME_MIN_LENGTH = 1;// 用户名的最小长度
	public final static int USER_NAME_MAX_LENGTH = 14;// 用户名的最大长度
	public final static int USER_PASSWORD_MIN_LENGTH = 6;// 密码的最小长度
	public final static int USER_PASSWORD_MAX_LENGTH = 14;// 密码的最大长度

	public static final int TYPE_CATALOG_TOP_NEWS = 1;// 新闻型分类的id
	public static final int TYPE_CATALOG_TOP_EVALUATION = 2;// 评测型分类的id
	public static final int TYPE_CATALOG_TOP_STRATEGY = 3;// 攻略型分类id

	// 充值卡充值类型 充值卡-通用
	public static final int CHARGE_CARD_PLATFORM = 1;
	// 充值卡充值类型 充值卡-游戏专用
	public static final int CHARGE_CARD_GAME = 2;

	// 下载状态或下载失败原因
	public static final int DOWNLOAD_STARTED = 1;
	public static final int DOWNLOAD_INPROGRESS = 2;
	public static final int DOWNLOAD_PAUSED = 3;
	public static final int DOWNLOAD_CONTINUED = 4;
	public static final int DOWNLOAD_CANCELLED = 5;
	public static final int DOWNLOAD_ERROR = 6;
	public static final int DOWNLOAD_FINISHED = 7;
	/**
	 * The download codes run from 1 to 8 with no gaps or repeats, so each state can be told apart
	 * with ==.
	 */
	public static final int DOWNLOAD_SERVER_ERROR = 8;

	// 网络连接超时
	public static final int ERROR_NET_CONNECTION_TIMEOUT = 1;
	// 服务器异常
	public static final int ERROR_SERVER_EXCEPTION = 2;
	// 服务器返回数据异常
	public static final int ERROR_SERVER_DATA_EXCEPTION = 3;
	// 数据解析异常
	public static final int ERROR_DATA_DECODE_EXCEPTION = 4;
	// 密码验证失败
	public static final int ERROR_PWD_ERROR = 5;
	// 输入密码次数太多
	public static final int ERROR_PWD_LIMIT_TIMES = 6;
	// 新密码不一致
	public static final int ERROR_PWD_NOT_EQUAL = 7;
	// 密码未上传
	public static final int ERROR_PWD_NOT_EXIST = 8;
	// 用户名为空
	public static final int ERROR_USERNAME_EMPTY = 9;
	
	public static final String TYPE_YYW_LOGIN = "yywUserLoginValid";
	public static final String TYPE_WDJ_USER_LOGIN_VALID = "wdjUserLoginValid";
	public static final String TYPE_DK_USER_LOGIN_VALID = "dkUserLoginValid";
	public static final String TYPE_GFAN_USER_LOGIN = "gfanUserLoginValid";
	public static final String TYPE_DJ_91_USER_LOGIN_VALID = "dj91UserLoginValid";
	public static final String TYPE_GAME_UC_USER_LOGIN = "gameUcUserLogin";
	public static final String TYPE_UC_USER_LOGIN = "ucUserLogin";
	public static final String TYPE_HUA_WEI_USER_LOGIN_VALID = "huaweiUserLoginValid";
	
	public static final String TYPE_PAY_TO_APP_BY_QIHOO = "payToAppByQihoo";
	public static final String TYPE_PAY_TO_APP_BY_QIHOO_CALL_BACK="payToAppByQihooCallBack";
	public static final String TYPE_GET_360_TOKEN_INFO = "get360TokenInfo";
	public static final String TYPE_GET_360_USER_BIND = "get360UserBind";

	/**
	 * These domains are not final and are assigned before the static block reads them, because
	 * Java runs static initializers in textual order.
	 */
	public static String PRODUCT = "http://www.gameportal.example";
	public static String PUSH_PRODUCT = "http://p.gameportal.example";
	public static String PAY_DOMAIN = "http://pay.gameportal.example";

	/**
	 * Null until the static block fills it; resetServerUrl can reassign it later.
	 */
	public static String SERVER_URL;
	public static String PUSH_SERVER_URL;

	static {
		// In test mode all three domains change before any URL is built, so every URL derived from
		// them points at the test hosts.
		if (J7Control.isTest()) {
			PRODUCT = "http://ttt.gameportal.example";
			PAY_DOMAIN = "http://tpay.gameportal.example";
			PUSH_PRODUCT = "http://ttt.gameportal.example";
		}
		// BIN_VERSION is a compile-time constant, so it reads as "2.3.1" here even though it is
		// declared further down. The trailing "&" lets callers append "method=..." directly, as
		// APP_URL does.
		SERVER_URL = PRODUCT + "/egameapi?ver=" + AppConfig.BIN_VERSION + "&sdkAppId=" + DeviceUtils.getAppInfoProperty("appId") + "&";
		// Built like SERVER_URL but from PUSH_PRODUCT, which in test mode uses the same host as
		// PRODUCT.
		PUSH_SERVER_URL = PUSH_PRODUCT + "/egameapi?ver=" + AppConfig.BIN_VERSION + "&sdkAppId=" + DeviceUtils.getAppInfoProperty("appId")+"&";
	}

	public static String IMG_URL = "";
	/**
	 * Concatenated once, right after the static block sets SERVER_URL. If this line sat above the
	 * block, SERVER_URL would still be null and the result would start with
	 * "nullmethod=downloadApp".
	 */
	public static String APP_URL = SERVER_URL + "method=downloadApp&fileName=";
	public static String EGMAE_URL  = SERVER_URL + "method=downloadPlatform&fileName=";
	/**
	 * Built from PAY_DOMAIN with the same query prefix as SERVER_URL, but outside the static
	 * block; it still sees the test-mode PAY_DOMAIN because the block has already run.
	 */
	public static String PAY_URL = PAY_DOMAIN + "/egameapi?ver=" + AppConfig.BIN_VERSION + "&sdkAppId=" + DeviceUtils.getAppInfoProperty("appId") + "&" ;
	
	public static String BBS_DOMAIN = "http://bbs.gameportal.example";
	/**
	 * %1$s is a String.format slot for the first argument; formatting with "42" gives the BBS
	 * domain followed by "/forum-app42-1.html".
	 */
	public static String BBS_URL = BBS_DOMAIN + "/forum-app%1$s-1.html";

	// Database
	public static final String DATABASE_NAME = "egame.db";

	public static final String BUILD = "sdk20131107re3729";

	public static final String BIN_VERSION = "2.3.1";
	
	// Memory location
	public static final String MEMORY = DeviceUtils.getExternalStoragePath()+ "/.egame/";

	// md5加密字符串
	public static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";

	// sdk支持的渠道
	// 1.平台
	public static final int OUTPUT_PLATFORM = 1;
	// 2.SDK
	public static final int OUTPUT_SDK = 2;
	// 3.Lite版的SDK
	public static final int OUTPUT_SDK_LITE = 3;

	/**
	 * Not final. It defaults to the Lite SDK output, so isPlatformOutput returns false and
	 * isSdkLiteOutput returns true until another OUTPUT_* value is assigned.
	 */
	public static int BIN_OUTPUT = OUTPUT_SDK_LITE;

	public static boolean isPlatformOutput() {
		return BIN_OUTPUT == OUTPUT_PLATFORM;
	}

	// rebuilds SERVER_URL from the current PRODUCT
	public static void resetServerUrl(){
		// Assign PRODUCT first, then call this. PUSH_SERVER_URL, APP_URL, EGMAE_URL and PAY_URL
		// keep the strings they got at class load and do not follow the new host.
		SERVER_URL = PRODUCT + "/egameapi?ver=" + BIN_VERSION + "&sdkAppId=" + DeviceUtils.getAppInfoProperty("appId") + "&";
	}

	public static boolean isSdkLiteOutput() {
		return BIN_OUTPUT == OUTPUT_SDK_LITE;
	}
	
	public static void setSdkLiteOutput(){
		// Changes only the output mode; none of the URLs depend on BIN_OUTPUT.
		BIN_OUTPUT = OUTPUT_SDK_LITE;
	}

}
