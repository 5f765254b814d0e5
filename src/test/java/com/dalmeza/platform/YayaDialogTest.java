package com.dalmeza.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalmeza.platform.model.Order;
import com.dalmeza.platform.model.User;
import com.dalmeza.platform.util.YayaDialog;
import com.dalmeza.platform.util.YayaJavaScriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * DalmeZa opens the platform page in a YayaDialog; the page (served by the stand-in) talks to
 * the app through the JS objects the dialog registers. Under Robolectric a WebView runs no script, so
 * the test does what the page's script does: fetch the page API, then call the registered bridge.
 */
public class YayaDialogTest extends AppTest {
	private final List<String> results = new ArrayList<>();
	private User loggedIn;

	private final DalmeZaCallback callback = new DalmeZaCallback() {
		public void onSuccess(User user, int membertype) {
			loggedIn = user;
			results.add("success " + membertype);
		}

		public void onError(int code) {
			results.add("error " + code);
		}

		public void onCancel() {
			results.add("cancel");
		}
	};

	@Test
	public void loginPageResultReachesTheCallbackAndMemberPageKnowsTheUser() throws Exception {
		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		DalmeZa.login(game, callback);
		driver.settle();
		WebView web = webView();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.base() + "/platform/login?gameId=yy2011"));
		assertTrue(get(url).contains("DalmeZa.onLogin"));

		// the loading indicator follows the page load
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		Dialog progress = driver.topDialog();
		assertTrue(progress instanceof ProgressDialog);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(progress.isShowing());

		// the page's script: log in through the page API, then report to the app
		JSONObject r = new JSONObject(get("/platform/api/login?name=yaya01&pwd=secret"));
		DalmeZa.PageBridge bridge = (DalmeZa.PageBridge) shadowOf(web).getJavascriptInterface("DalmeZa");
		bridge.onLogin(r.getString("uid"), r.getString("userName"), r.getString("token"), 0);
		bridge.onCancel(); // a later report is dropped
		driver.settle();
		assertEquals(List.of("success 0"), results);
		assertEquals(r.getString("uid"), loggedIn.getUid().toString());
		assertEquals(r.getString("token"), loggedIn.getToken());
		assertFalse(driver.topDialog() instanceof YayaDialog);

		// the member page is opened for that user; closing it without a result is a cancel
		DalmeZa.member(game, callback);
		driver.settle();
		String member = shadowOf(webView()).getLastLoadedUrl();
		assertTrue(get(member).contains("账号：yaya01"));
		driver.back();
		driver.settle();
		assertEquals(List.of("success 0", "cancel"), results);
	}

	@Test
	public void unpaidPaymentReportsTheErrorToThePaymentCallback() throws Exception {
		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		final List<String> paid = new ArrayList<>();
		DalmeZa.payment(game, new Order("YY1", 600L, 0, "ext"), new DalmeZaPaymentCallback() {
			public void onSuccess(User user, Order order, int code) {
				paid.add("success");
			}

			public void onError(int code) {
				paid.add("error " + code);
			}

			public void onCancel() {
				paid.add("cancel");
			}
		});
		driver.settle();
		WebView web = webView();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/platform/payment?") && url.contains("orderId=YY1") && url.contains("money=600"));
		JSONObject r = new JSONObject(get("/platform/api/pay?orderId=YY1&uid=&token="));
		assertTrue(r.getInt("code") != 0);
		((DalmeZa.PageBridge) shadowOf(web).getJavascriptInterface("DalmeZa")).onError(r.getInt("code"));
		driver.settle();
		assertEquals(List.of("error " + r.getInt("code")), paid);
		assertFalse(driver.topDialog() instanceof YayaDialog);
	}

	@Test
	public void pageScriptReadsDeviceInfoShowsToastAndClosesTheActivity() throws Exception {
		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		DalmeZa.login(game, callback);
		driver.settle();
		YayaJavaScriptInterface yaya = (YayaJavaScriptInterface) shadowOf(webView()).getJavascriptInterface("yaya");
		// on API 17+ a page sees only annotated methods
		for (java.lang.reflect.Method m : YayaJavaScriptInterface.class.getDeclaredMethods())
			assertTrue(m.getName(), m.isAnnotationPresent(JavascriptInterface.class) || !java.lang.reflect.Modifier.isPublic(m.getModifiers()));
		assertEquals("yy2011", yaya.getGameId());
		assertEquals(Build.MODEL, yaya.getModel());
		assertEquals(Build.BRAND, yaya.getBrand());
		yaya.showToast("欢迎");
		assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
		yaya.goback(); // no page history: it closes the Activity
		driver.settle();
		assertTrue(game.isFinishing());
	}

	private WebView webView() {
		Dialog dialog = driver.topDialog();
		assertTrue(String.valueOf(dialog), dialog instanceof YayaDialog);
		WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
		assertNotNull(web);
		return web;
	}
}
