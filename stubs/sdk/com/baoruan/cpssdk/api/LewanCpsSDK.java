/*
 * Stand-in for the BaoRuan/Lewan CPS SDK (com.baoruan.cpssdk.api.LewanCpsSDK), which no registry serves.
 * A plain local stand-in of its billing, with only the members the game calls: charge takes no money
 * (unpaid) and tells the listener that the player left the charge page, on the main thread after the
 * call returns. The SDK tells the game nothing else, so there is no paid answer to give.
 */
package com.baoruan.cpssdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baoruan.cpssdk.utils.ChargeCallbackListener;

public class LewanCpsSDK {
	private static LewanCpsSDK instance = null;

	private LewanCpsSDK() {
	}

	public static synchronized LewanCpsSDK getInstance() {
		if (instance == null) {
			instance = new LewanCpsSDK();
		}
		return instance;
	}

	public void initial(Context context, String appId, String uniqueKey, String rate) {
	}

	public void charge(String appId, String orderAndMoney, final ChargeCallbackListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onExit();
			}
		});
	}
}
