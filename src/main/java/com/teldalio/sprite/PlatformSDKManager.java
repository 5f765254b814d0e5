/*
 * Bridge between native game code and the J7GameCenter SDK. Static entry points post a message to
 * a shared Handler, which makes the SDK call for login, account switch, payment, account
 * management, the game page or opening a URL. The SDK reports back through listeners held by the
 * singleton. Login results update the singleton's hasLogined, curSessionID and user id, and the
 * user id is also pushed to native code through SetUsername. initPlatformSDK must run first to
 * store the Activity every SDK call uses and to create the NetworkManager behind the network
 * wrappers.
 */
package com.teldalio.sprite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.teldalio.sprite.DK.sprite_union;

import mobi.quadelia.sdk.J7GameCenter;
import mobi.quadelia.sdk.J7Order;
import mobi.quadelia.sdk.OnLoginProcessListener;
import mobi.quadelia.sdk.OnLogoutProcessListener;
import mobi.quadelia.sdk.OnPayProcessListener;

public class PlatformSDKManager 
{	
	/**
	 * Platform code sent to native code by initPlatformSDK.
	 */
	public int PLATFORM_TYPE = 3;
	private static final String TAG = "cocos2d-x PlatformSDKManager";
	private int curUserid;
	public boolean hasLogined = false;
	/**
	 * Session id from the last successful login; null until one happens.
	 */
	public String curSessionID;
	
	private static PlatformSDKManager uniqueInstance = null;
	public static Context mainContext = null;
	private static Activity mActivity=null;
	
	public NetworkManager networkManager;
	
	private PlatformSDKManager() {}
	
    /**
     * The user id is kept as an int and exposed as its decimal string, e.g. 10086 gives "10086".
     */
    public String getCurUsername() 
    { 
    	return String.format("%d", curUserid); 
    }
    public void setCurUsername(int strName) 
    { 
    	curUserid = strName;
    	// Also pushes the new name to native code, so this runs on every successful login.
    	SetUsername(getCurUsername());
    }
    
    protected static final int DO_LOGIN = 0; //登录
    protected static final int DO_LOGOUT = 1; //注销
    protected static final int DO_BUY = 2; //购买
    protected static final int DO_ACCOUNT_MANAGER = 3; //账号管理
    protected static final int DO_ENTER_COMMUNITY = 4; //社区
    protected static final int DO_OPEN_CUSTOM_URL = 5; //打开自定义URL
    
    /**
     * Built when the class loads and tied to that thread's Looper. Every SDK call below therefore
     * runs on that thread, whichever thread posted the message.
     */
    static Handler handler = new Handler()
    {
    	public void handleMessage(Message msg) 
		{
    		super.handleMessage(msg);
    		if(msg.what == DO_LOGIN)
    		{
    			Log.i(TAG, "执行登录平台操作");
    			// The result arrives in loginListener, the only place where hasLogined becomes
    			// true.
    			J7GameCenter.getInstance().login(mainContext, true, getInstance().loginListener);   			
    		}
    		else if(msg.what == DO_LOGOUT)
    		{
    			// Account switching reports through the same loginListener, so a new account
    			// updates the session and user id like a fresh login.
    			Log.i(TAG, "注销登录");
    			// do logout
    			J7GameCenter.getInstance().switchAccount(mainContext, getInstance().loginListener);
			}
    		else if(msg.what == DO_BUY)
    		{
    			String description = msg.getData().getString("description"); //描述
    			int gold = msg.getData().getInt("gold"); //金币
    			String billid = msg.getData().getString("billid"); //订单号
    			
    			Log.i(TAG, "描述:"+description+"金币:"+gold+" 订单号:"+billid);

    			
				J7Order order = new J7Order();
				order.setSerial(billid);
				order.setProductId(2011);
				order.setProductName("精灵联盟");
				// The price is gold times 100: gold 6 gives a price of 600 and the description
				// "购买600乐券". Product id 2011 is fixed.
				order.setProductPrice(gold*100);
				order.setDescription("购买"+gold*100+"乐券");

				// Set callback event
				J7GameCenter.getInstance().enterPay(mainContext, order, new OnPayProcessListener() {
					public void finishPayProcess(int code) {

						// Codes 0, -1 and -3 are handled silently; any other code shows a failure
						// toast.
						switch (code) {
						case 0:

							break;
						case -1:

							break;
						case -3:

							break;
						default:
							Toast.makeText(mainContext, "购买失败", Toast.LENGTH_SHORT).show();
							break;
						}
					}
				});
				
			}
			else if(msg.what == DO_ACCOUNT_MANAGER)
			{
				Log.i(TAG, "账号管理");
				// The outcome of account management arrives in logoutProcessListener.
				J7GameCenter.getInstance().enterUserAccount(mainContext, getInstance().logoutProcessListener, 0);
			}
			else if(msg.what == DO_ENTER_COMMUNITY)
			{
				Log.i(TAG, "登录第三方社区");
				J7GameCenter.getInstance().enterGameIntroduce(mainContext, 2011, "精灵联盟", 0);
			}
			else if(msg.what == DO_OPEN_CUSTOM_URL)
			{
				String strURL = msg.getData().getString("strURL");
				boolean bExitGame = msg.getData().getBoolean("bExitGame");
				Log.i(TAG, "OpenCustomURL:"+strURL+"是否退出："+bExitGame);
				Uri uri = Uri.parse(strURL);
				mainContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				
				// The cast below holds because initPlatformSDK stores an Activity as mainContext.
				// The viewer is started before the game finishes and the process exits.
				if (bExitGame)
				{
					((Activity)mainContext).finish();
					System.exit(0);
				}
			}
		}
    };
    
