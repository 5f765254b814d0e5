/*
 * Static helpers for the SDK: screen metrics, resource lookup by name, lenient JSON reads, size
 * formatting, network and telephony queries, package info, launch and install intents, version
 * strings carrying a "#" suffix, and gated logging. Many helpers catch their checked exception,
 * print it and return a default such as 0 or "", so callers see a fallback value rather than an
 * error. Two static fields hold state across calls: a shared DisplayMetrics buffer and the first
 * screen size string computed.
 */
package mobi.quadelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mobi.quadelia.model.AppInfo;
import mobi.ixletro.image.NetworkUtils;
import mobi.quadelia.sdk.J7Control;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils
{	
  
	/**
	 * 获取当前手机屏幕的分辨率
	 */
	private static String screenSize = "";
    /**
     * Reused by every getScreenHeight call, which fills it from the default display and then reads
     * the height back.
     */
    private static DisplayMetrics metrics = new DisplayMetrics(); 
    public static int getScreenHeight(Activity activity) {
    	// A null activity gives 0 instead of an exception.
    	if (activity == null) {
    		return 0;
    	}
    	activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
    }
	/**
	 * 根据ID获取资源
	 * @param context
	 * @param name  资源ID名称
	 * @param type  资源类型(string,drawable,layout,...)
	 * @return
	 */
	public static int getResourceId(Context context, String name, String type)
	{
		Resources resources = context.getResources();
		// Looks the name up in the application's own package; getIdentifier gives 0 when no such
		// resource exists.
		int id = resources.getIdentifier(name, type, context.getApplicationContext().getPackageName());
		return id;
	}
		/**
	 * 根据key从json中获得int值
	 * @param json
	 * @param key
	 * @return
	 */
	public static int getIntFromJson(JSONObject json, String key)
	{
		int value = 0;
		try
		{
			// An absent key gives 0; getInt coerces a numeric string such as "12" to 12, and any
			// other value logs the JSONException and also gives 0.
			if (json.has(key))
			{
				value = json.getInt(key);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	

	/**
	 * An int that the server sends as text: absent, empty, "null" or other non-numeric text gives 0.
	 */
	public static int parseIntFromJson(JSONObject json, String key)
	{
		try
		{
			// Any parse failure becomes 0: "42" gives 42, while "4.5" or " 7" with a leading space
			// throw NumberFormatException here.
			return Integer.parseInt(getStringFromJson(json, key));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * 根据key从json中获取String值
	 * @param json
	 * @param key
	 * @return
	 */
	public static String getStringFromJson(JSONObject json , String key)
	{
		String value = "";
		try
		{
			// A missing key gives ""; getString turns non-string values into text, so the number 5
			// becomes "5".
			if (json.has(key))
			{
				value = json.getString(key);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	

	public static String getExternalStoragePath() {
		return  Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * 格式化大小
	 * @param size
	 * @return
	 */
	public static String formatSize(int size) {
		// Below 1 MiB the size is shown in whole KB, truncated, so 1536 gives "1KB"; otherwise it
		// is divided into MB and rounded half up to two places, so 1572864 gives "1.5MB".
		if(size < 1048576) {
			return new Integer(size/1024).toString()+"KB";
		} else {
			float f = size/1048576.0f;
			BigDecimal bd = new BigDecimal(f);
			f = bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			return new Float(f).toString()+"MB";
		}
		
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false.
		return info == null ? false : info.isAvailable();
	}
	
	/**
	 * 读取properties文件key值
	 * @param key
	 * @return
	 */
	public static String getAppInfoProperty(String key){
		Properties properties = new Properties();
		String value = ""; 
		try {
			// The asset is loaded from the classpath on every call; an absent key yields null from
			// getProperty, and an IOException leaves "".
			InputStream stream =	DeviceUtils.class.getResourceAsStream("/assets/appInfo.properties");

				properties.load(stream);
				value = properties.getProperty(key);
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		return   value ;
	}
	
	public static String getPackageName2(Context context) {
	    return context.getPackageName();
	}
	/**
	 * 获取指定应用的版本名
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context , String packageName)
	{
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		
		try
		{
			// An unknown package is printed and leaves the result as "".
			packageInfo = packageManager.getPackageInfo(packageName, 
                    PackageManager.GET_ACTIVITIES);
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		if (packageInfo != null)
		{	
			versionName = packageInfo.versionName;
		}
		
		return   versionName ;
	}
	
	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}
	

    public static void uninstallApp(Context context,String packageName){
	  	// Builds a package: URI from the name and starts ACTION_DELETE with it, which brings up
	  	// the system uninstall prompt for that package.
	  	Uri uninstall_uri = Uri.parse("package:" + packageName);
	  	Intent install_intent = new Intent(Intent.ACTION_DELETE,uninstall_uri);
	  	context.startActivity(install_intent);
	}
	
 
	 /**
     * return true if the network type reported by NetworkUtils is 6
     * @param context
     * @return
     */
     public static boolean isSpecialChannel(Context context){
    	
    	   int channel=NetworkUtils.getNetworkType(context);
   		if(channel == 6){
   			 return true;
   		}
   		return false;
    }
     
	
	/**
	 * 获取IMSI
	 * @param context
	 * @return
	 */
	public static Map getImsiMap(Context context)
	{
		Map map  = new HashMap();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The first SIM uses the public getSubscriberId; the second is tried by reflection on
		// getSubscriberIdGemini with slot 1 and stays "" when that method is absent or fails.
		String temp1 = telephony.getSubscriberId();
		String temp2 = "";
		
		try
		{
			Class<TelephonyManager> clazz = TelephonyManager.class;
			Method method = clazz.getMethod("getSubscriberIdGemini", int.class);
			temp2 = (String) method.invoke(telephony, 1); //获得第二个Modem的imsi
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		map.put("imsi", temp1);
		map.put("imsi2", temp2);
		log("e", "EGameUtils", "imsi="+temp1+"imsi2="+temp2);
		return map;
		
	}
	

	
	/**
	 * 获取SIM卡的序列号码
	 * @param context
	 * @return
	 */
	public static Map getSimSerialMap(Context context)
	{
		Map map  = new HashMap();
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Same pattern as getImsiMap: simId from the public call, simId2 by reflection on
		// getSimSerialNumberGemini for slot 1, "" on any failure, and both values logged.
		String temp1 = telephony.getSimSerialNumber();
		String temp2 = "";
		try
		{
			Class<TelephonyManager> clazz = TelephonyManager.class;
			Method method = clazz.getMethod("getSimSerialNumberGemini", int.class);
			temp2 = (String) method.invoke(telephony, 1);  //获得第二个Modem的 SimSerialNumber
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		map.put("simId", temp1);
		map.put("simId2", temp2);
		log("e", "EGameUtils", "simId="+temp1+"simId2="+temp2);
		
		return map;
		
	}
	
	/**
	 * 获得手机的DEVICE_ID
	 * @param context
	 * @return
	 */
	public static String getDeviceId2(Context context)
	{
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A null id is logged as "" but still returned to the caller as null.
		String result = telephony.getDeviceId();
		log("e", "DEVICE_ID", result == null ? "" : result);
		return result;
		
	}
	
	
	public static String getScreenResolution(Context ctx){
		DisplayMetrics dm = new DisplayMetrics();  
		dm =ctx.getResources().getDisplayMetrics();  
		int w_screen = dm.widthPixels;  
		int h_screen = dm.heightPixels;  
		
		// Only the first call's dimensions are kept: a 720 by 1280 display stores "720*1280", and
		// later calls return that string even if the metrics change.
		if(screenSize.length() == 0){
			screenSize = w_screen+"*"+h_screen;
		}
	
		return screenSize;
	}
	
	
	
	
	
	public static String getAndroidId(Context context)
	{
		// A null result is logged as "" but returned unchanged.
		String s = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		log("e", "ANDROID_ID", s == null ? "" : s);
		return s;
		
	}
	
	
	
	/**
	 * 查看应用的版本号
	 * @param context
	 * @param pkgName  要查看的应用程序包名
	 * @return
	 */
	public static int getInstalledVersionCode(Context context, String pkgName)
	{
		PackageManager pm = context.getPackageManager();
		int flags = PackageManager.GET_CONFIGURATIONS;
		int versionCode = 0;
		try
		{
			// An unknown package is printed and gives 0.
			PackageInfo applicationInfo = pm.getPackageInfo(pkgName, flags);
			versionCode = applicationInfo.versionCode;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	
	
	
	/**
	 * 启动已安装的程序
	 * @param context
	 * @param pkgName
	 */
	public static void launchApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        final Intent mainCategoryIntent = new Intent();
		try
		{
			// Any failure, including the null launch intent returned for a package with no
			// launcher entry, is caught and printed.
			context.startActivity(pm.getLaunchIntentForPackage(pkgName));
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
        return;
    }
	
	public static void installApk(Context context, File file) {
		// NEW_TASK lets a non-activity context start the installer, which receives the file URI
		// with the APK MIME type.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	
	
	/***
	 * 获取手机型号
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	

	/**
	 * 列出已安装的应用
	 * @param context
	 * @return
	 */
	public static List getInstalledApps(Context context) {
		List list = new ArrayList();
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);

			AppInfo appInfo = new AppInfo();
			// AppInfo fields are reused: name holds the package name, url the version name and id
			// the version code; enabled is true only for packages without FLAG_SYSTEM.
			appInfo.name = packageInfo.packageName;
			appInfo.url = packageInfo.versionName;

			// 版本号
			int versionCode = packageInfo.versionCode;
			appInfo.id = versionCode;

			// 判断是否为系统软件
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				appInfo.enabled = true;
			} else {
				appInfo.enabled = false;
			}
			list.add(appInfo);
		}
		return list;

	}

	public static String getBatchId(Context context)
	{
		// A missing j7_batch_id resource gives id 0, and getString then throws.
		return context.getResources().getString(getResourceId(context, "j7_batch_id", "string"));
	}
	
	
	
	
	
	/**
	 * 判断两个时间之差是否在0到2000毫秒之间
	 * */
	
	public static boolean isWithinTwoSeconds(long formertime,long latertime){
		long delta=0;
		delta=latertime-formertime;
		// Both bounds are exclusive and order matters: (1000, 2500) is true, while (2500, 1000),
		// equal times and a gap of exactly 2000 are all false.
		if(delta>0 && delta<2000 ){   
			return true;
		}else{
			return false;
		}

	}
	
	/**
	 * 取得无处理的版本号
	 * @param str 可能有"#渠道号"的后缀
	 * @return
	 */
	public static String stripVersionSuffix(String str){
		// Keeps the text before the last "#": "1.2#15" gives "1.2", and a string without "#" comes
		// back unchanged.
		if(str.lastIndexOf("#")!=-1){
			str=str.substring(0, str.lastIndexOf("#"));
			log("e", "", "stringVersion = "+str);
		}
		return str;
	}
	
	
/**
 * 按级别输出日志（仅在开启输出时）
 * @param flag e,i,w,d
 * @param title
 * @param message
 */
	public static void log(String flag , String title, String message){
		if(J7Control.isOutPut()){
		// Only the flags e, i, w and d write anything; any other flag is dropped without output.
		if (flag.equals("e")) {
			Log.e(title, message);
		}else if (flag.equals("i")) {
			Log.i(title, message); 
		}else if (flag.equals("w")) {
			Log.w(title, message); 
		} else if (flag.equals("d")) {
			Log.d(title, message); 
		}	
	}
	}
	
	/**
	 * 把"#"之后的部分解析为versionCode
	 * @param str 可能有"#渠道号"的后缀
	 * @return
	 */
	public static  int parseVersionCode(String str){
		int versionCode  = 0;
		try {
			// With no "#", lastIndexOf gives -1 so the whole string is parsed: "1.2#15" and "15"
			// both give 15, while "1.2" fails and stays 0.
			String temp = str.substring(str.lastIndexOf("#")+1, str.length());
			versionCode = Integer.valueOf(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
			log("e", "", "getMarketAppVersionCode = "+versionCode);
		return versionCode;
	}
	
	public static int getNewDownloadNum(Context context) {
		// The counter lives in the private egame_preference store under newDownloadNum, defaulting
		// to 0; the reset below writes 0 back with a synchronous commit.
		return context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).getInt("newDownloadNum", 0);
	}
	
	public static void resetNewDownloadNum(Context context) {
		context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putInt("newDownloadNum", 0).commit();
	}


	
	
}
