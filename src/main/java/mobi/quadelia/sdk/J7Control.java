/*
 * Reads SDK switches, mostly from the appInfo.properties asset through
 * DeviceUtils.getAppInfoProperty, plus the j7_batch_id string and the j7_uc_batchId array
 * resources. Most checks compare a property to "1" and give true only on an exact match, so an
 * absent key reads as false; isPay360 and isPrompt default the other way. One shared instance is
 * kept, and each getIntence call replaces its context with the one passed in.
 */
package mobi.quadelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.WindowManager;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.DeviceUtils;

public class J7Control {
	private Context context;
	public J7Control(Context context) {
		this.context = context;}
	public static int getSmsFeeCustom(){
		int code = 2;
		return code;
	}
	private static J7Control instance;
	/**
	 * The first caller's context creates the instance; every later call swaps in its own context,
	 * so all holders share whichever context was set last.
	 */
	public static J7Control getIntence(Context context){
		if (J7Control.instance == null ) 
			instance = new J7Control(context);
		instance.setContext(context);
		return instance;
	}
	public void setContext(Context context){
		this.context = context;
	}
	/**
	 * 判断是否是渠道登录还是账号登录
	 * @return
	 */
	public String isLoginChannel() {
		String value = "";
		String batchId = DeviceUtils.getBatchId(context);
		// Returns the text after the last underscore, e.g. "abc_12" gives "12"; with no underscore
		// the index is -1, so the whole batch id comes back.
		int indexOf = batchId.lastIndexOf("_");
		value = batchId.substring(indexOf+1, batchId.length());
		
		return value;
	}
	public boolean isPay360() {
		// True unless the isPay360 property is exactly "1", so a missing key also gives true.
		boolean value = false;
		if("1".equals(DeviceUtils.getAppInfoProperty("isPay360"))){
			value = false ;
		}else {
			value = true;
		}
		return value;
	}
	
	public static String isGetName(final AccountManager accountManager) {
		String value = null;
		// Gives null unless isGetName is "1"; only then is the account manager queried.
		if("1".equals(DeviceUtils.getAppInfoProperty("isGetName"))){
			value = accountManager.getQhUserName();
		}
		return value;
	}
	
	/**
	 * 是否是UC渠道
	 * @return
	 */
	public boolean isUC() {
		boolean isUC = false ;
		String batchId = DeviceUtils.getBatchId(context);
		try {
			Resources res = context.getResources();
			// A missing array resource makes the lookup throw, which is caught and printed,
			// leaving false; every entry is compared against the batch id.
			String uc[] = res.getStringArray(DeviceUtils.getResourceId(context, "j7_uc_batchId", "array"));
			for (String ucBatchId : uc) {
				if (ucBatchId.equals(batchId)) {
					isUC =  true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return isUC ;
	}

	public static String isCloseGame() {
		String value = "";
		// The raw property is passed through, so an absent key yields null.
		value = DeviceUtils.getAppInfoProperty("isCloseGame");
		return value;
	}
	
	/**
	 * 是否在游戏内显示老用户接口
	 * @return
	 */
	public boolean isShowOldUser() {
		boolean show = false ;
		if("1".equals(DeviceUtils.getAppInfoProperty("isShowOldUser"))){
			show = true ;
		}
		return show;
	}
	public  boolean goTo91() {
		boolean isGoTo91 = false;
		if("1".equals(DeviceUtils.getAppInfoProperty("isCall91"))){
			isGoTo91 = true ;
		}
		return isGoTo91 ;
	}
	
	/**
	 * 是否在横屏上
	 * @return
	 */
	public boolean isOrientation() {
		// Landscape by default; only an appId of exactly "2007" selects portrait.
		boolean landscape = true;
		try {
			if ("2007".equals(DeviceUtils.getAppInfoProperty("appId"))) {
				landscape = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return landscape;		
	}
	
	/**
	 * 全屏的设置
	 * @param activity
	 */
	public void isOrientation(final Activity activity){
		 // Sets fullscreen, then points the shared instance at this activity and requests
		 // landscape or portrait from the no-argument isOrientation; any exception is caught and
		 // printed.
		 try {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 if(getIntence(activity).isOrientation()){
				 activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			 }else{
				 activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			 }
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			
	}
	 
	 public static  boolean isTest(){
			boolean test = false;
			if ("1".equals(DeviceUtils.getAppInfoProperty("isTest"))) {
				test = true;
			}
			return test;
		}
	 /**
	  * 打印日志是否打开
	  * @return
	  */
	public static boolean isOutPut() {
		boolean output = false;
		if ("1".equals(DeviceUtils.getAppInfoProperty("isOutPut"))) {
			output = true;
		}
		return output;
	}
	 /**
	  * 是否关闭自动升级
	  * @return
	  */
	public static boolean isUpdateTest() {
		boolean updateTest = false;
		if ("1".equals(DeviceUtils.getAppInfoProperty("isUpdateTest"))) {
			updateTest = true;
		}
		return updateTest;
	}
	
	public boolean isPrompt(){
		// Defaults to true; only a promptId of exactly "0" turns it off.
		boolean prompt = true;
			if ("0".equals(DeviceUtils.getAppInfoProperty("promptId"))) {
				prompt = false;
			}
			
			return prompt;
	}
	
	
	
}
