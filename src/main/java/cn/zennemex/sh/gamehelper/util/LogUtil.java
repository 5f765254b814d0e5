/*
 * Sends info messages to android.util.Log under one fixed tag, "LogUtil".
 */
package cn.zennemex.sh.gamehelper.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "LogUtil";
	
	public static void i(String info)
	{
		Log.i(TAG,info);
	}
	// error logging is disabled
	public static void e(String error)
	{
	}
}
