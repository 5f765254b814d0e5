// Stand-in for the game (the cocos2d-x side, not in this repository): its console; see the class comment.
package stubs.game;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import mobi.quadelia.sdk.J7GameCenter;
import mobi.quadelia.sdk.OnLoginProcessListener;
import mobi.quadelia.sdk.OnLogoutProcessListener;
import mobi.quadelia.sdk.OnPayProcessListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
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
public class GameConsole {
	private final AppDriver driver = new AppDriver();

	@Test
	public void run() throws Exception {
		driver.quietMillis = 2000;
		GameCenterServer server = GameCenterServer.start();
		server.pointAppAt();
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		reportCallbacks();
		driver.settle();
		System.out.println(driver.screen());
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
					driver.settle();
					System.out.println(driver.screen());
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			printNews();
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
		case "session":
			return "HasLogined=" + PlatformSDKManager.HasLogined() + " GetSessionID=" + PlatformSDKManager.GetSessionID();
		case "screen":
			driver.settle();
			return driver.screen();
		case "type":
			driver.type(w[1], w.length > 2 ? w[2] : "");
			return null;
		case "tap":
			driver.tap(w[1]);
			return null;
		case "back":
			driver.back();
			return null;
		default:
			return "commands: login, logout, buy GOLD BILLID, account, community, url URL EXIT, update URL, restart,"
					+ " install PATH, network, platform, session, screen, type ID TEXT, tap ID, back, quit";
		}
	}

	/** The game's listeners are public fields: wrap them so that each callback is printed too. */
	private void reportCallbacks() {
		PlatformSDKManager game = PlatformSDKManager.getInstance();
		final OnLoginProcessListener login = game.loginListener;
		game.loginListener = new OnLoginProcessListener() {
			public void finishLoginProcess(int status, int userId, String userName, String sessionId) {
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

	private int toasts, intents;

	private void printNews() {
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		for (; intents < driver.systemIntents.size(); intents++)
			System.out.println("[system] " + driver.systemIntents.get(intents));
		Activity top = driver.top();
		if (top == null)
			System.out.println("[game] no activity left");
	}
}
