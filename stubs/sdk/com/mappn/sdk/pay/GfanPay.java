/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.pay.GfanPay), which no registry serves.
 * A plain local stand-in of Gfan's billing, with only the members the game calls: pay answers onError
 * (unpaid) unless a test has called setPaysForTesting(true), then onSuccess; on the main thread, after the
 * call returns. The stand-in keeps no user on its pay side: the callbacks get a null user.
 */
package com.mappn.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mappn.sdk.pay.model.Order;

public class GfanPay {
	private static GfanPay instance = null;
	private static volatile boolean pays = false;

	private GfanPay() {
	}

	public static synchronized GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay();
		}
		return instance;
	}

	/** For tests only: from now on pay() answers paid (true) or unpaid (false, the default). */
	public static void setPaysForTesting(boolean pay) {
		pays = pay;
	}

	public void pay(final Order order, final GfanPayCallback callback) {
		final boolean paid = pays;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onSuccess(null, order);
				} else {
					callback.onError(null);
				}
			}
		});
	}
}
