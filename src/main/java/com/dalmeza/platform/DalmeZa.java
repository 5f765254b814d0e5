package com.dalmeza.platform;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import com.dalmeza.platform.model.Order;
import com.dalmeza.platform.model.User;
import com.dalmeza.platform.util.Util;
import com.dalmeza.platform.util.YayaDialog;
import com.dalmeza.platform.util.YayaJavaScriptInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;

/**
 * 雅雅玩平台入口：登录、会员中心、支付。
 * Each call opens a platform page (PAGE_URL + "login" | "member" | "payment" with its query) in a
 * YayaDialog. The page reads device data through the JS object "yaya" (YayaJavaScriptInterface) and
 * reports its result through the JS object "DalmeZa": onLogin(uid, userName, token, membertype),
 * onPay(code), onError(code), onCancel(). Closing the dialog without a result is a cancel, so a
 * payment counts as paid only when the page says so.
 */
public class DalmeZa {

	/** Base address of the platform pages, ending with '/'; the start and tests set it. */
	public static String PAGE_URL = "http://sdk.yaya.example/platform/";

	/** The user of the last successful login, passed back with a payment. */
	private static User loginUser = null;

	/**
	 * 登录
	 */
	public static void login(Activity activity, DalmeZaCallback callback) {
		String url = PAGE_URL + "login?gameId=" + encode(Util.getGameId(activity))
				+ "&sourceId=" + encode(Util.getSourceId(activity));
		open(activity, url, new PageBridge(activity, callback, null, null));
	}

	/**
	 * 会员中心
	 */
	public static void member(Activity activity, DalmeZaCallback callback) {
		String url = PAGE_URL + "member?gameId=" + encode(Util.getGameId(activity)) + userQuery();
		open(activity, url, new PageBridge(activity, callback, null, null));
	}

	/**
	 * 支付
	 */
	public static void payment(Activity activity, Order order, DalmeZaPaymentCallback callback) {
		String url = PAGE_URL + "payment?gameId=" + encode(Util.getGameId(activity)) + userQuery()
				+ "&orderId=" + encode(order.getOrderID())
				+ "&money=" + order.getMoney()
				+ "&mentId=" + order.getMentId()
				+ "&ext=" + encode(order.getExt());
		open(activity, url, new PageBridge(activity, null, callback, order));
	}

	private static String userQuery() {
		User user = loginUser;
		return "&uid=" + (user == null ? "" : encode(String.valueOf(user.getUid())))
				+ "&token=" + (user == null ? "" : encode(user.getToken()));
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static void open(final Activity activity, final String url, final PageBridge bridge) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PageDialog dialog = new PageDialog(activity, url, bridge);
				bridge.dialog = dialog;
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						bridge.deliver(PageBridge.CANCEL, 0, null);
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * YayaDialog whose web view gets the two JS objects before it loads the page.
	 */
	static class PageDialog extends YayaDialog {
		private final Activity activity;
		private final PageBridge bridge;

		PageDialog(Activity activity, String url, PageBridge bridge) {
			super(activity, url);
			this.activity = activity;
			this.bridge = bridge;
		}

		@Override
		protected void setUpWebView() {
			super.setUpWebView();
			webView.addJavascriptInterface(new YayaJavaScriptInterface(activity, webView), "yaya");
			webView.addJavascriptInterface(bridge, "DalmeZa");
		}
	}

	/**
	 * The page's result channel. Page scripts call it off the UI thread; the first result closes
	 * the dialog and reaches the callback on the UI thread, later ones are dropped.
	 */
	public static class PageBridge {
		static final int LOGIN = 0;
		static final int PAY = 1;
		static final int ERROR = 2;
		static final int CANCEL = 3;

		private final Activity activity;
		private final DalmeZaCallback callback;
		private final DalmeZaPaymentCallback payCallback;
		private final Order order;
		PageDialog dialog;
		private boolean done = false;

		PageBridge(Activity activity, DalmeZaCallback callback,
				DalmeZaPaymentCallback payCallback, Order order) {
			this.activity = activity;
			this.callback = callback;
			this.payCallback = payCallback;
			this.order = order;
		}

		@JavascriptInterface
		public void onLogin(String uid, String userName, String token, int membertype) {
			User user = new User();
			try {
				user.setUid(new BigInteger(uid));
			} catch (NumberFormatException e) {
				onError(-1);
				return;
			}
			user.setUserName(userName);
			user.setToken(token);
			post(LOGIN, membertype, user);
		}

		@JavascriptInterface
		public void onPay(int code) {
			post(PAY, code, null);
		}

		@JavascriptInterface
		public void onError(int code) {
			post(ERROR, code, null);
		}

		@JavascriptInterface
		public void onCancel() {
			post(CANCEL, 0, null);
		}

		private void post(final int kind, final int code, final User user) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					deliver(kind, code, user);
				}
			});
		}

		void deliver(int kind, int code, User user) {
			if (done) {
				return;
			}
			done = true;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (kind == LOGIN) {
				loginUser = user;
				if (callback != null) {
					callback.onSuccess(user, code);
				}
			} else if (kind == PAY && payCallback != null) {
				payCallback.onSuccess(loginUser, order, code);
			} else if (kind == ERROR) {
				if (callback != null) {
					callback.onError(code);
				} else if (payCallback != null) {
					payCallback.onError(code);
				}
			} else if (kind == CANCEL) {
				if (callback != null) {
					callback.onCancel();
				} else if (payCallback != null) {
					payCallback.onCancel();
				}
			}
		}
	}
}
