package mobi.quadelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TabHost;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.ixletro.account.AccountHomeActivity;
import mobi.ixletro.account.GameInfoActivity;
import mobi.ixletro.account.UpdateActivity;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The game's calls on PlatformSDKManager through J7GameCenter on the joy7 channel. */
public class J7GameCenterTest extends AppTest {
	private final List<Integer> loginCodes = new ArrayList<>();
	private final List<Integer> logoutCodes = new ArrayList<>();
	private final List<Integer> payCodes = new ArrayList<>();

	/** Starts the game; its listeners record each status (3 and 4, which exit the process, stop there). */
	private sprite_union startGame() {
		sprite_union game = driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		driver.settle();
		PlatformSDKManager sdk = PlatformSDKManager.getInstance();
		OnLoginProcessListener login = sdk.loginListener;
		sdk.loginListener = (status, userId, userName, sessionId) -> {
			loginCodes.add(status);
			if (status != 3)
				login.finishLoginProcess(status, userId, userName, sessionId);
		};
		OnLogoutProcessListener logout = sdk.logoutProcessListener;
		sdk.logoutProcessListener = status -> {
			logoutCodes.add(status);
			if (status != 4)
				logout.finishLogoutProcess(status);
		};
		return game;
	}

	private void login() {
		PlatformSDKManager.LoginPlatform();
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
		driver.settle();
	}

	/** Runs the app until the update dialog (not the waiting one before it) shows. */
	private boolean updateDialogShown() {
		return driver.settleUntil(() -> driver.find("button2") != null, 15000);
	}

	private void buy(int gold, String billid) throws Exception {
		PlatformSDKManager.Buy("钻石", gold, billid);
		shadowOf(Looper.getMainLooper()).idle();
		Field field = J7GameCenter.class.getDeclaredField("payListener");
		field.setAccessible(true);
		OnPayProcessListener game = (OnPayProcessListener) field.get(J7GameCenter.getInstance());
		field.set(J7GameCenter.getInstance(), (OnPayProcessListener) code -> {
			payCodes.add(code);
			game.finishPayProcess(code);
		});
		driver.settle();
	}

	private void tapAndSettle(String idName) {
		driver.tap(idName);
		driver.settle();
	}

	private void typeLogin(String account, String pwd) {
		driver.type("j7_account_input", account);
		driver.type("j7_pwd_input", pwd);
		tapAndSettle("j7_login");
	}

	private String newRequests(int from) {
		List<String> all = server.requests();
		return all.subList(from, all.size()).toString();
	}

	/** A new process: the app's singletons go, the stored preferences stay. */
	private void restartGame() throws Exception {
		driver.top().finish();
		driver.settle();
		clearSingletons();
		startGame();
	}

	/** No stored account: the device's quick account is registered, logs in, and the game gets its user and session. */
	@Test
	public void loginPlatformQuickRegistersAndLogsTheGameIn() {
		startGame();
		login();
		assertEquals(List.of(0), loginCodes);
		AccountManager account = AccountManager.getInstance(PlatformSDKManager.mainContext);
		Map<String, Object> atServer = server.account(account.getUserName());
		assertEquals(atServer.get("userId") + "", PlatformSDKManager.getInstance().getCurUsername());
		assertEquals(atServer.get("sessionId"), PlatformSDKManager.GetSessionID());
		String requests = server.requests().toString();
		assertTrue(requests.contains("method=accountQuickRegister&mac=dev-0001"));
		assertTrue(requests.contains("method=accountLogin&mac=dev-0001&userName=" + account.getUserName()));
		// the silent login leaves the game on top, without the waiting dialog
		assertTrue(driver.top() instanceof sprite_union);
		assertNull(driver.topDialog());
	}

