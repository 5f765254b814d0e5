package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.widget.AutoCompleteTextView;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.Md5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J17: a channel account (here DJ/DPay) new to a phone that already holds a Joy7 account is bound to
 * one on AccountBindActivity, which the facade opens; the bind completes the game's login.
 */
public class AccountBindTest extends AccountTestBase {

	/** Resources of a build for another channel: its j7_batch_id over the app's own resources. */
	private static final class ChannelResources extends Resources {
		private final int batchId;
		private final String channel;

		ChannelResources(Resources base, String channel) {
			super(base.getClassLoader());
			setImpl(base.getImpl()); // the app's own resources underneath (framework drawables included)
			batchId = base.getIdentifier("j7_batch_id", "string", "com.teldalio.sprite.DK");
			this.channel = "2011_" + channel;
		}

		@Override
		public CharSequence getText(int id) {
			return id == batchId ? channel : super.getText(id);
		}

		@Override
		public String getString(int id) {
			return id == batchId ? channel : super.getString(id);
		}
	}

	private static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** The phone already has the Joy7 account joyuser; the game starts on the DJ build and logs in. */
	private void loginOnDjWithJoyAccountOnPhone() throws Exception {
		try (InputStream in = new URL(server.base() + "/egameapi?method=accountRegister&mac=dev-0001&userName=joyuser&pwd="
				+ Md5Util.md5("secret1".getBytes())).openStream()) {
			in.readAllBytes();
		}
		Application app = RuntimeEnvironment.getApplication();
		Context base = app.getBaseContext();
		Resources resources = new ChannelResources(app.getResources(), "dj91");
		setField(base.getClass(), base, "mResources", resources);
		driver.beforeCreate = activity -> {
			try {
				setField(ContextThemeWrapper.class, activity, "mResources", resources);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		};
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		PlatformSDKManager.LoginPlatform();
		waitFor(() -> driver.top() instanceof AccountBindActivity);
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
		waitFor(PlatformSDKManager::HasLogined);
		driver.settle();
		assertFalse(driver.top() instanceof AccountBindActivity);
		assertEquals("joyuser", AccountManager.getInstance(driver.top()).getUserName());
		Map<String, Object> bound = server.account("joyuser");
		assertTrue(String.valueOf(bound.get("qhUserId")).length() > 0);
	}

	/** Auto bind: the server makes a new Joy7 account for the channel account and the game is logged in. */
	@Test
	public void autoBindMakesANewAccount() throws Exception {
		loginOnDjWithJoyAccountOnPhone();
		driver.tap("j7_btn_bind_auto");
		waitFor(PlatformSDKManager::HasLogined);
		driver.settle();
		assertFalse(driver.top() instanceof AccountBindActivity);
		assertNotEquals("joyuser", AccountManager.getInstance(driver.top()).getUserName());
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("method=get360UserBind") && r.contains("bindType=auto")));
	}
}
