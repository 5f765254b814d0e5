package mobi.quadelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.webkit.WebView;

import cn.uc.gamesdk.UCGameSDK;

import com.android.huawei.pay.plugin.HuaweiPayImpl;
import com.bodong.dpaysdk.DPayManager;
import com.brarofen.phoenix2.WandoujiaPaymentServiceStandIn;
import com.dalmeza.platform.DalmeZa;
import com.dalmeza.platform.util.YayaDialog;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.hwid.openapi.out.microkernel.HwIDOpenSDKImpl;
import com.mappn.sdk.pay.GfanPay;
import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.PureOrderListener;
import mobi.quadelia.sdk.az.AnZhiOrder;
import mobi.quadelia.sdk.baidu.BaiDuOrder;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.util.Md5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * The game's login and pay calls on each channel build: the app's resources answer another
 * j7_batch_id (as a build for that channel would), everything else is the app as it ships.
 */
public class ChannelRoutesTest extends AppTest {
	private final List<Integer> payCodes = new ArrayList<>();
	private sprite_union game;

	private File appInfoFile;
	private byte[] shippedAppInfo;

	@After
	public void resetStandIns() throws IOException {
		// These switches are static and outlive a test, so each is put back to its unpaid or empty
		// state.
		UCGameSDK.setPaysForTesting(false);
		UCGameSDK.setOldAccountInputForTesting(null, null);
		GfanPay.setPaysForTesting(false);
		DPayManager.setPaysForTesting(false);
		HuaweiPayImpl.setPaysForTesting(null);
		if (shippedAppInfo != null) {
			Files.write(appInfoFile.toPath(), shippedAppInfo);
			// Dated 0, the restored file is older than any build's copy and gets replaced by it.
			appInfoFile.setLastModified(0);
		}
	}

	/**
	 * A build whose appInfo.properties sets key=value: the copy on the test class path is rewritten
	 * (put back after the test; dated 0 so that a build copies the shipped file over it again).
	 */
	private void appInfo(String key, String value) throws Exception {
		// The resource has to be a plain file on the class path; toURI on a resource inside a jar
		// would not give a File.
		appInfoFile = new File(DeviceUtils.class.getResource("/assets/appInfo.properties").toURI());
		// Only the first call saves the content, so a second call in the same test does not save
		// an already rewritten file.
		if (shippedAppInfo == null)
			shippedAppInfo = Files.readAllBytes(appInfoFile.toPath());
		String text = new String(Files.readAllBytes(appInfoFile.toPath()), StandardCharsets.UTF_8);
		// (?m) anchors the match to the key's own line. A key that has no line leaves the text
		// unchanged, and the check below fails.
		Files.write(appInfoFile.toPath(),
				text.replaceAll("(?m)^" + key + "=.*$", key + "=" + value).getBytes(StandardCharsets.UTF_8));
		appInfoFile.setLastModified(0);
		// Proves the app reads the rewritten value.
		assertEquals(value, DeviceUtils.getAppInfoProperty(key));
	}

	private int count(String method) {
		int n = 0;
		for (String request : server.requests())
			if (request.contains("method=" + method + "&"))
				n++;
		return n;
	}

	private void login() {
		PlatformSDKManager.LoginPlatform();
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
	}

	/**
	 * The game's Buy(gold) order, paid through the facade with a listener that records the code; once
	 * the code is in, the game is on top again (no DummyActivity left over it).
	 */
	private void buy(int gold, String billId) {
		pay(gold, billId);
		// On yyw the result comes from the Yaya page, not as a code, so the wait also ends when
		// that dialog shows. The game is checked to be on top only when a code came.
		assertTrue(driver.settleUntil(() -> !payCodes.isEmpty() || driver.topDialog() instanceof YayaDialog, 15000));
		if (!payCodes.isEmpty())
			assertSame(game, driver.top());
	}

	private void pay(int gold, String billId) {
		J7Order order = new J7Order();
		order.setSerial(billId);
		order.setProductId(2011);
		order.setProductName("精灵联盟");
		// 5 gold becomes a price of 500, the amount=500 seen in the requests.
		order.setProductPrice(gold * 100);
		order.setDescription("购买" + gold * 100 + "乐券");
		J7GameCenter.getInstance().enterPay(game, order, payCodes::add);
	}

