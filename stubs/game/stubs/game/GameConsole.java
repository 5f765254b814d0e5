// Stand-in for the game (the cocos2d-x side, not in this repository): its console; see the class comment.
package stubs.game;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;
import cn.ai.sh.gamehelper.sdk.GameHlperProvider;
import com.dalmeza.platform.DalmeZa;
import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mobi.quadelia.sdk.J7GameCenter;
import mobi.quadelia.sdk.OnLoginProcessListener;
import mobi.quadelia.sdk.OnLogoutProcessListener;
import mobi.quadelia.sdk.OnPayProcessListener;
import mobi.quadelia.service.PushNotificationService;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.GameCenterServer;

/**
 * Stand-in for the game (the cocos2d-x side is not part of this repository): the console that plays
 * the game's part. It starts the stand-in server and points the app at it, starts sprite_union under
 * Robolectric (the Android host here), then reads one command a line from standard input: the
 * PlatformSDKManager calls the game makes, what a person does on the phone, and quit. After each
 * command it runs the app until it is quiet and prints the screen and what the game was called back
 * with (SetUsername and SetPlatformType are printed by the native stand-in, stubs/game/game.c).
 * Started by stubs/game/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.StatusBar.class)
public class GameConsole {
	private final AppDriver driver = new AppDriver();
	private GameCenterServer server;
	/** The user that the last login reported, as the game keeps it. */
	private String userId, userName;

	@Test
	public void run() throws Exception {
		driver.quietMillis = 2000;
		server = GameCenterServer.start();
		server.pointAppAt();
		driver.beforeCreate = activity -> server.proxy(activity); // the forum's constant URLs (bbs.example), as in the tests
		driver.installs = true;
		if (System.getProperty("game.channel") != null) // the build of another channel (start.sh CHANNEL), as AppTest.startOn
			driver.buildStrings(Map.of("j7_batch_id", "2011_" + System.getProperty("game.channel")));
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		reportCallbacks();
		settle();
		System.out.println(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 3);
			if (words[0].isEmpty())
				continue;
			if (words[0].equals("quit"))
				break;
			System.out.println("> " + line.trim());
			try {
				String answer = command(words);
				if (answer != null)
					System.out.println(answer);
				if (!words[0].equals("screen")) {
					settle();
					System.out.println(screen());
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			printNews();
			if (words[0].equals("exit"))
				break;
		}
		server.stop();
	}

	private String command(String[] w) {
		switch (w[0]) {
		case "login":
			return "LoginPlatform() = " + PlatformSDKManager.LoginPlatform();
		case "logout":
			return "LogoutPlatform() = " + PlatformSDKManager.LogoutPlatform();
		case "buy":
			int result = PlatformSDKManager.Buy("购买", Integer.parseInt(w[1]), w[2]);
			shadowOf(Looper.getMainLooper()).idle();
			reportPayCallback();
			return "Buy() = " + result;
		case "account":
			return "AccountManager() = " + PlatformSDKManager.AccountManager();
		case "community":
			return "EnterCommunity() = " + PlatformSDKManager.EnterCommunity();
		case "url":
			PlatformSDKManager.OpenCustomURL(w[1], w.length > 2 && Boolean.parseBoolean(w[2]));
			return null;
		case "update":
			PlatformSDKManager.ForceVersionUpdate(w[1]);
			return null;
		case "restart":
			return "restartApp() = " + PlatformSDKManager.restartApp();
		case "install":
			return "installPackageByPlatform() = " + PlatformSDKManager.installPackageByPlatform(w[1]);
		case "network":
			return "checkNetwork=" + PlatformSDKManager.checkNetwork() + " isConnect=" + PlatformSDKManager.isConnect()
					+ " type=" + PlatformSDKManager.getCurrentNetworkType() + " wifi=" + PlatformSDKManager.isWifiAvalible()
					+ " mobile=" + PlatformSDKManager.isMobileAvalible();
		case "platform":
			return "platform=" + PlatformSDKManager.getPlatformNameForJoy7() + " isJoy7Platform=" + PlatformSDKManager.isJoy7Platform();
		case "exit": // the game ends: it shuts the channel SDK down and its Activity goes
			PlatformSDKManager.destroyPlatformSDK();
			sprite_union.mActivity.finish();
			return "destroyPlatformSDK(): channel " + PlatformSDKManager.getPlatformNameForJoy7() + " shut down, HasLogined="
					+ PlatformSDKManager.HasLogined();
		case "helper":
			if (w.length == 1)
				GameHlperProvider.init(sprite_union.mActivity, userId, userName);
			else if (w[1].equals("show"))
				GameHlperProvider.showtip(sprite_union.mActivity);
			else if (w[1].equals("hide"))
				GameHlperProvider.hidetip(sprite_union.mActivity);
			else
				GameHlperProvider.destory(sprite_union.mActivity);
			return null;
		case "page":
			return page(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]);
		case "offer": {
			String[] a = w[2].split("\\s+", w[1].equals("game") ? 3 : 4);
			if (w[1].equals("game"))
				server.setGameUpdate(a[0], a[1], a.length > 2 ? a[2] : "", "");
			else
				server.setSdkUpdate(a[0], a[1], a[2], a.length > 3 ? a[3] : "");
			return "offered";
		}
		case "session":
			return "HasLogined=" + PlatformSDKManager.HasLogined() + " GetSessionID=" + PlatformSDKManager.GetSessionID();
		case "screen":
			settle();
			return screen();
		case "type":
			driver.type(w[1], w.length > 2 ? w[2] : "");
			return null;
		case "tap":
			driver.tap(w[1]);
			return null;
		case "back":
			driver.back();
			return null;
		case "open":
			driver.open(Integer.parseInt(w[1]));
			return null;
		case "hours":
			return hours(Integer.parseInt(w[1]));
		default:
			return "commands: login, logout, buy GOLD BILLID, account, community, url URL EXIT, update URL, restart,"
					+ " install PATH, network, platform, session, exit, helper [show|hide|close], page login NAME PWD, page pay,"
					+ " offer game TYPE URL TEXT, offer sdk VERSION BUILD FILE TEXT, screen, type ID TEXT, tap ID|ID#N|TEXT, back,"
					+ " open N, hours N, quit";
		}
	}

	/** The game's listeners are public fields: wrap them so that each callback is printed too. */
	private void reportCallbacks() {
		PlatformSDKManager game = PlatformSDKManager.getInstance();
		final OnLoginProcessListener login = game.loginListener;
		game.loginListener = new OnLoginProcessListener() {
			public void finishLoginProcess(int status, int userId, String userName, String sessionId) {
				if (status == 0) {
					GameConsole.this.userId = "" + userId;
					GameConsole.this.userName = userName;
				}
				System.out.println("[callback] finishLoginProcess status=" + status + " userId=" + userId
						+ " userName=" + userName + " sessionId=" + sessionId);
				login.finishLoginProcess(status, userId, userName, sessionId);
			}
		};
		final OnLogoutProcessListener logout = game.logoutProcessListener;
		game.logoutProcessListener = new OnLogoutProcessListener() {
			public void finishLogoutProcess(int status) {
				System.out.println("[callback] finishLogoutProcess status=" + status);
				logout.finishLogoutProcess(status);
			}
		};
	}

	/** Buy's listener is made inside PlatformSDKManager: wrap it where the facade keeps it. */
	private void reportPayCallback() {
		try {
			Field field = J7GameCenter.class.getDeclaredField("payListener");
			field.setAccessible(true);
			final OnPayProcessListener pay = (OnPayProcessListener) field.get(J7GameCenter.getInstance());
			field.set(J7GameCenter.getInstance(), new OnPayProcessListener() {
				public void finishPayProcess(int code) {
					System.out.println("[callback] finishPayProcess code=" + code);
					pay.finishPayProcess(code);
				}
			});
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets hours pass for the push service: its PeriodicCheckTask runs once an hour, as its Timer would. */
	private String hours(int n) {
		PushNotificationService push = driver.service(PushNotificationService.class);
		if (push == null)
			return "no push service running";
		try {
			Constructor<?> task = Class.forName("mobi.quadelia.service.PeriodicCheckTask").getDeclaredConstructor(PushNotificationService.class);
			task.setAccessible(true);
			for (int i = 0; i < n; i++) {
				((Runnable) task.newInstance(push)).run();
				settle();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return n + " hours passed";
	}

	/** Runs the app until it is quiet and its requests under way are answered. */
	private void settle() {
		do
			driver.settle();
		while (!driver.requestsAnswered() && driver.settleUntil(driver::requestsAnswered, 15000));
	}

	/** The screen, with the address of a web page shown on it. */
	private String screen() {
		WebView web = pageView();
		return driver.screen() + (web == null ? "" : "  page " + web.getUrl() + "\n");
	}

	private WebView pageView() {
		View root = driver.screenRoot();
		return root == null ? null : AppDriver.find(root, WebView.class);
	}

	/**
	 * Stand-in for the browser: a WebView runs no page script here, so this does what the Yaya pages'
	 * scripts do: ask the page API (served beside the page), then report to the page's DalmeZa bridge.
	 */
	private String page(String action, String[] args) {
		WebView web = pageView();
		if (web == null)
			return "no page on the screen";
		Uri page = Uri.parse(web.getUrl());
		String api = action.equals("login")
				? "api/login?name=" + Uri.encode(args.length > 0 ? args[0] : "") + "&pwd=" + Uri.encode(args.length > 1 ? args[1] : "")
				: "api/pay?orderId=" + Uri.encode(page.getQueryParameter("orderId")) + "&uid="
						+ Uri.encode(page.getQueryParameter("uid")) + "&token=" + Uri.encode(page.getQueryParameter("token"));
		try (InputStream in = URI.create(web.getUrl()).resolve(api).toURL().openStream()) {
			JSONObject r = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			DalmeZa.PageBridge bridge = (DalmeZa.PageBridge) shadowOf(web).getJavascriptInterface("DalmeZa");
			if (action.equals("login") && r.getInt("code") == 0)
				bridge.onLogin(r.getString("uid"), r.getString("userName"), r.getString("token"), 0);
			else if (r.getInt("code") == 0)
				bridge.onPay(0);
			else if (!action.equals("login"))
				bridge.onError(r.getInt("code"));
			return "page " + api.substring(0, api.indexOf('?')) + ": " + r;
		} catch (IOException | JSONException e) {
			return "page error: " + e;
		}
	}

	private int toasts, intents, installs, notifications, sms;
	/** What each notification id last showed, as printed. */
	private final Map<Integer, String> shown = new HashMap<>();

	private void printNews() {
		List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shownToasts.size(); toasts++) // each toast's own text, as its shadow keeps it
			System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text"));
		for (; intents < driver.systemIntents.size(); intents++)
			System.out.println("[system] " + driver.systemIntents.get(intents));
		for (; installs < driver.installed.size(); installs++)
			System.out.println("[install] " + driver.installed.get(installs));
		for (List<Map.Entry<Integer, Notification>> posted = driver.notifications(); notifications < posted.size(); notifications++) {
			String text = driver.notificationText(posted.get(notifications).getValue());
			if (!text.equals(shown.put(posted.get(notifications).getKey(), text)))
				System.out.println("[notification] " + posted.get(notifications).getKey() + " " + text);
		}
		for (List<String> sent = server.sentSms(); sms < sent.size(); sms++)
			System.out.println("[sms] " + sent.get(sms));
		Activity top = driver.top();
		if (top == null)
			System.out.println("[game] no activity left");
	}
}
