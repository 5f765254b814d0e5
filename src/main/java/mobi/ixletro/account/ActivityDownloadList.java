/*
 * Lists download tasks from AppDatabase as an expandable list with up to two groups: status 1 rows
 * first and status 2 rows second. refreshList rebuilds the parallel groupTypes and groupItems
 * lists, toggles an empty view and installs a new adapter. It runs on every resume and whenever
 * progress events call for it. The activity registers with DownloadReceiver in onCreate and
 * unregisters in onDestroy. Progress events update one row's bar and percentage in place, found by
 * view tags.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.service.DownloadReceiver;
import mobi.quadelia.service.DownloadListener;

@SuppressWarnings("deprecation")
public class ActivityDownloadList extends Activity implements DownloadListener {
	/** 下载管理的ListView， **/
	private ExpandableListView downloadList;

	/**
	 * Never read or written by the methods in this class.
	 */
	int expandedGroup = 0;
	/**
	 * groupTypes and groupItems are parallel: index i holds a group's status and the list of
	 * DownloadInfo objects for that group.
	 */
	private ArrayList groupTypes = new ArrayList();
	ArrayList groupItems = new ArrayList();
	private boolean downedEmpty = true;
	private boolean downingEmpty = true;
	/** 当没有下载和已下载任务时显示在界面上的视图 **/
	private RelativeLayout emptyView;
	/** 本地文件缓存管理器 **/
	DrawableCache cache = new DrawableCache();

	final void refreshList() {
		LinearLayout load = (LinearLayout) findViewById(DeviceUtils.getResourceId(this, "j7_load", "id"));
		load.setVisibility(View.GONE);
		AppDatabase db = AppDatabase.getInstance(this);
		groupTypes.clear();
		groupItems.clear();
		// Status 1 rows form group 0, so they always come first when present.
		Cursor cursor = db.queryByStatus(1);
		if (cursor != null && cursor.getCount() > 0) {
			downedEmpty = false;
			addGroup(1, cursor, groupTypes, groupItems, db);
		} else {
			downedEmpty = true;
		}
		cursor.close();
		cursor = db.queryByStatus(2);
		if (cursor != null && cursor.getCount() > 0) {
			downingEmpty = false;
			// For example, no status 1 rows and two status 2 rows give groupTypes [1, 2] and
			// groupItems [[], [a, b]].
			if (groupTypes.size() == 0) {
				// 没有已下载任务时补一个空分组，下载中的任务固定在第二组
				groupTypes.add(new Integer(1));
				groupItems.add(new ArrayList());
			}
			addGroup(2, cursor, groupTypes, groupItems, db);
		} else {
			downingEmpty = true;
		}
		cursor.close();

		DeviceUtils.log("e", "", "isDownedNull = " + this.downedEmpty
				+ " isDowningNull = " + this.downingEmpty);
		// The empty view shows only when both queries return no rows. Otherwise it is hidden.
		if (this.downedEmpty && this.downingEmpty) {
			if (emptyView.getVisibility() != View.VISIBLE) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else if (!this.downedEmpty || !this.downingEmpty) {
			emptyView.setVisibility(View.GONE);
		}
		this.downloadList = ((ExpandableListView) findViewById(DeviceUtils.getResourceId(this, "j7_download_list", "id")));
		this.downloadList.setSelector(DeviceUtils.getResourceId(this, "j7_listview_item_select", "drawable"));
		this.downloadList.setVisibility(View.VISIBLE);// 显示下载列表
		this.downloadList.setGroupIndicator(null);
		this.downloadList.setDivider(null);
		// A new adapter is created on each refresh over the freshly filled lists, with getParent()
		// as one argument.
		final DownloadExpandableAdapter adapter = new DownloadExpandableAdapter(this, this.downloadList, getParent(), this.groupTypes, this.groupItems);
		downloadList.setAdapter(adapter);
		downloadList.setOnChildClickListener(new DownloadChildClickListener(this));
		downloadList.setOnItemLongClickListener(new DownloadLongClickListener(this));
		downloadList.expandGroup(0);
		// The second group exists only when status 2 rows were found, so it is expanded only then.
		if (groupTypes.size() == 2)
			downloadList.expandGroup(1);
	}

	/**
	 * moveToFirst reads row 0 and each moveToNext reads one more row, so every row is added once
	 * in cursor order. An empty cursor adds an empty list.
	 */
	private void addGroup(int type, Cursor cursor, ArrayList groupTypes, ArrayList groupItems, AppDatabase db) {
		groupTypes.add(new Integer(type));
		ArrayList itemnow = new ArrayList();
		if (cursor.moveToFirst()) {
			itemnow.add(db.getAppInfo(cursor.getInt(cursor.getColumnIndex("appId"))));
		}
		for (; cursor.moveToNext();) {
			itemnow.add(db.getAppInfo(cursor.getInt(cursor.getColumnIndex("appId"))));
		}
		groupItems.add(itemnow);
	}

	@Override
	public final void onProgressChanged(int appId, int progress) {
		// Events for appId 1 are ignored.
		if (appId != 1) {
			AppDatabase db = AppDatabase.getInstance(this);
			DownloadInfo info = db.getAppInfo(appId);
			// A task missing from the database is treated as a list change, so the whole list is
			// rebuilt.
			if (info == null) {
				refreshList();
			} else {
				ProgressBar bar = (ProgressBar) downloadList.findViewWithTag(info.name);
				TextView text = (TextView) downloadList.findViewWithTag(info.name + "text");

				// If no view carries the name tag, for example because the row is not shown,
				// nothing is updated.
				if (bar != null) {
					// Status 1 belongs to the first group, so the row has to move, and the list is
					// rebuilt instead of patched.
					if (info.status == 1) {
						refreshList();
					} else {
						if (progress == 0) {
							// A progress of 0 is recomputed from the stored position, for example
							// 512000 of 1024000 gives 50. A size of 0 gives a float infinity
							// or NaN, which the int cast turns into MAX_VALUE or 0.
							progress = (int) (db.getDownloadPosition(appId) * 100.0F / info.size);
						}
						bar.setProgress(progress);
						text.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
					}
				}
			}
		}
	}

	
	/**
	 * 初始化界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_download_list","layout"));
		/**
		 * 初始化SDK 判断屏幕方向
		 */
		J7Control.getIntence(this).isOrientation(this);
		/**
		 * 得到显示空页面的view
		 */
		emptyView = (RelativeLayout) findViewById(DeviceUtils.getResourceId(this, "j7_no_mission", "id"));
		// Progress events may arrive from the time of registration until onDestroy removes the
		// listener.
		DownloadReceiver.addListener(this);

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadReceiver.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is rebuilt on every resume, so changes made elsewhere in the database show up
		// when the screen returns.
		refreshList();
	}
}
