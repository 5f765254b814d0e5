package support;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.game.AppDriver;
import stubs.server.GameCenterServer;

/**
 * Base of the tests that run the app: a fresh stand-in server that the app is pointed at, a driver
 * that plays the phone, and the app's singletons cleared (Robolectric keeps static state between
 * tests, while each test gets a new Application, preferences and databases).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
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
		for (String name : SINGLETONS)
			clearSingleton(name);
		server = GameCenterServer.start();
		server.pointAppAt();
		driver = new AppDriver();
	}

	@After
	public final void stopServer() throws Exception {
		server.stop();
		for (String name : SINGLETONS) // nor do they leak into the tests that follow
			clearSingleton(name);
	}

	private static void clearSingleton(String name) throws IllegalAccessException {
		Class<?> type;
		try {
			type = Class.forName(name);
		} catch (ClassNotFoundException e) {
			return;
		}
		for (Field field : type.getDeclaredFields())
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
					&& field.getType() == type) {
				field.setAccessible(true);
				field.set(null, null);
			}
	}
}