	private String lastRequest(String method) {
		String found = null;
		for (String request : server.requests())
			if (request.contains("method=" + method + "&"))
				found = request;
		// null when no such request was made; the caller's contains then throws, failing the test.
		return found;
	}

	@Test
	public void ucLogsInWithItsSidAndPaysThroughTheUcOrder() throws Exception {
		game = startOn("uc");
		login();
		assertTrue(lastRequest("ucUserLogin").contains("sid=ucsid-"));

		buy(5, "B1");
		// With UC's pay left unpaid the game gets -1, and the server marks the order failed.
		assertEquals(List.of(-1), payCodes);
		assertTrue(lastRequest("payToAppByQihoo&customType=uc").contains("amount=500"));
		// The server numbers orders from J7O000001 in the order a test creates them.
		assertTrue(driver.settleUntil(() -> server.order("J7O000001").startsWith("failed"), 15000));

		payCodes.clear();
		UCGameSDK.setPaysForTesting(true);
		buy(5, "B2");
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000002").startsWith("paid"), 15000));
	}

	/** isShowOldUser=1: a Joy7 account typed on UC's old-user page logs in through gameUcUserLogin. */
	@Test
	public void ucOldUserHookSwitchAccountLogoutNotifyAndExit() throws Exception {
		// The account has to exist on the server before UC's old-user page can log it in.
		assertTrue(get("/egameapi?method=accountRegister&userName=olduser&pwd=" + Md5Util.md5("secret1".getBytes()))
				.contains("\"result\":1"));
		appInfo("isShowOldUser", "1");
		UCGameSDK.setOldAccountInputForTesting("olduser", "secret1");
		game = startOn("uc");
		login();
		assertTrue(lastRequest("gameUcUserLogin").contains("userName=olduser"));
		assertEquals("olduser", AccountManager.getInstance(game).getUserName());
		// getCurUsername gives the user id as text, not the name.
		assertEquals("" + AccountManager.getInstance(game).getUserId(), PlatformSDKManager.getInstance().getCurUsername());

		// 切换账号: UC logout, re-init, and a new UC login
		String session = PlatformSDKManager.GetSessionID();
		PlatformSDKManager.LogoutPlatform();
		// Switching account logs in through both methods again and has to end with a new session
		// id.
		assertTrue(driver.settleUntil(() -> count("gameUcUserLogin") == 2 && count("ucUserLogin") == 2
				&& !session.equals(PlatformSDKManager.GetSessionID()), 15000));

		// signed out on UC's own pages (logout-notify -2): logout, re-init and UC's login again
		UCGameSDK.notifyLogoutForTesting(-2);
		assertTrue(driver.settleUntil(() -> count("ucUserLogin") == 3, 15000));

		PlatformSDKManager.destroyPlatformSDK();
		// Destroying the platform SDK clears UC's sid.
		assertEquals(null, UCGameSDK.defaultSDK().getSid());
	}

	@Test
	public void gfanLogsInWithItsTokenAndPays() throws Exception {
		game = startOn("gfan");
		login();
		assertTrue(lastRequest("gfanUserLoginValid").contains("token=gfan-gfan-appkey-2011-"));
		String session = PlatformSDKManager.GetSessionID();

		buy(5, "B1");
		// An unpaid gfan order gives -3, unlike the -1 of the other channels.
		assertEquals(List.of(-3), payCodes);
		assertTrue(lastRequest("payToAppByQihoo").contains("appKey=gfan-appkey-2011&customType=gfan"));
		assertTrue(driver.settleUntil(() -> server.order("J7O000001").startsWith("failed"), 15000));
		payCodes.clear();
		GfanPay.setPaysForTesting(true);
		buy(5, "B2");
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000002").startsWith("paid"), 15000));

		PlatformSDKManager.LogoutPlatform();
		assertTrue(driver.settleUntil(() -> count("gfanUserLoginValid") == 2 && !session.equals(PlatformSDKManager.GetSessionID()), 15000));
	}