    /**
     *发送消息
     */
    private static void sendMsg(int what)
    {
    	// Posts without data; only the what code picks the branch in the handler.
    	Message msg = new Message();
    	msg.what = what;
    	handler.sendMessage(msg);
    }
    
	//确保是单实例
	public static PlatformSDKManager getInstance() 
	{
		// Created lazily on first use; later calls return the same instance, which holds the login
		// state and listeners.
		if (uniqueInstance == null) 
		{
			uniqueInstance = new PlatformSDKManager();
		}
		return uniqueInstance;
	}
	
    /**
     * Must come before every other call, because mainContext, mActivity and networkManager stay
     * null until this runs.
     */
    public static void initPlatformSDK(Activity activity)
    {
    	mainContext = activity;		
    	mActivity = activity;
    	SetPlatformType(getInstance().PLATFORM_TYPE);
    	
    	getInstance().networkManager = new NetworkManager(activity);
    }
    
    public static void destroyPlatformSDK()
    {
		Log.i(TAG, "enter destroyPlatformSDK");
		
		J7GameCenter.getInstance().exit(mainContext);
    }
    
    public static int LoginPlatform()
    {
    	// Cleared before posting, so HasLogined reads false until loginListener reports success.
    	// The returned 0 only means the request was queued.
    	getInstance().hasLogined = false;
    	sendMsg(DO_LOGIN);
    	return 0;
    }
    
    public static int LogoutPlatform()
    {
    	sendMsg(DO_LOGOUT);
    	return 0;
    }
    
    public static int EnterCommunity()
    {
    	sendMsg(DO_ENTER_COMMUNITY);
    	return 0;
    }
    
    private static native void SetUsername(String username);
	private static native void SetPlatformType(int type);
    
    public static boolean HasLogined()
    {
    	Log.i(TAG, "--是否已登录"+getInstance().hasLogined);
    	return getInstance().hasLogined;
    }
    
    public static int AccountManager()
    {
    	sendMsg(DO_ACCOUNT_MANAGER);
    	return 0;
    }
    
    public static String GetSessionID()
    {
    	return getInstance().curSessionID;
    }
    
