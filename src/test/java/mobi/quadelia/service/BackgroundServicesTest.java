package mobi.quadelia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.content.Intent;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.io.File;

import mobi.ixletro.account.ActivityPushDetail;
import mobi.ixletro.account.GameInfoActivity;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.download.AppDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import support.AppTest;

/** Installed-app sync after a login, push polling and its notifications. */
public class BackgroundServicesTest extends AppTest {

	private String sync() {
		for (String request : server.requests())
			if (request.contains("method=appInstalledListSync"))
				return request;
		return null;
	}

	/** After the game's login the sync service posts the installed packages, stores the answer and stops. */
	@Test
	public void loginSyncsInstalledAppsIntoTheAppTableAndStops() {
		install("com.example.game2003", "2.0.0", 10);
		install("com.example.game2007", "1.2.0", 5);
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		PlatformSDKManager.LoginPlatform();
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
		assertTrue(driver.settleUntil(() -> sync() != null && driver.service(SyncLocalAppService.class) == null, 15000));
		String mac = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getMac();
		assertTrue(mac.length() > 0);
		assertTrue(sync(), sync().endsWith("&mac=" + mac));
		AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(3, db.getAppStatus(2003));
		assertEquals(3, db.getAppStatus(2007));
		assertEquals("com.example.game2003", db.getAppInfo(2003).packageName);
		assertNotNull(db.getUpdateInfo(2003));
		assertNull(db.getUpdateInfo(2007));
		assertTrue(!db.isAppExists(1002));
	}

	private static Intent opens(NotificationManager manager, int id) {
		Notification notification = shadowOf(manager).getNotification(id);
		assertNotNull("notification " + id, notification);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/**
	 * The SDK's check-in starts the push service; it reads the poll periods, and as the hours pass
	 * the due polls post new-app, update and activity notifications; a forced update on wifi downloads
	 * hidden; the notifications open the game page and the push page.
	 */
	@Test
	public void pushPollsPostNotificationsAndAForcedUpdateDownloadsOnWifi() {
		install("com.example.game2003", "2.0.0", 10);
		server.setForcedUpdates(true);
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		PlatformSDKManager.LoginPlatform();
		SharedPreferences counters = app.getSharedPreferences("egame_push", Context.MODE_PRIVATE);
		// logged in, installed apps synced, push periods read and the first hourly check done
		assertTrue(driver.settleUntil(() -> PlatformSDKManager.HasLogined() && sync() != null
				&& driver.service(SyncLocalAppService.class) == null && counters.getInt("elapsedMsg1", 0) == 3600000,
				15000));
		String mac = AccountManager.getInstance(app).getMac();
		assertTrue(server.requests().toString().contains("method=getPushPeriod&mac=" + mac + "&"));
		PushNotificationService push = driver.service(PushNotificationService.class);
		assertEquals(3600000, push.intervalMsg1);
		assertEquals(0, push.intervalMsg5);

		// four more hours: new apps each hour, updates every 2 h, the activity push after 4 h
		for (int hour = 2; hour <= 5; hour++)
			new PeriodicCheckTask(push).run();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppDatabase db = AppDatabase.getInstance(app);
		assertTrue(driver.settleUntil(() -> shadowOf(manager).getNotification(5) != null && shadowOf(manager).getNotification(10) != null
				&& shadowOf(manager).getNotification(11) != null && shadowOf(manager).getNotification(15) != null
				&& db.isUpdateReady(2003), 15000));
		assertEquals(30720, new File(db.getUpdateInfo(2003).apkName).length());
		assertTrue(server.requests().toString().contains("method=needAppPushMessage&mac=" + mac + "&"));
		Intent newApp = opens(manager, 5);
		assertEquals(GameInfoActivity.class.getName(), newApp.getComponent().getClassName());
		assertEquals(2007, newApp.getIntExtra("id", 0));
		assertEquals(2011, opens(manager, 10).getIntExtra("id", 0)); // the game itself (versionCode 1 < 4)
		assertEquals(2003, opens(manager, 11).getIntExtra("id", 0));
		assertNull(shadowOf(manager).getNotification(2003));

		Intent activity = opens(manager, 15);
		ActivityPushDetail page = driver.start(ActivityPushDetail.class, activity);
		driver.settle();
		WebView web = (WebView) page.findViewById(page.getResources().getIdentifier("j7_web", "id", page.getPackageName()));
		assertEquals(server.base() + "/activity/2011", shadowOf(web).getLastLoadedUrl());
	}
}