	/** Switching account shows the login screen; a typed account logs in there, and a new start logs it in with the stored password. */
	@Test
	public void switchAccountLogsInATypedAccountThatTheNextStartLogsInAgain() throws Exception {
		get("/egameapi?method=accountRegister&userName=alice&pwd=" + Md5Util.md5("secret1".getBytes()));
		startGame();
		login();
		String quickUser = PlatformSDKManager.getInstance().getCurUsername();
		PlatformSDKManager.LogoutPlatform();
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountHomeActivity
				&& server.requests().toString().contains("method=accountLogout&userId=" + quickUser), 15000));
		typeLogin("alice", "secret1");
		assertTrue(driver.settleUntil(() -> loginCodes.size() == 2, 15000));
		assertEquals(List.of(0, 0), loginCodes);
		assertTrue(driver.top() instanceof sprite_union);
		assertEquals("" + server.account("alice").get("userId"), PlatformSDKManager.getInstance().getCurUsername());

		restartGame();
		int before = server.requests().size();
		login();
		String requests = newRequests(before);
		assertTrue(requests.contains("userName=alice&pwd=" + Md5Util.md5("secret1".getBytes())));
		assertFalse(requests.contains("accountCheckRegister"));
		assertEquals(List.of(0), loginCodes.subList(2, loginCodes.size()));
	}

	/** BACK on the login screen cancels the login (its prompts: AccountScreensTest). */
	@Test
	public void backOnTheLoginScreenCancels() {
		startGame();
		PlatformSDKManager.LogoutPlatform();
		assertTrue(driver.settleUntil(() -> driver.find("j7_login") != null, 15000));
		assertTrue(loginCodes.isEmpty());
		assertFalse(PlatformSDKManager.HasLogined());
		driver.back();
		driver.settle();
		assertEquals(List.of(-1), loginCodes);
		assertTrue(driver.top() instanceof sprite_union);
	}

	/** Buy sends the order to payToApp; unpaid by default it gives -3 with the server's message; cancel gives -1. */
	@Test
	public void buyIsRefusedByDefaultAndCanBeCancelled() throws Exception {
		startGame();
		login();
		buy(5, "B1");
		tapAndSettle("button1"); // 直接支付 (not binding a phone first)
		driver.type("j7_edit_input_charge_pw", "123456");
		tapAndSettle("button1");
		assertTrue(driver.settleUntil(() -> !payCodes.isEmpty(), 15000));
		String pay = newRequests(0);
		assertTrue(pay.contains("method=payToApp&appId=2011&userId=1001&pwd="));
		assertTrue(pay.contains("&amount=500&merOrderId=B1&"));
		assertEquals(List.of(-3), payCodes);
		assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());

		buy(5, "B2"); // asked only once per account: now straight to the pay password
		tapAndSettle("button2");
		assertEquals(List.of(-3, -1), payCodes);
		assertTrue(driver.top() instanceof sprite_union);
	}

	/** With a pay password set and enough balance the order is paid. */
	@Test
	public void buyPaysFromTheBalance() throws Exception {
		startGame();
		login();
		AccountManager account = AccountManager.getInstance(PlatformSDKManager.mainContext);
		account.setPayPassword("654321");
		assertTrue(driver.settleUntil(() -> server.account(account.getUserName()).get("isPayPwd").equals(1), 15000));
		server.credit(account.getUserName(), 800);
		buy(5, "B9");
		tapAndSettle("button1");
		driver.type("j7_edit_input_charge_pw", "654321");
		tapAndSettle("button1");
		assertTrue(driver.settleUntil(() -> !payCodes.isEmpty(), 15000));
		assertEquals(List.of(0), payCodes);
		assertEquals(300, server.account(account.getUserName()).get("balance"));
	}

	/** Buy while logged out logs in first; when that login is given up the game is told -4 and "购买失败" shows. */
	@Test
	public void buyWhoseLoginIsGivenUpFails() throws Exception {
		startGame();
		// the device's stored quick account, which the server no longer knows
		PlatformSDKManager.mainContext.getSharedPreferences("egame_preference", 0).edit().putString("userName", "ghost")
				.putString("quickUser", "ghost").putInt("userId", 99).commit();
		buy(5, "B4");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountHomeActivity, 15000));
		assertTrue(server.requests().toString().contains("method=accountLogin&mac=dev-0001&userName=ghost"));
		assertTrue(driver.top() instanceof AccountHomeActivity);
		// the waiting dialog (DummyActivity's, under the login screen) went when the login screen came
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		driver.back();
		driver.settle();
		assertEquals(List.of(-4), payCodes);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests().toString().contains("payToApp"));
	}

	/** The account centre shows the account and its balance; closing it unchanged gives 0, after sign-off 4. */
	@Test
	public void accountManagerOpensTheAccountCentreWhoseSignOffTheGameIsTold() {
		startGame();
		login();
		AccountManager account = AccountManager.getInstance(PlatformSDKManager.mainContext);
		server.credit(account.getUserName(), 300);
		PlatformSDKManager.AccountManager();
		assertTrue(driver.settleUntil(() -> driver.find("j7_balance") != null && text("j7_balance").contains("300"), 15000));
		assertTrue(driver.top() instanceof AccountHomeActivity);
		assertTrue(text("j7_account").endsWith(account.getUserName()));
		assertEquals(account.getNickName(), text("j7_nickname_detail"));
		assertTrue(server.requests().toString().contains("method=accountBalance&userId=1001"));
		driver.back();
		driver.settle();
		assertEquals(List.of(0), logoutCodes);

		PlatformSDKManager.AccountManager();
		assertTrue(driver.settleUntil(() -> driver.find("j7_signoff") != null, 15000));
		tapAndSettle("j7_signoff");
		assertTrue(driver.settleUntil(() -> driver.find("j7_login") != null
				&& server.requests().toString().contains("method=accountLogout&userId=1001"), 15000));
		driver.back();
		driver.settle();
		assertEquals(List.of(0, 4), logoutCodes);
		assertTrue(driver.top() instanceof sprite_union);
	}

	/** The community call opens the game page of 精灵联盟 with its four tabs; the introduction shows appDetail. */
	@Test
	public void enterCommunityOpensTheGamePageWithItsIntroduction() {
		startGame();
		PlatformSDKManager.EnterCommunity();
		assertTrue(driver.settleUntil(() -> driver.screen().contains("收集精灵、组建联盟的回合制卡牌冒险游戏。"), 15000));
		GameInfoActivity page = (GameInfoActivity) driver.top();
		assertEquals(2011, page.getIntent().getIntExtra("id", 0));
		assertEquals(4, ((TabHost) driver.find("tabhost")).getTabWidget().getTabCount());
		assertTrue(server.requests().toString().contains("method=appDetail&appId=2011"));
		String screen = driver.screen();
		assertTrue(screen, screen.contains("j7_tv_game_name TextView \"精灵联盟\""));
		assertTrue(screen, screen.contains("收集精灵、组建联盟的回合制卡牌冒险游戏。"));
	}

	/** A forced update at login offers the download or the exit, both of which tell the game to exit (3). */
	@Test
	public void forcedUpdateAtLoginDownloadsOrExits() {
		server.setGameUpdate("1", "http://dl.example/sprite.apk", "新版本修复了战斗问题", "");
		startGame();
		PlatformSDKManager.LoginPlatform();
		assertTrue(updateDialogShown());
		assertEquals("新版本修复了战斗问题", text("message"));
		assertEquals("退出游戏", text("button2"));
		tapAndSettle("button2");
		assertEquals(List.of(3), loginCodes);

		PlatformSDKManager.LoginPlatform();
		assertTrue(updateDialogShown());
		tapAndSettle("button1");
		assertEquals(Uri.parse("http://dl.example/sprite.apk"), driver.systemIntents.get(0).getData());
		assertEquals(List.of(3, 3), loginCodes);
		assertFalse(server.requests().toString().contains("accountLogin"));
	}

	/** An optional update can be put off, and the login goes on. */
	@Test
	public void optionalUpdateAtLoginCanBePutOff() {
		server.setGameUpdate("0", "http://dl.example/sprite.apk", "新活动上线", "");
		startGame();
		PlatformSDKManager.LoginPlatform();
		assertTrue(updateDialogShown());
		assertEquals("以后再说", text("button2"));
		tapAndSettle("button2");
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
		assertEquals(List.of(0), loginCodes);
	}

	/** ForceVersionUpdate opens the URL and asks the server; a forced update's dialog then exits the game either way. */
	@Test
	public void forceVersionUpdateAsksTheServerAndItsDialogExits() {
		startGame();
		login();
		server.setGameUpdate("1", "http://dl.example/sprite.apk", "必须更新", "");
		PlatformSDKManager.ForceVersionUpdate("http://www.example/update");
		assertTrue(updateDialogShown());
		assertEquals(Uri.parse("http://www.example/update"), driver.systemIntents.get(0).getData());
		assertEquals("必须更新", text("message"));
		tapAndSettle("button1");
		assertEquals(Uri.parse("http://dl.example/sprite.apk"), driver.systemIntents.get(1).getData());
		assertEquals(List.of(0, 3), loginCodes);

		PlatformSDKManager.ForceVersionUpdate("http://www.example/update");
		assertTrue(updateDialogShown());
		tapAndSettle("button2");
		assertEquals(List.of(0, 3, 3), loginCodes);
	}

	/** The check-in issues the device id; a newer SDK opens UpdateActivity whose OK downloads the platform. */
	@Test
	public void newerSdkOpensTheUpdateWhoseOkDownloadsThePlatform() {
		server.setSdkUpdate("2.4.0", "sdk20140101", "joy7-2.4.0.apk", "修复若干问题");
		startGame();
		login();
		assertEquals("dev-0001", AccountManager.getInstance(PlatformSDKManager.mainContext).getMac());
		assertTrue(driver.settleUntil(() -> driver.top() instanceof UpdateActivity, 15000));
		assertEquals("修复若干问题", text("j7_update_history"));
		tapAndSettle("j7_dialog_button_ok");
		assertTrue(driver.settleUntil(() -> server.requests().toString()
				.contains("method=downloadPlatform&fileName=joy7-2.4.0.apk&platformId=1&userId=1001"), 15000));
	}
}
