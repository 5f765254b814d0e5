/*
 * Bridge object whose @JavascriptInterface methods page scripts can call once it is registered on
 * a WebView. Device and game lookups delegate to Util with the stored activity, and showToast
 * shows a short toast. close and goback post their work to the activity's UI thread, because the
 * WebView runs bridge methods on a background thread while finish and WebView navigation belong on
 * the main thread.
 */
package com.dalmeza.platform.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

public class YayaJavaScriptInterface {
	Activity parentActivity;
	WebView webview;
public YayaJavaScriptInterface(Activity activity,WebView webview) {
	this.parentActivity=activity;
	this.webview=webview;
}
	/**
	 * 获取设备IMEI
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getIMEI() {
		return Util.getIMEI(parentActivity);
	}

	/**
	 * 获取手机运营商Id
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getSim() {
		return Util.getSim(parentActivity);
	}

	/**
	 * 获取手机mac地址
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getMAC() {
		return Util.getMAC(parentActivity);
	}

	/**
	 * 获取游戏ID
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getGameId() {
		return Util.getGameId(parentActivity);
	}

	/**
	 * 获取渠道ID
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getSourceId() {
		return Util.getSourceId(parentActivity);
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getModel() {
		return Util.getModel();
	}

	/**
	 * 获取手机品牌
	 * 
	 * @return
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public String getBrand() {
		return Util.getBrand();
	}

	/**
	 * Toast显示
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(parentActivity, toast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 关闭当前activity
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public void close() {
		parentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				parentActivity.finish();
				
			}
		});
		
	}

	/**
	 * 返回上一网页
	 */
	@SuppressWarnings("unused")
	@JavascriptInterface
	public void goback() {
		parentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Steps back through the WebView history when there is a previous page; with none
				// left it finishes the activity, so going back from the first page closes the
				// screen.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					parentActivity.finish();
				}
				
			}
		});
		
	}

}
