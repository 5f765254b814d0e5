package cn.ai.sh.gamehelper.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ai.sh.gamehelper.sdk.view.CleaningView;
import cn.ai.sh.gamehelper.sdk.view.HorizontalListView;
import cn.ai.sh.gamehelper.sdk.view.PullToRefreshListView;
import cn.zennemex.sh.gamehelper.constant.CacheDate;

import com.loopj.android.http.AsyncHttpClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import support.AppTest;

/**
 * GameHlperProvider.init starts the floating helper; its menu opens GameHelperBaseActivity for
 * the forum (modules, paged list, pull to refresh, detail, new post, served by the stand-in forum API)
 * and for the tools (hang-up, brightness, alarm, clean). The loopj client with fixed forum URLs is routed
 * through the stand-in with GameCenterServer.proxy before each screen's onCreate.
 */
public class GameHelperTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void startHelper() {
		driver.beforeCreate = activity -> server.proxy(activity);
		GameHlperProvider.init(app, "1001", "小明");
		assertTrue(driver.settleUntil(() -> CacheDate.getModulelist().size() == 3, 20000));
		assertEquals("讨论", CacheDate.getModulelist().get(1).getFname());
		assertEquals("1001", CacheDate.USERID);
	}

	@Test
	public void forumListsPagesRefreshesShowsDetailAndPosts() throws Exception {
		for (int i = 1; i <= 21; i++) // other players fill the second module past one page
			forumPost(2, "玩家讨论" + i, "第" + i + "条玩家讨论内容，欢迎交流。");
		startHelper();
		menu("攻略");
		GameHelperBaseActivity forum = (GameHelperBaseActivity) driver.top();
		assertEquals(GameHelperService.ID_METHOD, forum.getIntent().getIntExtra("id", 0));
		assertNull("the floating button hides over the screen", windowView("助手"));
		PullToRefreshListView list = find(forum.getWindow().getDecorView(), PullToRefreshListView.class);
		assertTrue(driver.settleUntil(() -> items(list) == 3, 20000));
		assertEquals("攻略", text(list, 1, 1006));

		// module tab 讨论: first page of 20, newest first, then the next page at the bottom
		HorizontalListView tabs = find(forum.getWindow().getDecorView(), HorizontalListView.class);
		tabs.performItemClick(null, 1, 0);
		assertTrue(driver.settleUntil(() -> items(list) == 20, 20000));
		assertEquals("玩家讨论21", text(list, 1, 1000));
		list.setSelection(list.getCount() - 2); // scrolled to the last post
		assertTrue(driver.settleUntil(() -> items(list) == 24, 20000));
		assertEquals("玩家讨论1", text(list, 21, 1000));
		assertTrue("the list stays where it was scrolled", list.getFirstVisiblePosition() > 10);

		// pull to refresh brings a newer post to the top
		forumPost(2, "刚发的讨论", "又一条新的玩家讨论内容。");
		list.setSelection(0);
		driver.settle();
		pull(list);
		assertTrue(driver.settleUntil(() -> items(list) == 25, 20000)); // the refresh task waits 2 s first
		assertEquals("刚发的讨论", text(list, 1, 1000));

		// detail of a post
		list.performItemClick(null, 1, 0);
		assertTrue(driver.settleUntil(() -> "又一条新的玩家讨论内容。".equals(textOf(forum.findViewById(2008))), 20000));
		assertEquals("刚发的讨论", textOf(forum.findViewById(2007)));
		driver.back();
		driver.settle();
		assertFalse(forum.isFinishing());

		// new post: too short, then posted into the selected module and listed
		forum.findViewById(1012).performClick();
		((TextView) forum.findViewById(1016)).setText("新人求助");
		((TextView) forum.findViewById(1017)).setText("求带");
		forum.findViewById(1015).performClick();
		assertEquals("内容个数至少大于10个", ShadowToast.getTextOfLatestToast());
		((TextView) forum.findViewById(1017)).setText("请问精灵怎么进化比较快？");
		forum.findViewById(1015).performClick();
		assertTrue(driver.settleUntil(() -> "发帖成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(driver.settleUntil(() -> items(list) > 0 && "新人求助".equals(text(list, 1, 1000)), 20000));
		assertEquals("讨论", text(list, 1, 1006));

		// closing the screen brings the floating button back
		driver.back();
		driver.settle();
		assertTrue(forum.isFinishing());
		assertNotNull(windowView("助手"));
	}

	@Test
	public void toolsHangUpBrightnessAlarmAndClean() throws Exception {
		startHelper();

		menu("挂机");
		Activity hold = driver.top();
		assertTrue(GameHelperService.isHoldOning);
		assertNotNull(findText(hold.getWindow().getDecorView(), "点击取消挂机"));
		driver.back(); // the hang-up screen keeps the back key
		driver.settle();
		assertFalse(hold.isFinishing());
		find(hold.getWindow().getDecorView(), android.widget.ImageView.class).performClick();
		driver.settle();
		assertTrue(hold.isFinishing());
		assertFalse(GameHelperService.isHoldOning);

		// each tap on 亮度 moves one step and writes the system setting; the screen closes itself
		menu("亮度");
		assertTrue(driver.settleUntil(() -> driver.top() == null || driver.top().isFinishing(), 20000));
		assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		menu("亮度");
		assertTrue(driver.settleUntil(() -> driver.top() == null || driver.top().isFinishing(), 20000));
		assertEquals(192, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		// 闹钟: pick a time, the alarm fires GameHelperCallAlarm, which opens the ringing screen
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		menu("闹钟");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7 * 60 + 30, at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
		alarm.operation.send();
		driver.settle();
		Activity ringing = driver.top();
		assertEquals(GameHelperService.ID_CLOCK, ringing.getIntent().getIntExtra("id", 0));
		assertNotNull(GameHelperBaseActivity.myMediaPlayer);
		AlertDialog dialog = (AlertDialog) driver.topDialog();
		assertEquals("闹钟响了!!", shadowOf(dialog).getTitle().toString());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle();
		assertTrue(ringing.isFinishing());
		assertNull(GameHelperBaseActivity.myMediaPlayer);
		assertFalse(shadowOf(vibrator).isVibrating());

		// 清理 shows the cleaning view while it kills the background processes, the game's own left alone
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("other", 2, null);
		background.pkgList = new String[] { "com.other.game" };
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo("me", 1, null);
		foreground.pkgList = new String[] { app.getPackageName() };
		foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(List.of(background, foreground));
		windowView("助手").performClick();
		windowView("清理").performClick();
		assertTrue(windowShown(CleaningView.class));
		assertTrue(driver.settleUntil(() -> !windowShown(CleaningView.class), 20000));
		assertEquals("com.other.game", shadowOf(am).getBackgroundPackage());

		// the game hides, shows and ends the helper
		GameHlperProvider.hidetip(app);
		driver.settle();
		assertNull(windowView("助手"));
		GameHlperProvider.showtip(app);
		driver.settle();
		assertNotNull(windowView("助手"));
		GameHlperProvider.destory(app);
		driver.settle();
		assertNull(driver.service(GameHelperService.class));
		assertNull(windowView("助手"));
	}

	/** loopj 1.4.4 holds a handler only weakly while its answer waits for the main thread: a GC then must not lose it. */
	@Test
	public void moduleListSurvivesAGarbageCollectionBeforeItsAnswer() throws Exception {
		CacheDate.getModulelist().clear();
		GameHlperProvider.init(app, "1001", "小明");
		// the system creates the started service; its client's requests wait for the gate
		ServiceController<GameHelperService> service = Robolectric.buildService(GameHelperService.class,
				shadowOf(app).getNextStartedService());
		CountDownLatch gate = new CountDownLatch(1);
		ThreadPoolExecutor requests = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
			@Override
			protected void beforeExecute(Thread t, Runnable r) {
				try {
					gate.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		((AsyncHttpClient) ReflectionHelpers.getField(service.get(), "httpclient")).setThreadPool(requests);
		service.create();
		gate.countDown();
		for (long end = System.currentTimeMillis() + 20000; requests.getCompletedTaskCount() == 0
				&& System.currentTimeMillis() < end;)
			Thread.sleep(10); // answered, its handler not yet run on the main looper
		assertTrue(CacheDate.getModulelist().isEmpty());
		for (int i = 0; i < 3; i++)
			System.gc();
		assertTrue(driver.settleUntil(() -> CacheDate.getModulelist().size() == 3, 20000));
		service.destroy();
	}

	@Test
	public void systemInfoNetworkType() {
		Activity game = driver.start(Activity.class, new android.content.Intent());
		GameHelperSystemInfo info = new GameHelperSystemInfo(game, app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		assertEquals("--", info.getNetworkType());
		shadowOf(mobile).setExtraInfo("cmnet");
		assertEquals("E", info.getNetworkType());
		shadowOf(mobile).setExtraInfo("3gnet");
		assertEquals("3G", info.getNetworkType());
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
		assertEquals("WIFI", info.getNetworkType());
	}

	// ---------------------------------------------------------------- what a person does

	/** Taps the floating button, then the menu entry. */
	private void menu(String entry) {
		driver.settle();
		View button = windowView("助手");
		assertNotNull("floating button", button);
		button.performClick();
		windowView(entry).performClick();
		driver.settle();
	}

	private static View windowView(String text) {
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		for (View root : wm.getViews()) {
			View v = findText(root, text);
			if (v != null)
				return v;
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = findText(((ViewGroup) view).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/** Whether a view of that type is shown in a window of its own (the helper's overlays). */
	private static boolean windowShown(Class<? extends View> type) {
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		for (View root : wm.getViews())
			if (type.isInstance(root))
				return true;
		return false;
	}

	/** Posts in the list (header and footer rows left out). */
	private static int items(PullToRefreshListView list) {
		ListAdapter a = list.getAdapter();
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(PullToRefreshListView list, int position, int id) {
		return textOf(list.getAdapter().getView(position, null, list).findViewById(id));
	}

	private static String textOf(View v) {
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** A finger pulls the list down well past its header and lets go. */
	private static void pull(PullToRefreshListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 1000; y += 100)
			list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	/** Another player's post, straight to the forum API. */
	private void forumPost(int fid, String subject, String message) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/shouyou/client/sdkBbsPost").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("fid=" + fid + "&username=other&subject=" + URLEncoder.encode(subject, "UTF-8") + "&message="
					+ URLEncoder.encode(message, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":0"));
	}
}
