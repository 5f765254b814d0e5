package com.dalmeza.platform.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that shows a web page in a WebView and opens redirects in an
 * external viewer.
 */

public class YayaDialog extends Dialog {
	



	private static final int Yaya_BLUE = 0xFF005EAC;
	private static final String LOG_TAG = "YayaDialog";
	private static final String CODE_AUTH_CANCEL = "login_denied";
	/**
	 * Values are in dp and are multiplied by screen density in onCreate.
	 */
	private static final float[] DIMENSIONS_LANDSCAPE = { 460, 260 };
	private static final float[] DIMENSIONS_PORTRAIT = { 280, 420 };

	/** ProgressDialog to show progress to user */
	private ProgressDialog progress;
	/** Dialog title */
	private TextView title;
	/** Webview to show the page */
	protected WebView webView;
	/** Content layout */
	private LinearLayout content;
	/** Flag indicating a POST request */
	private boolean isPost = false;
	/** Whether or not to show title bar */
	private boolean showTitle = false;

	protected String mUrl;
	private String mPostData;
	/**
	 * Initialize a Yaya Dialog
	 * 
	 * @param context
	 *            the context within to operate
	 * @param url
	 *            the url to show
	 * @param showTitle
	 *            flag indicating whether or not to show a title bar
	 */
	public YayaDialog(Context context, String url, boolean showTitle) {
		super(context);
		this.mUrl = url;
		this.showTitle = showTitle;
	}

	/**
	 * Initialize a Yaya Dialog without title bar
	 * 
	 * @param context
	 *            the context within to operate
	 * @param url
	 *            the url to show
	 */
	public YayaDialog(Context context, String url) {
		this(context, url, false);
	}

	/**
	 * Create the dialog views
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create new dialog
		progress = new ProgressDialog(getContext());
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");

		// Make new layout
		content = new LinearLayout(getContext());

		content.setOrientation(LinearLayout.VERTICAL);

		// Make dialog non-title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// If shown, show the title
		if (showTitle)
			setUpTitle();
		// Make the Webview
		setUpWebView();
		webView.loadUrl(mUrl);

		Display display = getWindow().getWindowManager().getDefaultDisplay();

		float scale = getContext().getResources().getDisplayMetrics().density;
		float[] dimensions = (display.getWidth() < display.getHeight()) ? DIMENSIONS_PORTRAIT
				: DIMENSIONS_LANDSCAPE;

		// Adding 0.5 rounds to the nearest pixel; for example 280 dp at density 1.5 gives
		// (int)(420.5) = 420 px.
		addContentView(content, new FrameLayout.LayoutParams(
				(int) (dimensions[0] * scale + 0.5f),
				(int) (dimensions[1] * scale + 0.5f)));

	}

	/**
	 * Set up the title view
	 */
	private void setUpTitle() {
		title = new TextView(getContext());

		title.setText("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd");

		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setBackgroundColor(Yaya_BLUE);
		title.setCompoundDrawablePadding(6);

		content.addView(title);
	}

	/**
	 * Set up the webview
	 */
	protected void setUpWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new YayaWebViewClient());

		FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(webViewLayoutParams);

		content.addView(webView);
	}

	/**
	 * 点击手机返回键停止加载并关闭对话框。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.stopLoading();
			}
			if (progress != null) {
				progress.dismiss();
			}

			// dismiss comes first and cancel second, so a cancel listener still runs after the
			// dialog has closed.
			dismiss();
			cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (progress != null)
			progress.dismiss();
	}

	private class YayaWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			if (showTitle) {
				String t = view.getTitle();
				
				if (t != null && t.length() > 0) {
					// title is only non-null when showTitle is set, and this branch is guarded by
					// that same flag.
					title.setText(t);
				}
			}
			progress.hide();

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(LOG_TAG, "Webview loading URL: " + url);
			super.onPageStarted(view, url, favicon);
			progress.show();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			progress.hide();
			// Any load error closes the whole dialog, not only the failed page.
			dismiss();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.d(LOG_TAG, "Redirect URL: " + url);

			// Every navigation is handed to an external ACTION_VIEW activity and returning true
			// stops the WebView loading it itself. The dialog therefore only ever renders mUrl.
			try {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Log.w(LOG_TAG, "No activity to handle URL: " + url);
			}
			return true;
		}
	}

}
