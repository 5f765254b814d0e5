/*
 * Reports plugin lifecycle events to a remote log endpoint and derives device identifiers to send
 * with them. init must run first, because the one-argument send overloads use the application
 * context and app key it stores. Each send adds the cached identifiers, the plugin version, any
 * known p3 version strings and the installed version of a fixed package to the map. It then issues
 * an HTTP GET on a new thread. When the system ANDROID_ID is empty, getAndroidId falls back to an
 * id kept in a file on external storage, so later calls can reuse the same value.
 */
package com.brarofen.wandoujiapaymentplugin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class LogInfo {
	/**
	 * Computed on the first send and then shared by all send overloads for the rest of the
	 * process.
	 */
	private static String udid = null;
	private static String android_id = null;
	/**
	 * Holds the application context rather than the caller's context, so this static field does
	 * not keep an Activity alive.
	 */
	private static Context appContext = null;
	private static String appkey = null;
	public static final String URL = "http://log.example/sdk/log";
	public static final String version = "2.3.3";
	public static final String EVENT = "event";
	public static final String APPKEY = "appkey";
	public static final String ASSETS_P3_VERSION = "assets_p3_version";
	public static final String CDN_P3_VERSION = "cdn_p3_version";
	public static final String INSTALLED_P3_VERSION = "installed_p3_version";
	/**
	 * Set elsewhere when the version is known; send adds it to the map only when it is non-null.
	 */
	public static String assets_p3_version = null;
	public static String cdn_p3_version = null;

	public static final String EVENT_INIT = "plugin.init";
	public static final String EVENT_UPDATE = "plugin.update";
	public static final String EVENT_UPDATE_DONOTHING = "plugin.update.donothing";
	public static final String EVENT_START_DOWNLOAD_P3 = "plugin.start.download.p3";
	public static final String EVENT_DONE_DOWNLOAD_P3 = "plugin.done.download.p3";
	public static final String EVENT_DOWNLOAD_FAILED = "plugin.failed.download.p3";
	public static final String EVENT_UPDATED_ALREADY_P3 = "plugin.updated.already.p3";
	public static final String EVENT_START_INSTALL_P3 = "plugin.start.install.p3";
	public static final String EVENT_DONE_INSTALL_P3 = "plugin.done.install.p3";
	public static final String EVENT_START_INSTALL_ASSETS = "plugin.start.install.assets";
	public static final String EVENT_DONE_INSTALL_ASSETS = "plugin.done.install.assets";

	public static void init(Context context, String appkey) {
		// context must be non-null, because getApplicationContext is called on it directly.
		LogInfo.appContext = context.getApplicationContext();
		LogInfo.appkey = appkey;
	}

	/**
	 * Uses the context stored by init, so init must be called before this overload.
	 */
	public static void send(final String event) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(EVENT, event);
		send(appContext, map);
	}
	
	/**
	 * The caller's map is modified in place: every send writes its extra keys into it.
	 */
	public static void send(final Map<String, String> info) {
		send(appContext, info);
	}

	public static void send(final Context context,
			final Map<String, String> info) {
		try {
			// Each identifier is computed only while its cache is null, so the lookup normally
			// runs once per process.
			if (udid == null) {
				udid = getUdid(context);
			}
			if (android_id == null) {
				android_id = getAndroidId(context);
			}
			if(assets_p3_version!=null){
				info.put(ASSETS_P3_VERSION, assets_p3_version);
			}
			if(cdn_p3_version!=null) {
				info.put(CDN_P3_VERSION, cdn_p3_version);
			}
			info.put("udid", udid);
			info.put("android_id", android_id);
			info.put("plugin_version", version);
			try {
				// If the lookup throws, for example because the package is not installed, the key
				// becomes "NotFoundP3". If it returns null, the key is left out.
				PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.brarofen.phoenix2", 128);
				if (pinfo != null) {
					info.put(INSTALLED_P3_VERSION, pinfo.versionName);
				}
			} catch (Exception e) {
				info.put(INSTALLED_P3_VERSION, "NotFoundP3");
			}
			// Runs the network request off the calling thread. Its exceptions are swallowed, so
			// the caller never learns whether the log was delivered.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpUtil.get(URL, info, null);
					} catch (Exception e) {
					}
				}
			}).start();
		} catch (Exception e) {
			// Any earlier failure is only logged, and the event is not sent.
			Log.e("LogInfo", e + "," + e.getCause());
		}
	}

	/**
	 * Collects telephony values and ids into JSON, writes them to the error log and returns the
	 * object. If a call throws midway, the JSON filled so far is returned. Several keys end with a
	 * space as written.
	 */
	public static JSONObject phoneInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject data = new JSONObject();
		try {
			data.put("DeviceId(IMEI)", tm.getDeviceId());
			data.put("DeviceSoftwareVersion ", tm.getDeviceSoftwareVersion());
			data.put("Line1Number ", tm.getLine1Number());
			data.put("NetworkCountryIso ", tm.getNetworkCountryIso());
			data.put("NetworkOperator ", tm.getNetworkOperator());
			data.put("NetworkOperatorName ", tm.getNetworkOperatorName());
			data.put("NetworkType ", tm.getNetworkType());
			data.put("PhoneType ", tm.getPhoneType());
			data.put("SimCountryIso ", tm.getSimCountryIso());
			data.put("SimOperator ", tm.getSimOperator());
			data.put("SimOperatorName ", tm.getSimOperatorName());
			data.put("SimSerialNumber ", tm.getSimSerialNumber());
			data.put("SimState ", tm.getSimState());
			data.put("SubscriberId(IMSI) ", tm.getSubscriberId());
			data.put("VoiceMailNumber ", tm.getVoiceMailNumber());
			data.put( "vid",Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
			data.put( "udid",UDIDUtil.getUDID(context));
			Log.e("info",data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Hashed ANDROID_ID prefixed with "T"; otherwise an id stored in a file,
	 * or a new random one prefixed with "F" that is then saved.
	 */
	public static String getAndroidId(Context context) {
		// This local variable shadows the static udid field, so the cache is not touched here.
		String udid = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(udid)) {
			udid = "T" + MD5.get(udid);
		} else {
			File idFile = LogInfo.getIdFile(context);
			udid = LogInfo.readFile(idFile);
			// readFile returns null when the file is missing, unreadable or empty, which triggers
			// a new id. That id hashes the current time in milliseconds and a random long, joined
			// by a colon.
			if (udid == null) {
				udid = "F"
						+ MD5.get(System.currentTimeMillis() + ":"
								+ new Random().nextLong());
				LogInfo.saveFile(LogInfo.getIdFile(context), udid);
			}
		}
		return udid;
	}

	public static String getUdid(Context context) {
		return UDIDUtil.getUDID(context);
	}
	public static final String ANDROID_ID_FILENAME = "wdjpaysdk.id";

	/**
	 * Only the first line of the file is returned.
	 */
	public static String readFile(File idFile) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(idFile));
			String line = br.readLine();
			br.close();
			return line;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static File getIdFile(Context myContext) {
		String SDPATH = Environment.getExternalStorageDirectory() + "/";
		File file;
		// Uses the external storage root when that directory exists. Otherwise it uses the app's
		// own external files directory.
		if (new File(SDPATH).exists()) {
			file = new File(SDPATH + ANDROID_ID_FILENAME);
		} else {
			file = new File(myContext.getExternalFilesDir(null),
					ANDROID_ID_FILENAME);

		}
		return file;
	}

	/**
	 * Replaces any existing content. A write error is only logged, so the next call finds no file
	 * and generates a new id.
	 */
	public static void saveFile(File file, String response) {
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(outStream);
			writer.write(response);
			writer.close();
		} catch (IOException e) {
			Log.w("ExternalStorage", "Error writing " + file, e);
		}
	}
}
