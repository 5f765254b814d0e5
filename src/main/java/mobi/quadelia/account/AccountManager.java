/*
 * Keeps one account session per process: it caches the signed-in user's profile in memory and in
 * the "egame_preference" shared preferences, and it builds query-string requests for registration,
 * login, binding, payment and version checks. Each request method appends its parameters to
 * AppConfig.SERVER_URL or AppConfig.PAY_URL and hands the URL to ImageRequest.loadTextAsync with a
 * callback built around this instance. Those callbacks, together with the listener lists and
 * setters, carry results back to the caller. A random AES key, stored as hex under "akey", is
 * created on first construction. register, bindPhone, login2 and changePassword use it to keep
 * reversible copies of passwords in preferences, while the network only ever sees MD5 digests. The
 * methods depend on that key existing and on userId, mac and sessionId having been filled in
 * earlier, mostly by the constructor or a login response.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import mobi.quadelia.model.AppInfo;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.util.HexCodec;
import mobi.quadelia.util.Md5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton reached through getInstance. Its state fields have package access, so
 * classes in this package, including the callbacks that receive this instance, can read and write
 * them directly.
 */
public final class AccountManager {
	//pwd type
	public final static int ACCOUNT_PWD = 0;
	/**
	 * Matches pwdType 1 in changePassword, which skips the local stored-password comparison and
	 * only sends the change request; ACCOUNT_PWD (0) takes the local check first.
	 */
	public final static int CHARGE_PWD = 1;
	
	/**
	 * Created lazily by getInstance and never cleared in this class, so the cached profile and
	 * listener lists live as long as the process.
	 */
	private static AccountManager instance = null;
	
	/**
	 * Replaced on every getInstance call, so preferences, resources and requests always use the
	 * Context most recently passed in.
	 */
	Context context;
	/**
	 * Read from preferences key "mac" in the constructor and sent with most requests. This class
	 * never writes it, so it stays "" until something else stores that key.
	 */
	String mac = "";
	
	String userName = null;
	String nickName = null;
	String phoneNumber = null;
	/**
	 * The constructor does not load it, so it stays null until a login response sets it
	 * (gameUcLogin does). payApp, setPayPassword and changePassword hash it into their password
	 * fields.
	 */
	String sessionId = null;
	String photoUrl = null;
	String qhToken = "";
	String ucToken = "";
	int photo = 0;
	int sex = 0;
	int userId = 0;
	/**
	 * Only read by login2 and isLoggedIn and cleared by logout here; login2 itself does not set it
	 * to true.
	 */
	boolean loggedIn = false;
	/**
	 * Filled from the "isPayPwd" field of a gameUcLogin response; the constructor does not restore
	 * it.
	 */
	int payPwdSet = 0;
	int pwdProtection = 0;

	/**
	 * Return value of gameUcLogin; reset to "" before each attempt, so a failed attempt never
	 * returns the previous sid.
	 */
	private String sid = "";
    
    /**
     * Sent as qhUserId by every payByXxx method and by bind360Account; gameUcLogin fills it from
     * the response field "ucid".
     */
    String ucId = "";
    String qhUserName = "";
    String dkSession = "";
    String gfanToken = "";
    String yywToken = "";

	/**
	 * VersionCheckCallback
	 */
	List<VersionCheckCallback> accountBindListeners = new ArrayList<VersionCheckCallback>(); 
	
	/**
	 * LoginCallback2
	 */
	List<LoginCallback2> middlewareListeners = new ArrayList<LoginCallback2>();
	
	/**
	 * ResultCallback
	 */
	List<ResultCallback> loginListeners = new ArrayList<ResultCallback>();
	/**
	 * Registered through addAlListener and removed through removeAlListener; the contains check
	 * there keeps each listener at most once.
	 */
	List<PaymentCallback> alListeners = new ArrayList<PaymentCallback>();
	/**
	 * AccountBindCallback
	 */
	List<AccountBindCallback> accountBindListenersList = new ArrayList<AccountBindCallback>();
	/**
	 * PureOrderListener
	 */
	List<PureOrderListener> arListeners = new ArrayList<PureOrderListener>();
	/**
	 * ResultListener
	 */
	List<ResultListener> asListeners = new ArrayList<ResultListener>();
	/**
	 * UpgradeCallback
	 */
	List<UpgradeCallback> atListeners = new ArrayList<UpgradeCallback>();
	/**
	 * StringCallback
	 */
	StringCallback loginListener = null;
	/**
	 * bindListener
	 */
	BoolResultCallback bindListener = null;
	/**
	 * logoutListener
	 */
	VoidCallback logoutListener = null;

	/**
	 * Set only on failure paths of login2 and changePassword and never reset on success, so read
	 * it through getErrorCode only after one of those methods has reported failure.
	 */
	int errorCode = 0;
	/**
	 * Private so that getInstance is the only way in. It ensures the AES key exists, then restores
	 * the cached profile fields from preferences.
	 */
	private AccountManager(Context context) {
		this.context = context;
		
		SharedPreferences pref = this.context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		
		// An empty "akey" means first run on this install; the key generated below is later used
		// for every password encryption and decryption in this class.
		String str = pref.getString("akey", "");
	    if (str.length() == 0) {
	    	//产生一个key
	    	try {
	    		KeyGenerator kgen = KeyGenerator.getInstance("AES");
	    		// A 128-bit key gives 16 bytes, which bytesToHex stores as a string of 32 hex
	    		// characters.
	    		kgen.init(128); //128,192或者256位
	    		
	    		// 随机生成一个密钥
	    		String akey = HexCodec.bytesToHex(kgen.generateKey().getEncoded());
	    		
	    		// commit() writes synchronously, so the key is on disk before register or login2
	    		// read it back.
	    		pref.edit().putString("akey", akey).commit();
	    	} catch (NoSuchAlgorithmException e) {
	    		// If AES is unavailable, nothing is stored, "akey" stays empty, and the next
	    		// construction tries again.
	    		e.printStackTrace();
	    	}
	    }
	    // Restores the last saved profile so that getters and checkRegister work before any
	    // network response arrives; userName defaults to "" and userId to 0.
	    mac = pref.getString("mac", "");
	    userName = pref.getString("userName", "");
	    userId = pref.getInt("userId", 0);
	    sex = pref.getInt("sex", 0);
	    photo = pref.getInt("photo", 0);
	    photoUrl = pref.getString("photoUrl", "");
	    // When nothing is saved, nickName falls back to the app's "j7_guest" string resource,
	    // looked up by name through DeviceUtils.getResourceId.
	    nickName = pref.getString("nickName", this.context.getResources().getString(DeviceUtils.getResourceId(
				this.context, "j7_guest", "string")));
	    phoneNumber = pref.getString("phoneNumber", "");
	    pwdProtection = pref.getInt("isPWDProtection", 0);
		
	}
	
