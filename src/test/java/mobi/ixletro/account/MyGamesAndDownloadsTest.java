package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.AppTest;

/** My games and the download engine, through the screens that show them. */
public class MyGamesAndDownloadsTest extends AppTest {
	private Application app;
	private AppDatabase db;

	/** Games on the phone: 星海远征 older than the server's, 消除小镇 current; synced as after a login. */
	@Before
	public void installedGamesSynced() {
		app = RuntimeEnvironment.getApplication();
		install("com.example.game2003", "2.0.0", 10);
		install("com.example.game2007", "1.2.0", 5);
		app.startService(new Intent(app, SyncLocalAppService.class));
		db = AppDatabase.getInstance(app);
		assertTrue(driver.settleUntil(() -> db.isAppExists(2003), 15000));
	}

	/** Taps a row of the installed list until its action strip shows (the list is rebuilt on each resume). */
	private void openRow(ActivityMyGameList installed, int position) {
		for (int i = 0; i < 2 && driver.find("j7_game_play") == null; i++) {
			installed.gameList.performItemClick(installed.gameList.getChildAt(position), position, position);
			driver.settle();
		}
	}

	private Intent lastSystemIntent() {
		return driver.systemIntents.get(driver.systemIntents.size() - 1);
	}

	/** Installed rows and their actions, "update all", the downloads with their badge and long-press delete. */
	@Test
	@Config(qualifiers = "h1000dp") // room for every row of the lists
	public void myGamesInstalledUpdatableAndDownloads() {
		GameInfoActivity page = driver.start(GameInfoActivity.class, new Intent().putExtra("id", 1002).putExtra("name", "疯狂赛车"));
		// the button works once the game's details have come
		assertTrue(driver.settleUntil(() -> ((GameIntroduceActivity) page.getLocalActivityManager().getCurrentActivity()).downloadButton != null, 15000));
		driver.tap("j7_action");
		assertTrue(driver.settleUntil(() -> db.getAppStatus(1002) == 1, 15000));
		driver.tap("j7_btn_back");
		driver.start(ActivityRecommendsList.class, new Intent());
		driver.settle();
		driver.tap("j7_signoff");
		driver.settle();
		assertEquals("1", ((TextView) driver.find("j7_tab_label_num")).getText().toString());

		ActivityMyGameList installed = (ActivityMyGameList) tapTab(0);
		assertTrue(driver.settleUntil(() -> installed.gameList.getCount() == 3, 15000)); // the game itself, 星海远征, 消除小镇
		openRow(installed, 1);
		driver.tap("j7_game_details");
		driver.settle();
		assertEquals(2003, driver.top().getIntent().getIntExtra("id", 0));
		driver.tap("j7_btn_back");
		driver.settle();
		openRow(installed, 1);
		driver.tap("j7_game_share");
		driver.settle();
		Intent share = lastSystemIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.base() + "/s/2003/0"));
		driver.tap("j7_game_comment");
		driver.settle();
		assertTrue(driver.top() instanceof GameCommentActivity);
		assertEquals(0, driver.top().getIntent().getIntExtra("type", -1));
		driver.tap("j7_btn_back");
		driver.settle();
		openRow(installed, 1);
		driver.tap("j7_game_uninstall");
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_DELETE, lastSystemIntent().getAction());
		assertEquals("package:com.example.game2003", lastSystemIntent().getDataString());

		tapTab(1);
		driver.tap("j7_update_all");
		assertTrue(driver.settleUntil(() -> db.isUpdateReady(2003) && db.isUpdateReady(2011), 15000));
		assertEquals(30720, new File(db.getUpdateInfo(2003).apkName).length());

		ActivityDownloadList downloads = (ActivityDownloadList) tapTab(2);
		assertEquals(0, DeviceUtils.getNewDownloadNum(app));
		assertTrue(driver.screen().contains("\"疯狂赛车\""));
		ExpandableListView list = (ExpandableListView) downloads.findViewById(res("j7_download_list", "id"));
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(res("j7_name", "id"));
			if (name != null && name.getText().toString().equals("疯狂赛车"))
				row = list.getChildAt(i);
		}
		String apk = db.getAppInfo(1002).apkName;
		assertTrue(new File(apk).exists());
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(db.isAppExists(1002));
		assertFalse(driver.screen().contains("\"疯狂赛车\""));
	}

	/** The DownloadButton in the row of that game name on the screen on top. */
	private DownloadButton button(String gameName) {
		ListView list = (ListView) driver.find("j7_list");
		ExpandableListView downloads = (ExpandableListView) driver.find("j7_download_list");
		android.view.ViewGroup rows = list != null ? list : downloads;
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			TextView name = (TextView) row.findViewById(res("j7_app_name", "id"));
			if (name == null)
				name = (TextView) row.findViewById(res("j7_name", "id"));
			if (name != null && name.getText().toString().equals(gameName))
				return (DownloadButton) row.findViewById(res("j7_action", "id"));
		}
		throw new AssertionError("no row " + gameName + " in " + driver.screen());
	}

	/**
	 * Download → downloading with progress → pause → resume from the stored position → install;
	 * update; play.
	 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void downloadButtonDownloadsPausesResumesUpdatesInstallsAndPlays() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game2007");
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.example.game2007";
		main.activityInfo.name = "com.example.game2007.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
		server.holdNextDownload(10000);
		driver.start(ActivityRecommendsList.class, new Intent());
		assertTrue(driver.settleUntil(() -> driver.screen().contains("\"疯狂赛车\""), 15000));
		DownloadButton racing = button("疯狂赛车");
		assertEquals(string("j7_download"), racing.getText().toString());
		racing.performClick();
		assertEquals(string("j7_downloading"), racing.getText().toString());
		assertTrue(driver.settleUntil(() -> db.getDownloadPosition(1002) == 10000, 15000));
		String apk = db.getAppInfo(1002).apkName;
		assertEquals(10000, new File(apk).length());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(driver.settleUntil(() -> shadowOf(notifications).getNotification(1002) != null && shadowOf(
				shadowOf(notifications).getNotification(1002)).getContentText().toString().endsWith(" 39%"), 15000));

		driver.tap("j7_signoff");
		driver.settle();
		tapTab(2);
		assertTrue(driver.screen(), driver.screen().contains("\"39.0%\""));
		DownloadButton row = button("疯狂赛车");
		assertEquals(string("j7_download_pause"), row.getText().toString());
		row.performClick();
		assertEquals(string("j7_msg_btn_go"), row.getText().toString());
		driver.settle(); // the service gets the pause
		server.releaseDownload();
		// the download reads once more, then stops: its stored position is where the file ends
		assertTrue(driver.settleUntil(() -> new File(apk).length() > 10000 && db.getDownloadPosition(1002) == new File(apk).length(), 15000));
		int paused = db.getDownloadPosition(1002);
		assertEquals(1, db.getDownloadStatus(1002));
		assertTrue(paused < 25600);

		row.performClick();
		assertTrue(driver.settleUntil(() -> db.getAppStatus(1002) == 1, 15000));
		driver.settle();
		assertTrue(server.requests().toString().contains("fileName=app1002.apk Range:bytes=" + paused + "-"));
		assertNull(shadowOf(notifications).getNotification(1002));
		byte[] data = java.nio.file.Files.readAllBytes(new File(apk).toPath());
		assertEquals(25600, data.length);
		for (int i = 2; i < data.length; i++)
			assertEquals((byte) ((i * 31 + "app1002.apk".hashCode()) & 0xff), data[i]);
		Intent install = lastSystemIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk, install.getData().getPath());
		driver.systemIntents.clear();
		button("疯狂赛车").performClick(); // now "install"
		driver.settle();
		assertEquals(apk, lastSystemIntent().getData().getPath());

		driver.tap("j7_btn_back");
		driver.settle();
		DownloadButton update = button("星海远征");
		assertEquals(string("j7_game_update"), update.getText().toString());
		update.performClick();
		assertTrue(driver.settleUntil(() -> db.isUpdateReady(2003), 15000));
		driver.settle();
		assertEquals(string("j7_game_install"), button("星海远征").getText().toString());
		DownloadButton play = button("消除小镇");
		assertEquals(string("j7_game_play"), play.getText().toString());
		play.performClick();
		driver.settle();
		assertEquals("com.example.game2007", lastSystemIntent().getComponent().getPackageName());
	}
}