	@Test
	public void djLogsInThroughDPayRechargesAndSwitchesAccount() throws Exception {
		game = startOn("dj91");
		login();
		assertTrue(lastRequest("dj91UserLoginValid").contains("djSessionId=dpay-2011-"));
		int firstUser = AccountManager.getInstance(game).getUserId();

		buy(5, "B1");
		assertEquals(List.of(-1), payCodes);
		assertTrue(lastRequest("payToAppByQihoo").contains("customType=dj91"));
		payCodes.clear();
		DPayManager.setPaysForTesting(true);
		buy(5, "B2");
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000002").equals("paid:充值成功"), 15000));

		// Opening DPay's user centre first must not stop the logout below from switching to
		// another user.
		PlatformSDKManager.AccountManager(); // DPay's user centre
		driver.settle();
		PlatformSDKManager.LogoutPlatform();
		assertTrue(driver.settleUntil(() -> count("dj91UserLoginValid") == 2
				&& AccountManager.getInstance(game).getUserId() != firstUser && PlatformSDKManager.HasLogined(), 15000));
		PlatformSDKManager.destroyPlatformSDK();
	}

	/**
	 * Huawei ID and pay plug-ins' services, registered with the microkernel as the plug-ins would; the
	 * pay result is checked against the build's hw_rsa_public key.
	 */
	@Test
	public void huaweiLogsInWithHwIdAndChecksThePayResultSignature() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		// The build's public key goes into the resources; the private key of the other pair signs
		// the second payment, whose signature check must then fail.
		KeyPair build = generator.generateKeyPair(), other = generator.generateKeyPair();
		buildStrings.put("hw_rsa_public_2011", Base64.getEncoder().encodeToString(build.getPublic().getEncoded()));
		MicroKernelFramework kernel = MicroKernelFramework.getInstance(RuntimeEnvironment.getApplication());
		// The services are registered before the game starts, so its login and pay can look them
		// up.
		kernel.getPluginContext().registerServiceWithValue("hwIDOpenSDK", new HwIDOpenSDKImpl());
		kernel.getPluginContext().registerServiceWithValue("HuaweiPayApk", new HuaweiPayImpl());
		game = startOn("huawei");
		login();
		assertTrue(lastRequest("huaweiUserLoginValid").contains("accessToken=hwat."));

		buy(5, "B1");
		assertEquals(List.of(-1), payCodes);
		assertTrue(lastRequest("payToAppByQihoo").contains("customType=huawei&userId=1001&amount=500"));
		assertTrue(driver.settleUntil(() -> server.order("J7O000001").startsWith("failed"), 15000));

		payCodes.clear();
		HuaweiPayImpl.setPaysForTesting(Base64.getEncoder().encodeToString(other.getPrivate().getEncoded()));
		buy(5, "B2");
		assertEquals(List.of(-1), payCodes); // 验签失败

		payCodes.clear();
		HuaweiPayImpl.setPaysForTesting(Base64.getEncoder().encodeToString(build.getPrivate().getEncoded()));
		buy(5, "B3");
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000003").equals("paid:支付成功！"), 15000));