	/**
	 * Returns the shared instance, building it on first use. Later calls return the same object
	 * with its context swapped for the one passed in.
	 */
	public static AccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new AccountManager(context);
		}
		// This runs even when the instance already existed, so callers passing a short-lived
		// Context change the context used by all later requests.
		instance.context = context;
		return instance;
	}
	
	/**
	 * 快速注册
	 * @param manager
	 */
	static void quickRegister(AccountManager manager) {
		// Takes the manager as a parameter instead of using this, and sends only its mac and batch
		// id; QuickRegisterCallback receives the same manager to handle the reply.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountQuickRegister"
				+ "&mac=" + manager.mac
				+ "&batchId=" + DeviceUtils.getBatchId(manager.context);
		
		DeviceUtils.log("e", "AccountManager", "quickRegister");
		
		ImageRequest requestObj = ImageRequest.create(manager.context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new QuickRegisterCallback(manager));
	}
	
	/**
	 * 绑定手机
	 * @param phoneNo
	 * @param validCode
	 * @param account
	 */
	public void bindPhone(String phoneNo, String validCode, Map account) {
		// Phone number and validation code go into the URL unencoded; the account map decides
		// whether to register new credentials along with the binding or just attach the phone to
		// the current user.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "userBindPhone"
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&phone=" + phoneNo
				+ "&validCode=" + validCode;
		
		// A non-empty map must hold "pwd", "photo" and "sex" as Strings plus "nickName" and
		// "email"; pwd is read here, and a missing pwd fails in pwd.getBytes() below, outside the
		// listed cipher exceptions.
		if (account.size() > 0) {// 带账号信息
			String pwd = (String) account.get("pwd");
			//用户输入的pwd
			//加密, 保存pwd
			SharedPreferences pref = context.getSharedPreferences(
					"egame_preference", Context.MODE_PRIVATE);
			
			try {
		    	Cipher cipher = Cipher.getInstance("AES");
		    	
		    	 byte[] key = HexCodec.hexToBytes(pref.getString("akey", ""));
		    	 cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		         
		         // Encrypts the raw password with the stored akey so getDecryptedPwd can recover
		         // it later, for example in checkRegister's automatic login.
		         byte[] cipherText = cipher.doFinal(pwd.getBytes()); 
		         
		         String str = HexCodec.bytesToHex(cipherText);
		         // Overwrites any previously saved password under "pwd", the same key register
		         // uses and changePassword compares against.
		         pref.edit().putString("pwd", str).commit();
		         
	    	} catch (NoSuchAlgorithmException e) {
	    		e.printStackTrace();
	    	} catch(NoSuchPaddingException e) {
	    		e.printStackTrace();
	    	} catch(InvalidKeyException e) {
	    		e.printStackTrace();
	    	} catch(IllegalBlockSizeException e) {
	    		e.printStackTrace();
	    	} catch(BadPaddingException e) {
	    		e.printStackTrace();
	    	}
			try {
				byte[] bytes = pwd.getBytes();
				// The server receives only the MD5 digest; the raw text is kept locally,
				// encrypted, in the step above.
				pwd = Md5Util.md5(bytes);
				// All these parameters are appended in one expression, so if a cast or encoding
				// fails, the catch leaves reqUrl without any of them. The phone number is sent as
				// userName.
				reqUrl += "&pwd=" + pwd
					+ "&photo=" + (String)account.get("photo")
					+ "&sex=" + (String)account.get("sex")
					+ "&nickName=" + URLEncoder.encode(String.valueOf(account.get("nickName")), "UTF-8")
					+ "&email=" + URLEncoder.encode(String.valueOf(account.get("email")), "UTF-8")
					+ "&userId=" + userId
					+ "&userName=" + phoneNo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With an empty map, the phone is bound to the already cached userId and userName.
			reqUrl += "&userId=" + userId
						+ "&userName=" + userName;
		}
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new PhoneBindCallback(this));
	}
	
	
	/**
	 * Asks the server to send a validation code to phoneNo; BindCallback handles the reply.
	 */
	public void requestPhoneValidCode(String phoneNo, boolean isLogined) {
		String reqUrl = AppConfig.SERVER_URL + "method=" + "getPhoneValidCode"
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&phone=" + phoneNo;
		
		// A logged-in caller identifies the account to attach the code to. Otherwise both
		// parameters are sent empty so the server receives the same parameter set either way.
		if (isLogined) {// 已登录则附带当前用户
			reqUrl += "&userId=" + userId
						+ "&userName=" + userName;
		} else {
			reqUrl += "&userId=&userName=";
		}
		
		DeviceUtils.log("e", "AccountManager", "quickRegister");
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new BindCallback(this));
	}
	
	
	/**
	 * The userName parameter shadows the field, so registering does not change the cached user
	 * name; the response is handled by AccountRegisterCallback.
	 */
	public void register(String userName, String pwd, String email, int photo, int sex) {
		String nickName = context.getResources().getString(DeviceUtils.getResourceId(
				context, "j7_guest", "string"));
		
		//保存pwd
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		

		try {
	    	Cipher cipher = Cipher.getInstance("AES");
	    	
	    	 byte[] key = HexCodec.hexToBytes(pref.getString("akey", ""));
	    	 cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
	         
	         // Same encryption as bindPhone: the raw password is stored AES-encrypted under "pwd"
	         // before the request is sent, even if registration later fails.
	         byte[] cipherText = cipher.doFinal(pwd.getBytes()); 
	         
	         String str = HexCodec.bytesToHex(cipherText);
	         pref.edit().putString("pwd", str).commit();
	         
    	} catch (NoSuchAlgorithmException e) {
    		e.printStackTrace();
    	} catch(NoSuchPaddingException e) {
    		e.printStackTrace();
    	} catch(InvalidKeyException e) {
    		e.printStackTrace();
    	} catch(IllegalBlockSizeException e) {
    		e.printStackTrace();
    	} catch(BadPaddingException e) {
    		e.printStackTrace();
    	}
		
		//封包
		try {
			byte[] bytes = pwd.getBytes();
			pwd = Md5Util.md5(bytes);
			// The nickname is always the guest resource string here, URL-encoded; email is
			// appended as passed.
			nickName = URLEncoder.encode(nickName, "UTF-8");
			userName = URLEncoder.encode(userName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// photo and sex are the int parameters, not the cached fields, and are appended as decimal
		// text.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountRegister"
						+ "&mac=" + mac
						+ "&userName=" + userName
						+ "&pwd=" + pwd
						+ "&photo=" + photo 
						+ "&sex=" + sex
						+ "&nickName=" + nickName
						+ "&email=" + email
	                    + "&batchId=" + DeviceUtils.getBatchId(context);
		
		DeviceUtils.log("e", "AccountManager", "accountRegister");
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new AccountRegisterCallback(this));
		
	}
	
	/**
	 * Either logs in again with cached credentials or asks the server whether this mac is already
	 * registered.
	 */
	public void checkRegister() {
		DeviceUtils.log("e", "AccountManager", "registerCheck");
		// The constructor loads userName with default "", so right after construction the null
		// test passes and the branch depends on userId, which is non-zero only after a saved or
		// received login.
		if (userName != null && userId != 0) {// 已注册则自动登录
			login2(userName, getDecryptedPwd());
		} else {
			String reqUrl = AppConfig.SERVER_URL + "method=" + "accountCheckRegister" 
					+ "&mac=" + mac;
			
			ImageRequest requestObj = ImageRequest.create(context, reqUrl);
			requestObj.setUseCache(false);
			requestObj.loadTextAsync(new RegisterCheckCallback(this));
		}
		
	}
	
	
	/**
	 * 登录，返回是否已发出登录请求
	 */
	public boolean login2(String userName, String pwd) {
		// Returns whether a login request was actually sent (or the session is already active).
		// Failures before sending are reported through middlewareListeners and errorCode instead
		// of an exception.
		boolean loggedin = false;
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		// An active session short-circuits: every registered middleware listener gets login(true,
		// "") and no request is made.
		if (loggedIn) {
			for (int i = 0; i < middlewareListeners.size(); i++) {
				if (middlewareListeners.get(i) != null) {
					middlewareListeners.get(i).login(true, "");
				}
			}
			return true;
		}
		
		// An empty user name fails immediately with ERROR_USERNAME_EMPTY; the method then returns
		// false.
		if (userName.length() == 0) {
			errorCode = AppConfig.ERROR_USERNAME_EMPTY;
			for (int i = 0; i < middlewareListeners.size(); i++) {
				if (middlewareListeners.get(i) != null) {
					middlewareListeners.get(i).login(false, "");
				}
			}
		} else {
			// The saved quick-registration account logs in with its user name as the password when
			// none is given. For example, quickUser "u123" with pwd "" sends the digest of "u123".
			if (userName.equals(pref.getString("quickUser", ""))) {
				if (pwd.length() == 0) {
					pwd = userName;// 快速账号登录
				}
			}
			
			// Any other account with no password fails with ERROR_PWD_NOT_EXIST and sends nothing.
			if (pwd.length() == 0) {
				errorCode = AppConfig.ERROR_PWD_NOT_EXIST;
				for (int i = 0; i < middlewareListeners.size(); i++) {
					if (middlewareListeners.get(i) != null) {
						middlewareListeners.get(i).login(false, "");
					}
				}
			} else {
				// From here the request is always sent, so the method returns true even if
				// encryption or hashing below fails.
				loggedin = true;
				byte[] bytes = pwd.getBytes();

				
				
				try {
			    	Cipher cipher = Cipher.getInstance("AES");
			    	
			    	 byte[] key = HexCodec.hexToBytes(pref.getString("akey", ""));
			    	 cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			         
			         byte[] cipherText = cipher.doFinal(bytes); 
			         
			         String tempPwd = HexCodec.bytesToHex(cipherText);
			         
			         // Stores the attempted password, encrypted, under "tempPwd", separate from
			         // "pwd", so the saved credentials are not overwritten before the server
			         // answers; getDecryptedValue("tempPwd") can read it back.
			         pref.edit().putString("tempPwd", tempPwd).commit();
			         
		    	} catch (NoSuchAlgorithmException e) {
		    		e.printStackTrace();
		    	} catch(NoSuchPaddingException e) {
		    		e.printStackTrace();
		    	} catch(InvalidKeyException e) {
		    		e.printStackTrace();
		    	} catch(IllegalBlockSizeException e) {
		    		e.printStackTrace();
		    	} catch(BadPaddingException e) {
		    		e.printStackTrace();
		    	}
				
				//封包
				try {
					bytes = pwd.getBytes();
					// The hashing reuses the raw pwd; if MD5 fails, the catch leaves pwd as raw
					// text and the user name unencoded.
					pwd = Md5Util.md5(bytes);
					userName = URLEncoder.encode(userName, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String reqUrl = AppConfig.SERVER_URL + "method=" + "accountLogin"
								+ "&mac=" + mac
								+ "&userName=" + userName
								+ "&pwd=" + pwd
								+ "&batchId=" + DeviceUtils.getBatchId(context);
				
				DeviceUtils.log("e", "AccountManager", "login");
			
				ImageRequest requestObj = ImageRequest.create(context, reqUrl);
				requestObj.setUseCache(false);
				// LoginCallback handles the server's answer; this method only sends the request.
				requestObj.loadTextAsync(new LoginCallback(this));
			}
		}
		
		return loggedin;
	}
	
	
	/**
	 * 注销
	 */
	public void logout() {
		// Sends the logout request for the cached userId; LogoutHandler gets the reply.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountLogout"
				+ "&userId=" + userId;
		
		DeviceUtils.log("e", "AccountManager", "logout");
	
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new LogoutHandler(this));
		
		// The flag is cleared at once, before the server answers, so isLoggedIn is false and the
		// next login2 sends a new request.
		loggedIn = false;
	}
	
	
	/**
	 * Only starts an asynchronous request; the balance itself reaches the caller through
	 * BalanceCallback.
	 */
	public int queryBalance() {
		int balance = -1;
		String reqUrl = AppConfig.PAY_URL + "method=" + "accountBalance"
				+ "&userId=" + userId;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new BalanceCallback(this));
		// balance is never reassigned, so the return value is always -1.
		return balance;
	}
	
	
	/**
	 * 充值
	 * @param orderAmount
	 * @param cardNumber
	 * @param cardPwd
	 * @param payType
	 * @return
	 */
	public boolean chargeCard(int orderAmount, String cardNumber, String cardPwd, String payType) {
		DeviceUtils.log("e", "AccountManager", "accountCharge:" + orderAmount);
		// Sends the card number and card password as given, with no encoding or hashing;
		// ChargeCallback handles the result.
		String reqUrl = AppConfig.PAY_URL + "method=" + "accountCharge"
				+ "&userId=" + userId
				+ "&orderAmount=" + orderAmount
				+ "&cardNumber=" + cardNumber
				+ "&cardPwd=" + cardPwd
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&payType=" + payType;
		
		DeviceUtils.log("e", "", "accountCharge = " + payType);
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new ChargeCallback(this));

		// true only means the request was queued; the charge outcome comes through the callback.
		return true;
	}
	
	
	/**
	 * URL-encodes the question and answer separately; if encoding fails, both stay "" and the
	 * request still goes out.
	 */
	public boolean setPwdProtection(String question, String answer) {
		String encodeQuestion = "";
		String encodeAnswer = "";
		try {
			encodeQuestion = URLEncoder.encode(question, "UTF-8");
			encodeAnswer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DeviceUtils.log("e", "", "URLEncoder Err");
			e.printStackTrace();
		}
		// Question and answer travel in one PWDProtection value, joined by a literal '?' after the
		// encoded question.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountPwdProtect"
				+ "&userId=" + userId
				+ "&PWDProtection=" + encodeQuestion
				+ "?" + encodeAnswer;
		
		DeviceUtils.log("e", "AccountManager", "setPasswordHelpQuestion");
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new PwdProtectHandler(this));
		
		// Always returns false; PwdProtectHandler receives the actual result.
		return false;
	}
	
	
	/**
	 * Updates the cached nickName, photo and sex before the request is sent, so the getters show
	 * the new values even if the server rejects the edit; preferences are not updated here.
	 */
	public void editAccount(String nickName, String email, int photo, int sex) {
		this.nickName = nickName;
		this.photo = photo;
		this.sex = sex;
		
		String encodeNickName = "";
		try {
			encodeNickName = URLEncoder.encode(nickName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DeviceUtils.log("e", "", "URLEncoder Err");
			e.printStackTrace();
		}
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountEdit"
				+ "&userId=" + userId
				+ "&photo=" + photo
				+ "&sex=" + sex
				+ "&nickName=" + encodeNickName
				+ "&email=" + email;
		
		DeviceUtils.log("e", "AccountManager", "accountEdit");
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new AccountEditCallback(this));
	}
	
	
	/**
	 * 应用购买，商户消费订单
	 * @param appId
	 * @param pwd
	 * @param amount
	 * @param merOrderId
	 * @param merRemark
	 * @return
	 */
	public boolean payApp(int appId, String pwd, int amount, String merOrderId, String merRemark) {
		// Hashes the purchase password with the session id before sending; merRemark is
		// URL-encoded, merOrderId is appended as given.
		String encodemcc = "";
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The pwd value is md5(pwd) followed by md5(sessionId). With a null sessionId, the second
		// call throws and the catch leaves only the first digest.
		try {// 密码 + sessionId，进行md5加密
			encodemcc = Md5Util.md5(pwd.getBytes());
			encodemcc = encodemcc + Md5Util.md5(sessionId.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToApp"
				+ "&appId=" + appId
				+ "&userId=" + userId
				+ "&pwd=" + encodemcc
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context);
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new PayCallback(this));
		// Always returns false; the payment result arrives through PayCallback.
		return false;
	}

	/**
	 * 设置充值密码
	 * @param  pwd
	 */
	public boolean setPayPassword(String pwd) {
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		String encodemcc = "";
		try {
			// Uses the same digest pair as payApp, so the server can compare the stored charge
			// password against later payApp requests built the same way.
			encodemcc = Md5Util.md5(pwd.getBytes());
			encodemcc = encodemcc + Md5Util.md5(sessionId.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountPayPwd"
				+ "&mac=" + mac
				+ "&userId=" + userId
				+ "&pwd=" + encodemcc;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new ChargePwdCallback(this));
		return true;
	}
	
	
	
	/**
	 * 修改密码
	 * @param oldPwd
	 * @param newPwd
	 * @param pwdType: 密码类型(0：账户密码；1：充值密码；)
	 * @return
	 */
	public boolean changePassword(String oldPwd, String newPwd, int pwdType) {
		String encodemcc = "";
		String newmcc = "";
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		//判断pwd是否正在保护，需要等待
		long changeTime = pref.getLong("PWDTime", 0);
		// Seconds since the last lockout. With no "PWDTime" stored this is the full epoch time in
		// seconds, far above the limit, so a first attempt is never blocked.
		long dis = new Date().getTime() / 1000 - changeTime;
		
		
		// 60*60*12 = 43200 seconds. A lockout written 100 seconds ago gives dis = 100, so the call
		// fails with ERROR_PWD_LIMIT_TIMES.
		if (dis < 60 * 60 * 12) {// 旧密码连续错误5次后，等待12小时
			//等待
			errorCode = AppConfig.ERROR_PWD_LIMIT_TIMES;
			return false;
		} else {
			// Once the wait has passed, the stale lockout time is removed so it cannot block later
			// calls.
			pref.edit().remove("PWDTime").commit();  // 清除时间
		}
		
		// 对比旧密码
		// 密码类型（0：登陆密码，1：充值密码）
		if (pwdType == 0) {
			//加密 oldPwd
			String oldKey = pref.getString("akey", "");
			// The saved login password is compared in encrypted form: oldPwd is encrypted with the
			// same akey and the hex strings are compared.
			String password = pref.getString("pwd", "");
			
			// Without a key or a saved password there is nothing to compare, so the change is
			// refused with ERROR_PWD_NOT_EXIST.
			if (oldKey.length() == 0 || password.length() == 0) {
				errorCode = AppConfig.ERROR_PWD_NOT_EXIST;
				return false;
			}
			
			try {
		    	Cipher cipher = Cipher.getInstance("AES");
		    	
		    	 byte[] key = HexCodec.hexToBytes(oldKey);
		    	 cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		         
		         byte[] cipherText = cipher.doFinal(oldPwd.getBytes()); 
		         
		         encodemcc = HexCodec.bytesToHex(cipherText);
		         
		    	// Wrong old password: the failure counter in "PWDFailed" grows by one on every
		    	// mismatch across calls.
		    	if (!encodemcc.equals(password)) {// 旧密码不对
		    		int failedCount = pref.getInt("PWDFailed", 0);
		    		pref.edit().putInt("PWDFailed", failedCount + 1).commit();  // 保存失败次数
		    		
		    		// The fifth consecutive mismatch (stored count 4, plus 1) starts the 12-hour
		    		// lockout and resets the counter, so after the wait the user gets five more
		    		// tries.
		    		if (failedCount + 1 >= 5) {
		    			// 保存修改密码时间，12小时冷却时间
			    		pref.edit().putLong("PWDTime", new Date().getTime() / 1000).commit();
			    		
			    		pref.edit().remove("PWDFailed").commit();
		    		}

		    		// A mismatch never reaches the network.
		    		errorCode = AppConfig.ERROR_PWD_NOT_EQUAL;
		    		return false;
		    	}
		    	
		    	//加密新密码 newPwd
	    		pref.edit().putString("newPwd", HexCodec.bytesToHex(cipher.doFinal(newPwd.getBytes()))).commit();  // 临时保存新密码
	    		
	    		// 保存密码类型，分两种(登陆密码，充值密码)
	    		pref.edit().putInt("pwdType", 0).commit(); 
	    		
	    	} catch (NoSuchAlgorithmException e) {
	    		// Any cipher failure during the local check aborts the change before a request is
	    		// sent.
	    		e.printStackTrace();
	    		return false;
	    	} catch(NoSuchPaddingException e) {
	    		e.printStackTrace();
	    		return false;
	    	} catch(InvalidKeyException e) {
	    		e.printStackTrace();
	    		return false;
	    	} catch(IllegalBlockSizeException e) {
	    		e.printStackTrace();
	    		return false;
	    	} catch(BadPaddingException e) {
	    		e.printStackTrace();
	    		return false;
	    	}
			
		}
		
		// The server receives both passwords as md5(password) + md5(sessionId), the same pairing
		// payApp uses; for pwdType 1 this is the only check.
		try {// 密码 + sessionId，进行md5加密
			encodemcc = Md5Util.md5(oldPwd.getBytes());
			encodemcc = encodemcc + Md5Util.md5(sessionId.getBytes());

			newmcc = Md5Util.md5(newPwd.getBytes());
			newmcc = newmcc + Md5Util.md5(sessionId.getBytes());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The type parameter tells the server which password is changed; PwdChangeCallback handles
		// the reply, and the new password encrypted under "newPwd" is what is available locally.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "accountPwdChange"
				+ "&mac=" + mac
				+ "&userId=" + userId
				+ "&type=" + pwdType
				+ "&oldPwd=" + encodemcc
				+ "&newPwd=" + newmcc;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new PwdChangeCallback(this));
		
		
		// true only means the request was sent; rejections before sending return false with
		// errorCode set.
		return true;
	}
	
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	
	/**
	 * Posts the installed-app list as a JSON body rather than in the URL, because it can be long;
	 * AppListCallback handles the reply.
	 */
	public void syncInstalledApps() {
		List list = DeviceUtils.getInstalledApps(context);
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			JSONObject app = new JSONObject();
			AppInfo appInfo = (AppInfo)iter.next();
			try {
				app.put("package", appInfo.name);
				// version is built as the AppInfo url field, a '#', then its id, for example
				// "1.2#15"; package comes from the name field.
				app.put("version", appInfo.url + "#" + appInfo.id);
				// embeded is 1 when AppInfo.enabled is true and 2 otherwise.
				app.put("embeded", appInfo.enabled ?  1 : 2);
				DeviceUtils.log("e", "local app:", "package: " + appInfo.name + " version: " + appInfo.url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(app);
		}
		
		// With no installed apps, "list" and "size" are both omitted and the posted body is "{}".
		if (list.size() > 0) {
			try {
				obj.put("list", array);
				obj.put("size", list.size());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		String appInfos = obj.toString();
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "appInstalledListSync"
				+ "&mac=" + mac;
		
		// Only the package "com.embeded.imodjoy7" adds embededType=1; checkVersion applies the
		// same rule.
		if (DeviceUtils.getPackageName2(context).equals("com.embeded.imodjoy7")) {
			reqUrl += "&embededType=1";
		}
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.setPostBody(appInfos);
		requestObj.loadTextAsync(new AppListCallback(this));
	}
	
	
	/**
	 * Adds to accountBindListeners, which holds VersionCheckCallback objects despite its name;
	 * contains() keeps duplicates out.
	 */
	public void addAuListener(VersionCheckCallback callback) {
		if (!accountBindListeners.contains(callback)) {
			accountBindListeners.add(callback);
		}
	}
	
	
	/**
	 * 百度登录验证
	 * @param uid
	 * @param sessionId
	 * @param customType appKey
	 * @param appId
	 */
	public void dkLoginValid(String uid, String sessionId, String customType, String appId) {

		// customType is sent as appKey and appId as appid, unencoded; the sessionId parameter is
		// the caller's, not the cached field.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "dkUserLoginValid"
				+ "&uid=" + uid
				+ "&mac=" + mac
				+ "&sessionId=" + sessionId
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&appKey=" + customType
				+ "&appid=" + appId;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new LoginCallback3(this));
	}
	
	
	/**
	 * 百度订单
	 * @param customType 应用ID
	 * @param amount
	 * @param merOrderId
	 * @param merRemark
	 * @param qhChannelId appid
	 */
	public boolean payByDk(int customType, int amount, String merOrderId, String merRemark, String qhChannelId) {
		// Like the other payByXxx methods, it posts to "payToAppByQihoo" and differs only in
		// customType ("dk" here) and its callback; ucId and qhUserName come from the cached
		// session.
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Two parameters differ only by case: appId carries the customType argument and appid
		// carries qhChannelId.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=dk"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName
				+ "&appid=" + qhChannelId;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new BaiDuOrderCallback(this));

		// Always false; the order result is delivered through BaiDuOrderCallback.
		return false;
	}
	
	public void addAlListener(PaymentCallback callback) {
		if (!alListeners.contains(callback)) {
			alListeners.add(callback);
		}
	}
	
	
	/**
	 * 机锋登录验证
	 * @param token
	 */
	public void gfanLoginValid(String token) {
		
		// Reads "gfan_pay_appkey" from the manifest meta-data; any failure, including a missing
		// meta-data bundle, is swallowed and appKey stays "".
		String appKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			appKey = appInfo.metaData.getString("gfan_pay_appkey");
		} catch (Exception e) {
		}
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "gfanUserLoginValid"
				+ "&token=" + token
				+ "&appKey=" + appKey
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context);
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new UserInfoCallback(this));

	}
	
	
	public void addAtListener(UpgradeCallback listener) {
		if (!atListeners.contains(listener)) {
			atListeners.add(listener);
		}
	}
	
	
	public void addAsListener(ResultListener listener) {
		if (!asListeners.contains(listener)) {
			asListeners.add(listener);
		}
	}
	
	
	public void addArListener(PureOrderListener listener) {
		if (!arListeners.contains(listener)) {
			arListeners.add(listener);
		}
	}
	
	
	public void addAccountBindListener(AccountBindCallback listener) {
		if (!accountBindListenersList.contains(listener)) {
			accountBindListenersList.add(listener);
		}
	}
	
	
	/**
	 * 设置登录监听器(正常流程)
	 * @param listener
	 */
	public void setLoginListener(StringCallback listener) {
		loginListener = listener;
	}
	

	/**
	 * 设置绑定监听器
	 * @param listener
	 */
	public void setBindListener(BoolResultCallback listener) {
		bindListener = listener;
	}
	
	
	/**
	 * 设置注销监听器
	 * @param listener
	 */
	public void setLogoutListener(VoidCallback listener) {
		logoutListener = listener;
	}
	
	
	public void clearLogoutListener() {
		logoutListener = null;
	}
	
	
	/**
	 * yyw帐号登录
	 * @param uid
	 * @param token
	 */
	public void yywLoginValid(BigInteger uid, String token) {
		// Java string concatenation writes a null appId as the text "null" if the lookup fails.
		String appId = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Only NameNotFoundException is caught, so an application without a meta-data bundle
			// throws NullPointerException from here.
			appId = appInfo.metaData.getString("dalmeza_game_id");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// uid is a BigInteger and appended in decimal; token goes in unencoded.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "yywUserLoginValid"
				+ "&uid=" + uid
				+ "&token=" + token
				+ "&yywAppId=" + appId
				+ "&mac=" + mac;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new UserInfoRefreshCallback(this));
	}
	
	/**
	 * yyw订单
	 * @param customType 应用ID
	 * @param amount
	 * @param merOrderId
	 * @param merRemark
	 * @param qhChannelId appid
	 */
	public boolean payByYyw(int customType, int amount, String merOrderId, String merRemark, String qhChannelId) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same shape as payByDk with customType "yyw", placing appid first; the order of query
		// parameters does not change their meaning.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&appid=" + qhChannelId
				+ "&customType=yyw"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new YYWOrderCallback(this));
		// Always false; YYWOrderCallback receives the outcome.
		return false;
	}
	
	
	/**
	 * 安智订单
	 * @param customType 应用ID
	 * @param amount
	 * @param merOrderId
	 * @param merRemark
	 */
	public boolean payByAz(int customType, int amount, String merOrderId, String merRemark) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// customType "az" with no extra channel parameter; the reply goes to AnZhiOrderCallback
		// and the method returns false regardless.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=az"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new AnZhiOrderCallback(this));
		
		
		return false;
	}
	
	public String getDkSession() {
		return dkSession;
	}
	
	public String getGfanToken() {
		return gfanToken;
	}
	
	
	public String getYywToken() {
		return yywToken;
	}

	/**
	 * 
	 * @param customType 应用ID
	 * @param amount 金额 分
	 * @param merOrderId 商家订单
	 * @param merRemark 商家备注
	 */
	public void payByUc(int customType, int amount, String merOrderId, String merRemark) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// customType "uc"; unlike most payByXxx methods this one returns nothing and reports only
		// through PureOrderCallback.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=uc"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new PureOrderCallback(this));
	}
	
	
	/**
	 * Tells every middleware listener that login was cancelled, through middlewareLogin(false,
	 * "loginCancel") rather than login().
	 */
	public void cancelMiddlewareLogin() {
		for (int i = 0; i < middlewareListeners.size(); i++) {
			if (middlewareListeners != null) {
				middlewareListeners.get(i).middlewareLogin(false, "loginCancel");
			}
		}
	}
	
	
	/**
	 * Reports a cancelled bind, with the message "loginCancel" and both trailing flags false, to
	 * each registered AccountBindCallback; resetAccountBind sends the same call.
	 */
	public void cancelAccountBind() {
		for (int i = 0; i < accountBindListenersList.size(); i++) {
			if (accountBindListenersList != null) {
				accountBindListenersList.get(i).accountBind(false, "loginCancel", false, false);
			}
		}
	}
	
	public int getUserId() {
		return userId;
	}
	
	/**
	 * 绑定360账号
	 * @param accountName
	 * @param pwd
	 * @param bindType
	 */
	public void bind360Account(String accountName, String pwd, String bindType) {
		
		// instance is this same object because the class is a singleton, so these are the cached
		// channel user id and name.
		String qhUserId = instance.ucId;
		String qhUserName = instance.qhUserName;
		
		byte[] bytes = pwd.getBytes();
		try {
			// The bind password is sent only as an MD5 digest; if hashing fails, the raw text is
			// sent.
			pwd = Md5Util.md5(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "get360UserBind"
				+ "&qhUserId=" + qhUserId
				+ "&qhUserName=" + qhUserName
				+ "&userName=" + accountName
				+ "&pwd=" +pwd
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&mac=" + mac;
		
		// Only the exact value "auto" adds bindType; any other value leaves it out, and a null
		// bindType throws here.
		if (bindType.equals("auto")) {//自动绑定
			reqUrl += "&bindType=" + bindType;
		}
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new ManualBindHandler(this));
	}

	
	
	public void ucLogin(String sid) {
		// The game id resource name is "uc_game_id_" plus the appId property, for example
		// "uc_game_id_7" for appId "7"; the parameter sid shadows the field and is sent as given.
		String appId = DeviceUtils.getAppInfoProperty("appId");
		int id = DeviceUtils.getResourceId(context, "uc_game_id_" + appId, "string");
		String ucGameId = context.getResources().getString(id);
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "ucUserLogin" 
				+ "&sid=" + sid
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&gameId=" + ucGameId;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new MiddlewareLoginCallback(this));
	}
	
	
	/**
	 * Registers a listener for login2 results and middleware cancellation; contains() prevents
	 * double registration and double notification.
	 */
	public void addMiddlewareListener(LoginCallback2 listener) {
		if (!middlewareListeners.contains(listener)) {
			middlewareListeners.add(listener);
		}
	}
	
	
	public void addLoginListener(ResultCallback listener) {
		if (!loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}
	
	
	/**
	 * The parameter userId shadows the cached field and is sent as uid; customType is URL-encoded
	 * and sent as accessToken.
	 */
	public void huaweiLoginValid(String userId, String customType) {
		
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(customType, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String reqUrl = AppConfig.SERVER_URL + "method=" + "huaweiUserLoginValid"
				+ "&accessToken=" + encodeRemark
				+ "&mac=" + mac
				+ "&uid=" + userId
				+ "&batchId=" + DeviceUtils.getBatchId(context);
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new QuickLoginHandler(this));
		
	}
	
	
	public void dj91LoginValid(int uid, String token) {
		int djApiId = 0;
		String djApiKey = "";
		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when "dpay_app_id" is absent, so djAppId is then sent as 0.
			djApiId = appInfo.metaData.getInt("dpay_app_id");
			djApiKey = appInfo.metaData.getString("dpay_app_key");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String encodeToken = "";
		try {
			encodeToken = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String reqUrl = AppConfig.SERVER_URL + "method=" + "dj91UserLoginValid"
				+ "&djSessionId=" + encodeToken
				+ "&mac=" + mac
				+ "&uid=" + uid
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&djAppId=" + djApiId
				+ "&djAppKey=" + djApiKey;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new SessionLoginHandler(this));
	}
	
	public void payByDj91(int customType, int amount, String merOrderId, String merRemark) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Besides the common payment fields, it sends the trimmed app_name string resource as
		// productDesc.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=dj91"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName
				+ "&productDesc=" + context.getString(DeviceUtils.getResourceId(context, "app_name", "string")).trim();
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new DjOrderHandler(this));
	}
	
	public String getQhUserName() {
		return qhUserName;
	}
	
	
	public boolean payByWdj(int customType, int amount, String merOrderId, String merRemark) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// customType "wdj"; returns false and leaves the result to WanDJOrderHandler.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=wdj"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new WanDJOrderHandler(this));
		return false;
	}
	
	
	/**
	 * The Long uid is appended through string concatenation, so a null uid is sent as "null"; the
	 * token is URL-encoded.
	 */
	public void wdjLoginValid(String token, Long uid) {
		String encodeToken = "";
		try {
			encodeToken = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String reqUrl = AppConfig.SERVER_URL + "method=" + "wdjUserLoginValid" 
				+ "&token=" + encodeToken
				+ "&mac=" + mac
				+ "&uid=" + uid
				+ "&batchId=" + DeviceUtils.getBatchId(context);
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new LoginResponseHandler(this));
	}
	
	public boolean payByHuawei(int customType, int amount, String merOrderId, String merRemark, String hwPayId) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Like payByDj91 it adds productDesc, plus the caller's hwPayId appended as given.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=huawei"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName
				+ "&hwPayId=" + hwPayId
				+ "&productDesc=" + context.getString(DeviceUtils.getResourceId(context, "app_name", "string")).trim();
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new HaiWeiOrderHandler(this));
		return false;
	}
	
	
	public boolean payByBaoruan(int customType, int amount, String merOrderId, String merRemark) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// customType "baoruan"; otherwise identical to payByAz, reporting through
		// BaoRuanOrderCallback.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&customType=baoruan"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new BaoRuanOrderCallback(this));
		return false;
	}
	
	
	/**
	 * The contains guard makes removing an unregistered listener a no-op; since adds refuse
	 * duplicates, one remove fully unregisters.
	 */
	public void removeAccountBindListener(AccountBindCallback listener) {
		if (accountBindListenersList.contains(listener)) {
			accountBindListenersList.remove(listener);
		}
	}
	
	
	public void removeAuListener(VersionCheckCallback listener) {
		if (accountBindListeners.contains(listener)) {
			accountBindListeners.remove(listener);
		}
	}
	
	
	public void removeArListener(PureOrderListener listener) {
		if (arListeners.contains(listener)) {
			arListeners.remove(listener);
		}
	}
	
	public void removeAlListener(PaymentCallback listener) {
		if (alListeners.contains(listener)) {
			alListeners.remove(listener);
		}
	}
	
	public void removeAsListener(ResultListener listener) {
		if (asListeners.contains(listener)) {
			asListeners.remove(listener);
		}
	}
	
	
	public void removeMiddlewareListener(LoginCallback2 listener) {
		if (middlewareListeners.contains(listener)) {
			middlewareListeners.remove(listener);
		}
	}
	
	
	public void removeAtListener(UpgradeCallback listener) {
		if (atListeners.contains(listener)) {
			atListeners.remove(listener);
		}
	}
	
	
	public void removeLoginListener(ResultCallback listener) {
		if (loginListeners.contains(listener)) {
			loginListeners.remove(listener);
		}
	}
	
	
	/**
	 * True only when a quick-registration name is saved and it equals the cached userName; an
	 * empty saved name is never treated as a match.
	 */
	public boolean isQuickUser() {
		String quickUser = context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).getString("quickUser", "");
		boolean isQuick = quickUser.length() > 0 && quickUser.equals(userName);
		return isQuick;
	}
	
	
	/**
	 * 获取解密后的密码
	 * @return
	 */
	public String getDecryptedPwd() {
		
		// Reverses the encryption done by register, bindPhone and changePassword's saved "pwd",
		// using the same akey.
		String pwd = "";
		String akey = "";
		
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		akey = pref.getString("akey", "");
		pwd = pref.getString("pwd", "");

		
		// No saved password, or any listed cipher failure, yields "", which checkRegister then
		// passes to login2.
		if (pwd.length() > 0) {
			try {
		    	Cipher cipher = Cipher.getInstance("AES");
		    	
		    	 byte[] key = HexCodec.hexToBytes(akey);
		    	 cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		         
		    	 byte[] text = HexCodec.hexToBytes(pwd);
		    	 text = cipher.doFinal(text);
	    		// Decodes with the platform default charset, matching the getBytes() call used
	    		// when the password was encrypted.
	    		return new String(text);
		    	 
	    	} catch (NoSuchAlgorithmException e) {
	    		e.printStackTrace();
	    	} catch(NoSuchPaddingException e) {
	    		e.printStackTrace();
	    	} catch(InvalidKeyException e) {
	    		e.printStackTrace();
	    	} catch(IllegalBlockSizeException e) {
	    		e.printStackTrace();
	    	} catch(BadPaddingException e) {
	    		e.printStackTrace();
	    	}
		}
		
		return "";
	}
	
	
	/**
	 * 获取指定key对应的解密后的值
	 * @param prefKey
	 * @return
	 */
	public String getDecryptedValue(String prefKey) {
		
		// Generic form of getDecryptedPwd for any preference written by the same encryption, such
		// as "tempPwd" from login2 or "newPwd" from changePassword.
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		
		String value = pref.getString(prefKey, "");
		String akey = pref.getString("akey", "");
		
		if (value.length() > 0) {
			try {
		    	Cipher cipher = Cipher.getInstance("AES");
		    	
		    	 byte[] key = HexCodec.hexToBytes(akey);
		    	 cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		         
		    	 byte[] text = cipher.doFinal(HexCodec.hexToBytes(value));
	    		return new String(text);
		    	 
	    	} catch (NoSuchAlgorithmException e) {
	    		e.printStackTrace();
	    	} catch(NoSuchPaddingException e) {
	    		e.printStackTrace();
	    	} catch(InvalidKeyException e) {
	    		e.printStackTrace();
	    	} catch(IllegalBlockSizeException e) {
	    		e.printStackTrace();
	    	} catch(BadPaddingException e) {
	    		e.printStackTrace();
	    	}
		}
		
		return "";
	}
	
	public boolean payByGfan(int customType, int amount, String merOrderId, String merRemark, String qhChannelId) {
		String encodeRemark = "";
		try {
			encodeRemark = URLEncoder.encode(merRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// customType "gfan"; qhChannelId is sent as appKey here rather than appid, and
		// JiFengOrderCallback gets the reply.
		String reqUrl = AppConfig.PAY_URL + "method=" + "payToAppByQihoo"
				+ "&appKey=" + qhChannelId
				+ "&customType=gfan"
				+ "&userId=" + userId
				+ "&amount=" + amount
				+ "&merOrderId=" + merOrderId
				+ "&appId=" + customType
				+ "&merRemark=" + encodeRemark
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&qhUserId=" + ucId
				+ "&qhUserName=" + qhUserName;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new JiFengOrderCallback(this));
		
		
		return false;
	}
	
	
	/**
	 * 同步请求游戏UC账号登录，更新用户信息并返回sid
	 * @param accountName
	 * @param pwd
	 * @return
	 */
	public String gameUcLogin(String accountName, String pwd) {
		// Unlike the other request methods, this one waits for the response through readText and
		// updates the cached profile before returning the sid.
		byte[] bytes = pwd.getBytes();
		try {
			pwd = Md5Util.md5(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String gameId = context.getResources().getString(DeviceUtils.getResourceId(
				context, "j7_game_id_" + DeviceUtils.getAppInfoProperty("appId"), "string"));
		
		String reqUrl = AppConfig.SERVER_URL + "method=" + "gameUcUserLogin"
				+ "&userName=" + accountName
				+ "&pwd=" + pwd
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&gameId=" + gameId;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		// Cleared first so that a network error, a JSON error or a non-1 result all return "".
		sid = "";
		String response = requestObj.readText();
		if (response != null) {
			try {
				JSONObject obj = new JSONObject(response);
				// Only result == 1 updates the fields; userId, userName, sessionId and ucId change
				// together, so later payment and binding requests use the new account.
				if (DeviceUtils.getIntFromJson(obj, "result") == 1) {
					JSONObject data = obj.getJSONObject("data");
					sex = DeviceUtils.parseIntFromJson(data, "sex");
					photo = DeviceUtils.getIntFromJson(data, "photo");
					photoUrl = DeviceUtils.getStringFromJson(data, "photoUrl");
					DeviceUtils.getStringFromJson(data, "nickName");
					phoneNumber = DeviceUtils.getStringFromJson(data, "phoneNumber");
					payPwdSet = DeviceUtils.getIntFromJson(data, "isPayPwd");
					pwdProtection = DeviceUtils.getIntFromJson(data, "isPWDProtection");
					sessionId = DeviceUtils.getStringFromJson(data, "sessionId");
					userName = DeviceUtils.getStringFromJson(data, "userName");
					userId = DeviceUtils.getIntFromJson(data, "userId");
					qhUserName = DeviceUtils.getStringFromJson(data, "qhUserName");
					ucId = DeviceUtils.getStringFromJson(data, "ucid");
					sid = DeviceUtils.getStringFromJson(data, "sid");
				} else {
					DeviceUtils.getStringFromJson(obj, "msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			context.getResources().getString(DeviceUtils.getResourceId(context, "j7_network_error", "string"));
		}
		
		// SyncLocalAppService is started whether the login succeeded or not.
		Intent intent = new Intent(context, SyncLocalAppService.class);
		context.startService(intent);
		return sid;
	}
	
	public String getUserName() {
		return userName;
	}
	
	
	public String getNickName() {
		return nickName;
	}
	
	
	public int getPhoto() {
		return photo;
	}
	
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	
	public int getSex() {
		return sex;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	
	public String getSessionId() {
		return sessionId;
	}
	
	
	public String getMac() {
		return mac;
	}
	
	
	/**
	 * 联想所需要账号列表
	 * @return
	 */
	public List<String> getUserNameList() {
		// Returns saved user names newest first: "a b c" becomes [c, b, a]. An empty preference
		// still yields one empty string, because splitting "" gives one element.
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		String names = pref.getString("userNameList", "");
		
		String[] pUsers = names.split(" ");
		List<String> pList = new ArrayList<String>();
		for (int i = pUsers.length - 1; i >= 0; i--) {
			pList.add(pUsers[i]);
		}
		
		return pList;
	}
	
	
	/**
	 * 绑定
	 * @return
	 */
	public List getBindUserList() {
		// Same parsing and ordering as getUserNameList, applied to "bindUserList", and returned as
		// a raw List.
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		String names = pref.getString("bindUserList", "");
		
		String[] pUsers = names.split(" ");
		List pList = new ArrayList();
		for (int i = pUsers.length - 1; i >= 0; i--) {
			pList.add(pUsers[i]);
		}
		
		return pList;
	}
	
	
	/**
	 * 更新payToBindUserList，当前用户移到末尾
	 */
	public void updatePayToBindUserList() {
		// Moves the current user to the end of the space-separated list: "a b c" with userName "b"
		// becomes "a c b".
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		String names = pref.getString("payToBindUserList", "");
		String un = "";
		String[] pUsers = names.split(" ");
		for (int i = 0; i < pUsers.length; i++) {
			if (!pUsers[i].equals(userName)) {
				un += pUsers[i] + " ";
			}
		}
		// Appended unconditionally, so the user appears exactly once even if not listed before;
		// from an empty preference the result is just the user name.
		un += userName + " ";
		
		// trim() removes the trailing space left by the loop, so the stored string never ends in a
		// separator.
		pref.edit().putString("payToBindUserList", un.trim()).commit();
	}
	
	
	public boolean isNotPayToBound() {
		
		// Returns false as soon as userName appears in "payToBindUserList" and true otherwise, the
		// opposite of what the local variable's name suggests.
		boolean isBound = true;
		
		SharedPreferences pref = context.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE);
		String names = pref.getString("payToBindUserList", "");
		
		String[] pUsers = names.split(" ");

		for (int i = pUsers.length - 1; i >= 0; i--) {
			if (userName.equals(pUsers[i])) {
				//已绑定
				isBound = false;
			}
		}
		return isBound;
	}
	
	
	/**
	 * 错误码
	 * @return
	 */
	public int getErrorCode() {
		// Holds the last failure code from login2 or changePassword; see errorCode for why it may
		// be stale.
		return errorCode;
	}
	
	
	/**
	 * Sends the same cancel notification as cancelAccountBind to every AccountBindCallback.
	 */
	public void resetAccountBind() {
		for (int i = 0; i < accountBindListenersList.size(); i++) {
			if (accountBindListenersList != null) {
				accountBindListenersList.get(i).accountBind(false, "loginCancel", false, false);
				
			}
		}
	}
	
	public void checkVersion() {
		DeviceUtils.log("e", "EGameConstants.server_url", "====>" + AppConfig.SERVER_URL);
		// Identifies the device by mac, Android id and device id; VersionCheckResponseHandler
		// handles the reply.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "eGameVersionCheck"
				+ "&mac=" + mac
				+ "&androidId=" + DeviceUtils.getAndroidId(context)
				+ "&deviceId=" + DeviceUtils.getDeviceId2(context)
				+ "&batchId=" + DeviceUtils.getBatchId(context);
		if (DeviceUtils.getPackageName2(context).equals("com.embeded.imodjoy7")) {
			reqUrl += "&embededType=1";
		}
		
		DeviceUtils.log("e", "AccountManager", "versionCheck");
	
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new VersionCheckResponseHandler(this));
	}
	
	
	/**
	 * 检查服务器强制更新
	 */
	public void checkEnforceUpdate() {
		// Reports the installed version name and code of this package; note that androidId carries
		// getDeviceId2, not getAndroidId.
		String reqUrl = AppConfig.SERVER_URL + "method=" + "gameEnforceUpdateUrl"
				+ "&mac=" + mac
				+ "&batchId=" + DeviceUtils.getBatchId(context)
				+ "&versionName=" + DeviceUtils.getAppVersionName(context, context.getPackageName())
				+ "&versionCode=" + DeviceUtils.getInstalledVersionCode(context, context.getPackageName())
				+ "&androidId=" + DeviceUtils.getDeviceId2(context);
		
		// J7Control.isUpdateTest adds joy7TestType=true to the request.
		if (J7Control.isUpdateTest()) {
			reqUrl += "&joy7TestType=true";
		}
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new UpgradeCheckHandler(this));
	}
	
	
	/**
	 * 获取快速注册用户名，检查用户注册情况
	 */
	public void checkQuickRegisterName() {
		
		DeviceUtils.log("e", "AccountManager", "getQuickRegisterUserName");
		
		// Sends the same "accountCheckRegister" request as checkRegister's fallback branch, but
		// QuickRegisterNameCallback handles the reply, and no login is ever attempted.
		String reqUrl = AppConfig.SERVER_URL + "method=" 
				+ "accountCheckRegister" 
				+ "&mac=" + mac;
		
		ImageRequest requestObj = ImageRequest.create(context, reqUrl);
		requestObj.setUseCache(false);
		requestObj.loadTextAsync(new QuickRegisterNameCallback(this));
	}
}
