package com.dalmeza.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具：供网页（YayaJavaScriptInterface）读取设备与游戏信息。
 * 游戏ID、渠道ID取自应用 meta-data：dalmeza_game_id、dalmeza_source_id；读不到时返回空串。
 */
public class Util {

	/**
	 * Names of the application meta-data entries that hold the game and source ids.
	 */
	public static final String META_GAME_ID = "dalmeza_game_id";
	public static final String META_SOURCE_ID = "dalmeza_source_id";

	/**
	 * 获取设备IMEI
	 */
	public static String getIMEI(Activity activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE getDeviceId throws; that case and a null id both give "".
			return nonNull(tm.getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 获取手机运营商Id（MCC+MNC）
	 */
	public static String getSim(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null operator gives "".
		return nonNull(tm.getSimOperator());
	}

	/**
	 * 获取手机mac地址
	 */
	public static String getMAC(Activity activity) {
		try {
			WifiManager wifi = (WifiManager) activity.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Missing connection info or a missing MAC gives "".
			return info == null ? "" : nonNull(info.getMacAddress());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 获取游戏ID
	 */
	public static String getGameId(Activity activity) {
		return getMetaData(activity, META_GAME_ID);
	}

	/**
	 * 获取渠道ID
	 */
	public static String getSourceId(Activity activity) {
		return getMetaData(activity, META_SOURCE_ID);
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		return nonNull(Build.MODEL);
	}

	/**
	 * 获取手机品牌
	 */
	public static String getBrand() {
		return nonNull(Build.BRAND);
	}

	/**
	 * aapt stores a numeric android:value as an integer, so the value is read as an Object.
	 */
	private static String getMetaData(Activity activity, String name) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.get(name) != null) {
				// A numeric entry becomes its decimal text, e.g. Integer 1001 gives "1001". The
				// null check keeps a missing entry from becoming "null".
				return String.valueOf(meta.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing package, meta-data bundle or entry all give "".
		return "";
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}
}
