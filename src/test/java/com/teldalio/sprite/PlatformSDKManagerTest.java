package com.teldalio.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import com.teldalio.sprite.DK.sprite_union;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import support.AppTest;

/** The bridge's start-up and platform identity, network queries, and hand-offs to the system. */
public class PlatformSDKManagerTest extends AppTest {

	private sprite_union startGame() {
		sprite_union game = driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		driver.settle();
		return game;
	}

	@Test
	public void gameStartHandsTheActivityToTheSdkOnTheJoy7Channel() {
		sprite_union game = startGame();
		assertSame(game, sprite_union.mActivity);
		assertSame(game, PlatformSDKManager.mainContext);
		assertEquals("joy7", PlatformSDKManager.getPlatformNameForJoy7());
		assertTrue(PlatformSDKManager.isJoy7Platform());
	}

	@Test
	public void networkQueriesFollowTheConnectivityState() {
		startGame();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(PlatformSDKManager.isConnect());
		assertTrue(PlatformSDKManager.checkNetwork());
		assertEquals(2, PlatformSDKManager.getCurrentNetworkType());

		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(PlatformSDKManager.isConnect());
		assertEquals(0, PlatformSDKManager.getCurrentNetworkType());
	}

	@Test
	public void urlInstallAndRestartStartTheirIntents() {
		sprite_union game = startGame();
		PlatformSDKManager.OpenCustomURL("http://www.gameportal.example/news", false);
		driver.settle();
		Intent view = driver.systemIntents.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.gameportal.example/news"), view.getData());

		assertEquals("Success", PlatformSDKManager.installPackageByPlatform("/sdcard/.egame/games/x.apk"));
		driver.settle();
		Intent install = driver.systemIntents.get(1);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("/sdcard/.egame/games/x.apk", install.getData().getPath());

		assertEquals("Success", PlatformSDKManager.restartApp());
		driver.settle();
		assertEquals(sprite_union.class, driver.top().getClass());
		assertNotSame(game, driver.top());
	}
}