		// 切换账号: the Huawei ID token is dropped, so the player authorizes again
		PlatformSDKManager.LogoutPlatform();
		assertTrue(driver.settleUntil(() -> count("huaweiUserLoginValid") == 2, 15000));
		assertTrue(lastRequest("huaweiUserLoginValid").contains(".mobile.2&"));
	}

	/** The Yaya page's script, as the page would run it: call its API, then report to the app's bridge. */
	private DalmeZa.PageBridge yayaPage() {
		assertTrue(driver.settleUntil(() -> driver.topDialog() instanceof YayaDialog, 15000));
		// The object the page script calls as "DalmeZa" is taken from the dialog's WebView.
		return (DalmeZa.PageBridge) shadowOf(find(driver.topDialog().getWindow().getDecorView(), WebView.class))
				.getJavascriptInterface("DalmeZa");
	}

	@Test
	public void yywLogsInOnTheYayaPageAndPaysThere() throws Exception {
		game = startOn("yyw");
		PlatformSDKManager.LoginPlatform();
		// The platform server's login gives the uid and token the page would pass to onLogin.
		JSONObject user = new JSONObject(get("/platform/api/login?name=yaya01&pwd=secret"));
		yayaPage().onLogin(user.getString("uid"), user.getString("userName"), user.getString("token"), 0);
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
		assertTrue(lastRequest("yywUserLoginValid").contains("yywAppId=yy2011"));
		String auth = "&uid=" + user.getString("uid") + "&token=" + user.getString("token");

		buy(6, "B1");
		// startsWith pins the whole head of the query, parameter order included.
		assertTrue(lastRequest("payToAppByQihoo").startsWith("/egameapi?ver=2.3.1&sdkAppId=2011&method=payToAppByQihoo&appid=yy2011&customType=yyw"));
		JSONObject unpaid = new JSONObject(get("/platform/api/pay?orderId=J7O000001" + auth));
		// The page reports the code of the server's answer to the unpaid order.
		yayaPage().onError(unpaid.getInt("code"));
		assertTrue(driver.settleUntil(() -> !payCodes.isEmpty(), 15000));
		assertEquals(List.of(-3), payCodes);
		assertSame(game, driver.top());

		payCodes.clear();
		// From here on the platform server accepts the pay.
		server.setChannelPays(true);
		buy(6, "B2");
		assertEquals(0, new JSONObject(get("/platform/api/pay?orderId=J7O000002" + auth)).getInt("code"));
		yayaPage().onPay(0);
		assertTrue(driver.settleUntil(() -> !payCodes.isEmpty(), 15000));
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000002").startsWith("paid"), 15000));

		PlatformSDKManager.AccountManager(); // the Yaya member centre
		assertTrue(driver.settleUntil(() -> driver.topDialog() instanceof YayaDialog, 15000));
		driver.back();
		driver.settle();
		assertSame(game, driver.top());
	}

	/** A Yaya sign-in left (BACK on its page) or failed ends as on the other channels: -1, -2, the game on top. */
	@Test
	public void yywSignInCancelledOrFailedEndsTheLogin() throws Exception {
		game = startOn("yyw");
		List<Integer> loginCodes = new ArrayList<>();
		// Only the status is kept: BACK should give -1 and onError -2.
		OnLoginProcessListener listener = (status, userId, userName, sessionId) -> loginCodes.add(status);
		J7GameCenter.getInstance().login(game, true, listener);
		yayaPage();
		driver.back();
		assertTrue(driver.settleUntil(() -> !loginCodes.isEmpty(), 15000));
		assertSame(game, driver.top());

		J7GameCenter.getInstance().login(game, true, listener);
		yayaPage().onError(1);
		assertTrue(driver.settleUntil(() -> loginCodes.size() == 2, 15000));
		assertEquals(List.of(-1, -2), loginCodes);
		assertSame(game, driver.top());
	}

	/** The Wandoujia app (its payment service, bound by the bundled plug-in) installed on the phone. */
	private WandoujiaPaymentServiceStandIn installWandoujia() {
		install("com.brarofen.phoenix2", "3.4.7", 0);
		WandoujiaPaymentServiceStandIn service = new WandoujiaPaymentServiceStandIn();
		// Binding that component gets this service object.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.brarofen.phoenix2", "com.brarofen.phoenix2.PaymentService"), service);
		return service;
	}

	@Test
	public void wdjLogsInThroughThePlugInAndPaysWithWandouPay() throws Exception {
		WandoujiaPaymentServiceStandIn wandoujia = installWandoujia();
		game = startOn("wdj");
		login();
		assertTrue(lastRequest("wdjUserLoginValid").contains("uid=1"));

		buy(5, "B1");
		assertEquals(List.of(-1), payCodes);
		assertTrue(lastRequest("payToAppByQihoo").contains("customType=wdj"));
		assertTrue(driver.settleUntil(() -> server.order("J7O000001").equals("failed:取消支付"), 15000));
		payCodes.clear();
		wandoujia.setPaid(true);
		buy(5, "B2");
		assertEquals(List.of(0), payCodes);
		assertTrue(driver.settleUntil(() -> server.order("J7O000002").startsWith("paid"), 15000));

		PlatformSDKManager.LogoutPlatform(); // 切换账号: Wandoujia logout, then its login again
		assertTrue(driver.settleUntil(() -> count("wdjUserLoginValid") == 2 && PlatformSDKManager.HasLogined(), 15000));
	}

	/** BaoRuan logs in with the Joy7 account; its charge takes 100 乐券 at least. */
	@Test
	public void baoruanChargesThroughLewanCpsFromOneHundred() throws Exception {
		game = startOn("baoruan");
		login();
		// BaoRuan logs in with the quick-registered account.
		assertEquals(1, count("accountQuickRegister"));

		// Called with pay, not buy, since no code should come: 0 is below the 100 minimum, so no
		// request goes out.
		pay(0, "B0");
		driver.settle();
		assertEquals("充值金额不能低于100乐券", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("payToAppByQihoo"));
		assertSame(game, driver.top());

		pay(5, "B1");
		assertTrue(driver.settleUntil(() -> count("payToAppByQihoo") == 1, 15000));
		assertTrue(lastRequest("payToAppByQihoo").contains("customType=baoruan&userId="));
		driver.settle(); // Lewan's charge page: the SDK tells the game nothing of the result
		// The order stays created; nothing marks it paid or failed.
		assertEquals("created:", server.order("J7O000001"));
		assertEquals(List.of(), payCodes);
		assertSame(game, driver.top());
	}

	/** Baidu/Duoku and AnZhi have no glue here: their validator and orders through AccountManager. */
	@Test
	public void duokuValidatorAndDuokuAndAnZhiOrders() throws Exception {
		game = startOn("dk");
		AccountManager account = AccountManager.getInstance(game);
		List<String> results = new ArrayList<>();
		// Results are kept as text to check both their order and their content.
		account.addAccountBindListener(new AccountBindCallback() {
			public void phoneBind(boolean success, String errorMessage, boolean canSkip) {
			}

			public void manualAccountBind(boolean success, String error) {
			}

			public void accountBind(boolean success, String err, boolean needBind, boolean hasCredential) {
				results.add("bind " + success + " " + needBind);
			}
		});
		account.addArListener(new PureOrderListener() {
			public void PureOrderInfo(boolean success, PureOrder order, String message) {
				results.add(order.getClass().getSimpleName() + " " + success + " " + message);
			}
		});
		account.dkLoginValid("dk77", "dksession-1", "dk-appkey", "dk-appid");
		assertTrue(driver.settleUntil(() -> results.size() == 1, 15000));
		// Logged in, and no bind needed.
		assertEquals("bind true false", results.get(0));
		assertTrue(account.isLoggedIn());
		assertTrue(lastRequest("dkUserLoginValid").contains("uid=dk77&mac="));

		account.payByDk(2011, 500, "B1", "购买500乐券", "dk-appid");
		assertTrue(driver.settleUntil(() -> results.size() == 2, 15000));
		// The message is empty, which leaves the trailing space.
		assertEquals(BaiDuOrder.class.getSimpleName() + " true ", results.get(1));
		assertTrue(lastRequest("payToAppByQihoo").endsWith("&appid=dk-appid"));

		account.payByAz(2011, 500, "B2", "购买500乐券");
		assertTrue(driver.settleUntil(() -> results.size() == 3, 15000));
		assertEquals(AnZhiOrder.class.getSimpleName() + " true ", results.get(2));
		assertTrue(lastRequest("payToAppByQihoo").contains("customType=az&userId=" + account.getUserId()));
	}

	/** isCall91=1: the 91 build reports its channel once the game center starts. */
	@Test
	public void call91ReportsTheChannelAtStart() throws Exception {
		appInfo("isCall91", "1");
		game = startOn("joy7");
		login();
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("J7GameCenter"))
			reported |= "sucess".equals(item.msg);
		assertTrue(reported);
	}
}
