/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.uc.GfanUCenter), which no registry serves.
 * A plain local stand-in of Gfan's sign-in, with only the members the game calls: login signs the player
 * in with a Gfan user whose token is made from the app (package and meta-data gfan_pay_appkey) and the
 * login, and answers onSuccess on the main thread after the call returns; it keeps no user, so logout
 * does nothing.
 */
package com.mappn.sdk.uc;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class GfanUCenter {
	private static final int RETURN_TYPE_LOGIN = 1;

	private static int logins = 0;

	public static void login(Activity activity, final GfanUCCallback callback) {
		String appKey = "";
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("gfan_pay_appkey") != null) {
				appKey = String.valueOf(info.metaData.get("gfan_pay_appkey"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			appKey = "";
		}
		int uid = (activity.getPackageName() + ":" + appKey).hashCode() & 0x7fffffff;
		final User signedIn = new User("gfan-" + appKey + "-" + uid + "-" + (++logins));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onSuccess(signedIn, RETURN_TYPE_LOGIN);
			}
		});
	}

	public static void logout(Activity activity) {
	}
}
