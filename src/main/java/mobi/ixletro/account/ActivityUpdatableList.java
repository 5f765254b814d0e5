/*
 * Child tab of ActivityMyGames that lists the AppDatabase records with status 4 through
 * UpdatableListAdapter. The layout and cursor are rebuilt on every onResume, with the previous
 * cursor closed first, and the last cursor is closed in onDestroy. With more than one row an
 * update-all button appears; with none, the empty-state layout is shown.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mobi.quadelia.download.AppDatabase;
import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.DeviceUtils;

/**
 * 可更新游戏列表类
 */
public class ActivityUpdatableList extends Activity  {

	private ListView listview;

	private Cursor dbcursor = null;

	private int iTabIndex = 0;

	private RelativeLayout nullLayout;

	DrawableCache updateHelper = new DrawableCache();

	ActivityMyGames myGamesTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		// The cast relies on this activity running as a tab inside ActivityMyGames, whose instance
		// getParent returns.
		myGamesTab = (ActivityMyGames) this.getParent();

	}

	/**
	 * 销毁本页面
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dbcursor != null) {
			dbcursor.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key, back included, unconsumed.
		return false;
	}

	@Override
	public void onResume() {

		super.onResume();

		// The content view is set again on every resume, so the list, buttons and empty state are
		// rebuilt from the current database state.
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_catalog_list", "layout"));
		
		nullLayout = (RelativeLayout) this.findViewById(DeviceUtils.getResourceId(this, "j7_no_mission", "id"));

		listview = (ListView) this.findViewById(DeviceUtils.getResourceId(this, "j7_list", "id"));

		listview.setSelector(DeviceUtils.getResourceId(this, "j7_listview_item_select","drawable"));
		listview.setVisibility(View.VISIBLE);

		AppDatabase muldbAdapter = AppDatabase.getInstance(this);

		// The previous cursor is closed before it is replaced, so only one cursor stays open at a
		// time.
		if (dbcursor != null) {
			dbcursor.close();
		}

		dbcursor = muldbAdapter.queryByStatus(4);

		if (dbcursor.getCount() == 0) {
			nullLayout.setVisibility(android.view.View.VISIBLE);
		}

		// The update-all button appears only with two or more rows.
		if( dbcursor != null && dbcursor.getCount() > 1 )
		{
			final Button updateAll = (Button) findViewById(DeviceUtils
					.getResourceId(this, "j7_update_all", "id"));
			updateAll.setVisibility(View.VISIBLE);
			final UpdatableDownloadAllClickListener downloadAllClick = new UpdatableDownloadAllClickListener(this);
			updateAll.setOnClickListener(downloadAllClick);
			
		}

		LinearLayout ll = (LinearLayout) this.findViewById(DeviceUtils.getResourceId(this, "j7_load", "id"));

		// The loading panel is hidden at once because the query above has already returned its
		// cursor.
		ll.setVisibility(View.GONE);

		UpdatableListAdapter adapter = new UpdatableListAdapter(this, listview,this, dbcursor);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new UpdatableItemClickListener(this));
	}

}
