/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk.DPayManager), which no registry serves.
 * A plain local stand-in of DPay's sign-in and billing service, with only the members the game calls:
 * - login signs the player in with a DPay user id made from the app (its package and meta-data dpay_app_id)
 *   and a session id made from that user and the login, then tells the login listener;
 *   switchAccount signs him in with the next account of the app (switch, then login listener);
 * - startRechargeActivity answers the recharge listener with null (the player left the recharge page,
 *   unpaid) unless a test has called setPaysForTesting(true);
 * - each of these pages, and the user centre, tells the exit listener when it closes.
 * Every answer reaches the listeners on the main thread, after the call returns, as the SDK's pages would.
 */
package com.bodong.dpaysdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

public class DPayManager {
	private static volatile boolean pays = false;

	private static String packageName = "";
	private static int appId = 0;
	private static int account = 0;
	private static int logins = 0;
	private static int recharges = 0;
	private static int userId = 0;
	private static String sessionId = null;

	private static DPayLoginListener loginListener = null;
	private static DPayRechargeListener rechargeListener = null;
	private static DPaySDKExitListener exitListener = null;
	private static DPaySwitchAccountListener switchAccountListener = null;

	/** For tests only: from now on startRechargeActivity answers paid (true) or unpaid (false, the default). */
	public static void setPaysForTesting(boolean pay) {
		pays = pay;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static void exitPages() {
		if (exitListener != null) {
			exitListener.onExit();
		}
	}

	private static void signIn() {
		userId = (packageName + ":" + appId + ":" + account).hashCode() & 0x7fffffff;
		sessionId = "dpay-" + appId + "-" + userId + "-" + (++logins);
		if (loginListener != null) {
			loginListener.onLogin();
		}
	}

	public static void init(Context context) {
		packageName = context.getPackageName();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				appId = info.metaData.getInt("dpay_app_id");
			}
		} catch (PackageManager.NameNotFoundException e) {
			appId = 0;
		}
	}

	public static void setRequestedOrientation(int requestedOrientation) {
	}

	public static void setTestAccountEnable(boolean enable) {
	}

	public static void setLoginListener(DPayLoginListener listener) {
		loginListener = listener;
	}

	public static void setRechargeListener(DPayRechargeListener listener) {
		rechargeListener = listener;
	}

	public static void setSDKExitListener(DPaySDKExitListener listener) {
		exitListener = listener;
	}

	public static void setSwitchAccountListener(DPaySwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public static boolean isUserLoggedIn() {
		return sessionId != null;
	}

	public static int getUserId() {
		return userId;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void login(Context context) {
		post(new Runnable() {
			public void run() {
				signIn();
				exitPages();
			}
		});
	}

	public static void switchAccount(Context context) {
		post(new Runnable() {
			public void run() {
				sessionId = null;
				userId = 0;
				account++;
				if (switchAccountListener != null) {
					switchAccountListener.onSwitchAccount();
				}
				signIn();
				exitPages();
			}
		});
	}

	public static void startUserCenterActivity(Context context) {
		post(new Runnable() {
			public void run() {
				exitPages();
			}
		});
	}

	public static void startRechargeActivity(Context context, final String orderId, final String extra,
			final int amount) {
		final boolean paid = pays;
		post(new Runnable() {
			public void run() {
				if (rechargeListener != null) {
					if (paid) {
						DPayRechargeOrder order = new DPayRechargeOrder();
						order.rechargeId = "dpay-" + appId + "-r" + (++recharges);
						order.uRechargeId = orderId;
						order.extra = extra;
						order.amount = amount;
						order.money = amount;
						rechargeListener.onRechargeSubmitted(order);
						order.status = 1;
						rechargeListener.onRechargeFinished(order);
					} else {
						rechargeListener.onRechargeFinished(null);
					}
				}
				exitPages();
			}
		});
	}
}
