package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.teldalio.sprite.DK.sprite_union;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import mobi.quadelia.sdk.J7GameCenter;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.game.AppDriver;
import stubs.server.GameCenterServer;

/**
 * Base of the tests that run the app: a fresh stand-in server that the app is pointed at, a driver
 * that plays the phone, and the app's singletons cleared (Robolectric keeps static state between
 * tests, while each test gets a new Application, preferences and databases).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Names of classes that are not on the classpath are skipped, so a name here for a class that
	 * is absent does no harm.
	 */
	private static final String[] SINGLETONS = {
			"com.teldalio.sprite.PlatformSDKManager", "mobi.quadelia.sdk.J7GameCenter", "mobi.quadelia.sdk.J7Control",
			"mobi.quadelia.account.AccountManager", "mobi.quadelia.download.AppDatabase", "mobi.ixletro.image.CacheStore",
			"mobi.quadelia.sdk.uc.UCUtils", "mobi.quadelia.sdk.yyw.YYWUtils", "mobi.quadelia.sdk.haiwei.HaiWeiUtils",
			"mobi.quadelia.sdk.jifeng.JiFengUtils", "mobi.quadelia.sdk.wdj.WanDJUtils", "mobi.quadelia.sdk.baoruan.BaoRuanUtils",
			"mobi.quadelia.sdk.dj.DjUtils", "com.brarofen.wandoujiapaymentplugin.WandoujiaPayment",
			"com.brarofen.wandoujiapaymentplugin.utils.PackageUpdateManager",
			"com.huawei.deviceCloud.microKernel.manager.update.Downloader",
			"com.huawei.deviceCloud.microKernel.manager.update.UpdateChecker",
			"com.huawei.deviceCloud.microKernel.manager.Manager",
			"com.huawei.deviceCloud.microKernel.core.MicroKernelFramework", "cn.uc.gamesdk.UCGameSDK" };

	protected GameCenterServer server;
	protected AppDriver driver;

	@Before
	public final void startServerAndDriver() throws Exception {
		// Clearing before as well as after also covers static state left by tests that do not
		// extend this class.
		clearSingletons();
		server = GameCenterServer.start();
		server.pointAppAt();
		driver = new AppDriver();
	}

	@After
	public final void stopServer() throws Exception {
		// the app's requests still under way answer in this test, not into the next one's app
		for (int i = 0; i < 5 && (i == 0 || !driver.requestsAnswered()); i++) {
			// Each pass waits up to 15 s for ImageRequest's pool to empty, then runs the main
			// looper, since answers posted back there may start new requests. There is always one
			// pass and at most five, so the wait is at most about 75 s.
			driver.settleUntil(driver::requestsAnswered, 15000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The server stops only after the app's requests have been answered.
		server.stop();
		clearSingletons(); // nor do they leak into the tests that follow
	}

	/** A new process: the app's singletons go (the stored preferences and databases stay). */
	protected static void clearSingletons() throws IllegalAccessException {
		for (String name : SINGLETONS)
			clearSingleton(name);
	}

	private static void clearSingleton(String name) throws IllegalAccessException {
		Class<?> type;
		try {
			type = Class.forName(name);
		} catch (ClassNotFoundException e) {
			return;
		}
		// Only static, non-final fields declared in the class itself whose type is the class
		// itself are nulled. Other static state stays, and so do inherited fields.
		for (Field field : type.getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
					&& field.getType() == type) {
				field.setAccessible(true);
				field.set(null, null);
			}
	}

	/** A request straight to the stand-in server (a path, or a whole URL), as another device or a page makes it; its answer. */
	protected String get(String pathOrUrl) throws IOException {
		// A value starting with "http" is taken as a whole URL; anything else is joined to base()
		// as is, with no separator added.
		try (InputStream in = new URL(pathOrUrl.startsWith("http") ? pathOrUrl : server.base() + pathOrUrl).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A package installed on the phone. */
	protected static PackageInfo install(String pkg, String versionName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = versionName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info;
	}

	/** The app's resource id of that type and name. */
	protected static int res(String name, String type) {
		Application app = RuntimeEnvironment.getApplication();
		// getIdentifier gives 0 for a name the app does not have; string() then throws
		// Resources.NotFoundException.
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	/** The app's string of that name. */
	protected static String string(String name) {
		return RuntimeEnvironment.getApplication().getString(res(name, "string"));
	}

	/** The text of the visible view of that id name. */
	protected String text(String idName) {
		return ((TextView) driver.find(idName)).getText().toString();
	}

	/** Taps a tab of the TabActivity on top; the tab's Activity. */
	protected Activity tapTab(int index) {
		// Throws ClassCastException when the top Activity is not a TabActivity, and
		// NullPointerException when none is left.
		TabActivity tabs = (TabActivity) driver.top();
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		driver.settle();
		// The tab's Activity as RealTabs.Children tracks it, after the click has settled.
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps a button (DialogInterface.BUTTON_...) of the AlertDialog on top. */
	protected void tapDialogButton(int which) {
		((AlertDialog) driver.topDialog()).getButton(which).performClick();
		driver.settle();
	}

	/** The first view of that type in the tree, or null. */
	protected static <T extends View> T find(View view, Class<T> type) {
		return AppDriver.find(view, type);
	}

	/** Strings of the build under test (see startOn) over the app's own. */
	protected final Map<String, String> buildStrings = new HashMap<>();

	/**
	 * Starts the game on the build of another channel, as the console does: the app's resources answer
	 * j7_batch_id "2011_channel" (and buildStrings), the app's own for the rest.
	 */
	protected sprite_union startOn(String channel) throws Exception {
		// The batch id is "2011_" plus the channel; the assertion below requires getPlatformName
		// to give the channel back.
		buildStrings.put("j7_batch_id", "2011_" + channel);
		// This must happen before the start, so that the Activity is built with the build's
		// resources.
		driver.buildStrings(buildStrings);
		sprite_union game = driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(channel, J7GameCenter.getInstance().getPlatformName(game));
		return game;
	}
}
