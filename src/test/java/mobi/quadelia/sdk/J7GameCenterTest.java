package mobi.quadelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.util.function.BooleanSupplier;

import mobi.quadelia.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class J7GameCenterTest {
	private GameCenterServer server;

	@Before
	public void startServer() throws Exception {
		server = GameCenterServer.start();
		server.pointAppAt();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** LoginPlatform → update check → DummyActivity → ApiHandler → doLogin: joy7 quick account logs in. */
	@Test
	public void loginPlatformRunsTheLoginWorkerAndLogsInTheQuickAccount() throws Exception {
		sprite_union game = Robolectric.buildActivity(sprite_union.class).setup().get();
		PlatformSDKManager.LoginPlatform();
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent dummy = shadowOf(game).getNextStartedActivity();
		assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());

		Robolectric.buildActivity(DummyActivity.class, dummy).setup();
		waitFor(PlatformSDKManager::HasLogined);
		AccountManager account = AccountManager.getInstance(game);
		assertEquals(account.getSessionId(), PlatformSDKManager.GetSessionID());
		assertEquals("" + account.getUserId(), PlatformSDKManager.getInstance().getCurUsername());
		assertTrue(server.requests().toString().contains("accountQuickRegister"));
	}
}