    /**
     * Runs on the caller's thread, not through the handler: the SDK version check starts, then the
     * URL opens in a viewer.
     */
    public static void ForceVersionUpdate(String strURL)
    {
	Log.i(TAG, "--ForceVersionUpdate:"+strURL);
	
	J7GameCenter.getInstance().forceVersionCheck(mainContext);
	Uri uri = Uri.parse(strURL);
	mainContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
    
    ///登录回调
    public OnLoginProcessListener loginListener = new OnLoginProcessListener() {
		// Status 0 records the login, and status 3 closes the game and exits the process. Every
		// other status leaves the user logged out, and any status other than -1 and -2 also shows
		// a failure toast.
		public void finishLoginProcess(int status, int userId, String userName, String sessionId) {
			Log.i("joy7demo", "UserName:" + userName + " userId:" + userId + "  sessionId："+sessionId+"  status: " + status);
			
			switch (status) {
			case 0:	
				getInstance().hasLogined = true;
				getInstance().curSessionID = sessionId;
				setCurUsername(userId);
				break;
			case 3:
				getInstance().hasLogined = false;
				mActivity.finish();
				System.exit(0);
				break;
			case -1:
				getInstance().hasLogined = false;
				break;
			case -2:
				getInstance().hasLogined = false;
				break;
			default:
				Toast.makeText(mainContext, "登录失败", Toast.LENGTH_LONG).show();
				getInstance().hasLogined = false;
				break;
			}		
		}
	};
	
	//游戏中账户管理界面的注销回调界面
	public OnLogoutProcessListener logoutProcessListener = new OnLogoutProcessListener() {		
		public void finishLogoutProcess(int status) {
			switch (status) {
			// Only status 4 is acted on, by killing the process; other statuses are ignored.
			case 4:
				android.os.Process.killProcess(android.os.Process.myPid());     
		    	System.exit(0);
				break;
			}			
		}
	};
    
    /**
     * Packs the order fields into a Bundle for the DO_BUY branch and returns 0 at once. The
     * payment result shows only as the toast in that branch.
     */
    public static int Buy(String description, int gold, String billid) 
    {             
    	Message msg = new Message();
    	msg.what = DO_BUY;
    	Bundle data = new Bundle();
    	data.putString("description", description);
		data.putInt("gold", gold);
		data.putString("billid", billid);
		msg.setData(data);
    	handler.sendMessage(msg);   

    	return 0;
    }
    
	public static void OpenCustomURL(String strURL, boolean bExitGame)
	{
	    	Message msg = new Message();
	    	msg.what = DO_OPEN_CUSTOM_URL;
	    	Bundle data = new Bundle();
	    	data.putString("strURL", strURL);
	    	data.putBoolean("bExitGame", bExitGame);
	    	msg.setData(data);
	    	handler.sendMessage(msg);  
	}
	
	public static String restartApp()
	{
		Log.i(TAG, "restartApp");
		
	    // Uses sprite_union's Activity, not the one stored here. The only value returned is
	    // "Success", so the launch outcome is not reported.
	    PackageUtil.restartPendingActivityByPackage("com.teldalio.sprite.DK", sprite_union.mActivity);
	    
	    return "Success";
	}
	
	public static String installPackageByPlatform(String packagePath)
	{
		Log.i(TAG, "installPackageByPlatform:"+packagePath);
	   
	    PackageUtil.promptInstall(packagePath, sprite_union.mActivity);
	    
	    return "Success";
	}
	
	public static boolean isJoy7Platform()
	{
		String strPlatformName = J7GameCenter.getInstance().getPlatformName(mainContext);
		Log.i(TAG, "Platform:"+strPlatformName);
		
		// The comparison ignores case, and calling equalsIgnoreCase on the literal makes a null
		// name give false.
		return "joy7".equalsIgnoreCase(strPlatformName);
	}
	
	public static String getPlatformNameForJoy7()
	{
		String strPlatformName = J7GameCenter.getInstance().getPlatformName(mainContext);
		
		return strPlatformName.toLowerCase(); 
	}
	
	static public boolean checkNetwork()
	{
		// These wrappers delegate to the NetworkManager made in initPlatformSDK, so they fail if
		// called before it has run.
		return getInstance().networkManager.checkNetwork();
	}
	
	static public boolean isConnect()
	{
		return getInstance().networkManager.isConnect();
	}
	
	static public int getCurrentNetworkType()
	{
		return getInstance().networkManager.getCurrentNetworkType();
	}
	
	static public boolean isWifiAvalible()
	{
		return getInstance().networkManager.isWifiAvalible();
	}
	
	static public boolean isMobileAvalible()
	{
		return getInstance().networkManager.isMobileAvalible();
	}
	
}
