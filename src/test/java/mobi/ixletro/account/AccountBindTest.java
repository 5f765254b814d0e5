package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;

import com.teldalio.sprite.PlatformSDKManager;

import java.util.Map;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.Md5Util;

import org.junit.Test;

/**
 * A channel account (here DJ/DPay) new to a phone that already holds a Joy7 account is bound to
 * one on AccountBindActivity, which the facade opens; the bind completes the game's login.
 */
public class AccountBindTest extends AccountTestBase {

	/** The phone already has the Joy7 account joyuser; the game starts on the DJ build and logs in. */
	private void loginOnDjWithJoyAccountOnPhone() throws Exception {
		get("/egameapi?method=accountRegister&mac=dev-0001&userName=joyuser&pwd=" + Md5Util.md5("secret1".getBytes()));
		startOn("dj91");
		PlatformSDKManager.LoginPlatform();
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountBindActivity, 15000));
		assertFalse(PlatformSDKManager.HasLogined());
	}

	/** Typed bind: prompts, the server refuses a wrong password, then the offered account binds and logs in. */
	@Test
	public void typedBindCompletesTheLogin() throws Exception {
		loginOnDjWithJoyAccountOnPhone();
		AutoCompleteTextView account = (AutoCompleteTextView) driver.find("j7_account_input");
		assertEquals("joyuser", account.getAdapter().getItem(0));
		driver.tap("j7_btn_bind");
		assertEquals("请输入账号!", closePrompt());
		driver.type("j7_account_input", "joyuser");
		driver.type("j7_pwd_input", "wrongpw");
		driver.tap("j7_btn_bind");
		assertEquals("用户名或密码错误", closePrompt());
		driver.type("j7_pwd_input", "secret1");
		driver.tap("j7_btn_bind");
		assertTrue(driver.settleUntil(() -> PlatformSDKManager.HasLogined() && !(driver.top() instanceof AccountBindActivity), 15000));
		assertEquals("joyuser", AccountManager.getInstance(driver.top()).getUserName());
		Map<String, Object> bound = server.account("joyuser");
		assertTrue(String.valueOf(bound.get("qhUserId")).length() > 0);
	}

	/** Auto bind: the server makes a new Joy7 account for the channel account and the game is logged in. */
	@Test
	public void autoBindMakesANewAccount() throws Exception {
		loginOnDjWithJoyAccountOnPhone();
		driver.tap("j7_btn_bind_auto");
		assertTrue(driver.settleUntil(() -> PlatformSDKManager.HasLogined() && !(driver.top() instanceof AccountBindActivity), 15000));
		assertNotEquals("joyuser", AccountManager.getInstance(driver.top()).getUserName());
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("method=get360UserBind") && r.contains("bindType=auto")));
	}
}
