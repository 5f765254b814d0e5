/*
 * Hosts three tabs in a TabHost, and each tab runs its own child activity: installed games
 * (ActivityMyGameList), updatable games (ActivityUpdatableList) and downloads
 * (ActivityDownloadList). Each tab id is the tab's localized label string, and onTabChanged maps
 * an id back to an index by comparing it, ignoring case, with those same strings. selectTab then
 * restyles the tab strip and stores the index, which onResume reapplies. The downloads tab carries
 * a badge that refreshBadge fills from the stored new-download count, and selecting that tab hides
 * the badge and resets the count.
 */
package mobi.ixletro.account;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MarqueeTextView;

public class ActivityMyGames extends TabActivity implements
		OnTabChangeListener {

	private TabHost tabHost;
	/**
	 * One marker view per tab, in tab order; highlightTab shows only the selected one, so the
	 * array length must match the three tabs added in onCreate.
	 */
	private View[] indicators;
	private Button back;
	private TabWidget tabWidget;
	private LayoutInflater layoutInflater;

	// 下载管理Tab按钮上提示有新下载
	private TextView downloadNew;

	/**
	 * Counts back presses that reached onKeyDown; while it is zero and the platform output flag is
	 * on, a back press only shows a hint and does not finish.
	 */
	private int exitTag = 0;

	/**
	 * Index of the last selected tab: 0 is installed, 1 is updatable and 2 is downloads; onResume
	 * restores it.
	 */
	private int selectTabIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		
		// Resources are looked up by name at run time rather than through R constants, so every
		// name used here must exist in the packaged resources.
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_game_mall",
				"layout"));

		tabHost = getTabHost();
		// Tab contents are Intents that start child activities, and TabHost needs the local
		// activity manager from this setup call before such tabs can be added.
		tabHost.setup(this.getLocalActivityManager());
		tabWidget = tabHost.getTabWidget();

		// 获取系统加载布局的服务,拿到LayoutInfaler的对象。解析R.LAYOUT.转换成对应的view对象
		layoutInflater = LayoutInflater.from(this);

		MarqueeTextView catalogName = (MarqueeTextView) findViewById(DeviceUtils
				.getResourceId(this, "j7_catalog_name", "id"));
		catalogName.setText(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_title_my_games", "string")));

		back = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_back", "id"));
		back.setOnClickListener(new MyGamesBackClickListener(this));

		indicators = new View[3];
		indicators[0] = findViewById(DeviceUtils.getResourceId(this,
				"j7_indicator1", "id"));
		indicators[1] = findViewById(DeviceUtils.getResourceId(this,
				"j7_indicator2", "id"));
		indicators[2] = findViewById(DeviceUtils.getResourceId(this,
				"j7_indicator3", "id"));

		// Every tab indicator is inflated from the same layout and given its label; the label
		// string also becomes the tab id that onTabChanged compares against.
		View hostSpecview = layoutInflater.inflate(DeviceUtils
				.getResourceId(this, "j7_game_mall_tab_indicator", "layout"),
				null);
		TextView hostSpecLabel = (TextView) hostSpecview.findViewById(DeviceUtils
				.getResourceId(this, "j7_tab_label", "id"));
		hostSpecLabel.setText(getResources().getString(DeviceUtils
				.getResourceId(this, "j7_tab_my_game_installed", "string")));
		Intent myGameIntent = new Intent(this, ActivityMyGameList.class);
		TabSpec hostSpecSpec = tabHost.newTabSpec(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_tab_my_game_installed",
						"string")));
		hostSpecSpec.setIndicator(hostSpecview);
		hostSpecSpec.setContent(myGameIntent);
		tabHost.addTab(hostSpecSpec);

		View counterSpecview = layoutInflater.inflate(DeviceUtils
				.getResourceId(this, "j7_game_mall_tab_indicator", "layout"),
				null);
		TextView counterSpecLabel = (TextView) counterSpecview.findViewById(DeviceUtils
				.getResourceId(this, "j7_tab_label", "id"));
		counterSpecLabel.setText(getResources().getString(DeviceUtils
				.getResourceId(this, "j7_tab_my_game_updatable", "string")));
		Intent updatableIntent = new Intent(this, ActivityUpdatableList.class);
		TabSpec counterSpecSpec = tabHost.newTabSpec(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_tab_my_game_updatable",
						"string")));
		counterSpecSpec.setIndicator(counterSpecview);
		counterSpecSpec.setContent(updatableIntent);
		tabHost.addTab(counterSpecSpec);

		/* 下载管理开始 */
		View communitySpecview = layoutInflater.inflate(DeviceUtils
				.getResourceId(this, "j7_game_mall_tab_indicator", "layout"),
				null);
		TextView communitySpecLabel = (TextView) communitySpecview
				.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label",
						"id"));
		communitySpecLabel.setText(getResources().getString(DeviceUtils
				.getResourceId(this, "j7_tab_my_game_download", "string")));
		// Only the downloads indicator keeps its count label, in downloadNew, so that refreshBadge
		// and selectTab can show it or hide it.
		downloadNew = (TextView) communitySpecview
				.findViewById(DeviceUtils.getResourceId(this,
						"j7_tab_label_num", "id"));
		// 检查是否有新下载
		refreshBadge(false);
		// The badge is filled from the stored count before this tab is added, so a pending count
		// is visible as soon as the strip appears.
		Intent downloadIntent = new Intent(this, ActivityDownloadList.class);
		TabSpec communitySpecSpec = tabHost.newTabSpec(getResources()
				.getString(
						DeviceUtils.getResourceId(this,
								"j7_tab_my_game_download", "string")));
		communitySpecSpec.setIndicator(communitySpecview);
		communitySpecSpec.setContent(downloadIntent);
		tabHost.addTab(communitySpecSpec);
		/* 下载管理结束 */

		tabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean iskeyDown = false;

		// Only the first down event of a back press counts; held-key repeats have a repeat count
		// above zero and fall through to return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 获取按键响应
			// With the platform output flag on, the first back press only shows the j7_exit_alert
			// toast and a later one finishes; with the flag off, back finishes at once. exitTag is
			// incremented in both cases.
			if (AppConfig.isPlatformOutput() && exitTag == 0) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								DeviceUtils.getResourceId(this,
										"j7_exit_alert", "string")),
						Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
			exitTag++;
			iskeyDown = true;
		} else {
			iskeyDown = false;
		}

		// True tells the system that back was consumed; false leaves every other key to default
		// handling.
		return iskeyDown;
	}

	@Override
	public void onResume() {
		super.onResume();
		// setCurrentTab does nothing when the index is already current, so onTabChanged would not
		// fire; selectTab is called directly so the strip is restyled anyway.
		selectTab(selectTabIndex);
		tabHost.setCurrentTab(selectTabIndex);
	}

	/**
	 * Loops over exactly three tab children and three indicators. The selected tab gets the
	 * selected background and a visible indicator, and the others get the unselected background
	 * and an INVISIBLE indicator, which still keeps its space in the layout.
	 */
	private void highlightTab(int which) {
		for (int i = 0; i < 3; i++) {
			if (i == which) {
				tabWidget
						.getChildAt(i)
						.setBackgroundDrawable(
								getResources().getDrawable(
										DeviceUtils
												.getResourceId(
														this,
														"j7_tab_bg_selected_white",
														"drawable")));
				indicators[i].setVisibility(View.VISIBLE);
			} else {
				tabWidget
						.getChildAt(i)
						.setBackgroundDrawable(
								getResources().getDrawable(
										DeviceUtils
												.getResourceId(
														this,
														"j7_tab_bg_unselected_white",
														"drawable")));
				indicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Cases 0 and 1 only restyle the strip. Case 2 also hides the download badge and resets the
	 * stored new-download count, since the downloads list is now in view.
	 */
	private void selectTab(int which) {
		switch (which) {
		case 0:
			highlightTab(which);
			break;
		case 1:
			highlightTab(which);
			break;
		case 2:
			downloadNew.setVisibility(View.GONE);
			// 更新下载状态为已读取状态
			DeviceUtils.resetNewDownloadNum(ActivityMyGames.this);
			highlightTab(which);
			break;
		}
		selectTabIndex = which;
	}

	@Override
	public void onTabChanged(String tabId) {

		// Tab ids were set to these label strings in onCreate, so the same strings are read again
		// here; an id that matches none of them leaves the selection unchanged.
		if (tabId.equalsIgnoreCase(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_tab_my_game_installed",
						"string")))) {
			selectTab(0);
		} else if (tabId.equalsIgnoreCase(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_tab_my_game_updatable",
						"string")))) {
			selectTab(1);
		} else if (tabId.equalsIgnoreCase(getResources().getString(
				DeviceUtils.getResourceId(this, "j7_tab_my_game_download",
						"string")))) {
			selectTab(2);
		}
	}

	/**
	 * 在更新数字上显示新下载的数量
	 *
	 * @param t_downloadNum
	 *            是否加1
	 */
	public final void refreshBadge(boolean t_downloadNum) {
		// Reads the stored count. When t_downloadNum is true, the number shown is one higher than
		// the stored value, but the stored value is not changed here. Example: stored 9 with true
		// gives 10, which is over 9 and so shows N; stored 3 with false shows 3; stored 0 with
		// false changes nothing.
		int newDownloadNum = DeviceUtils.getNewDownloadNum(this);
		if (newDownloadNum > 0 || t_downloadNum) {

			if (t_downloadNum) {
				newDownloadNum++;
			}
			downloadNew.setVisibility(View.VISIBLE);

			// 如果大于9显示N
			if (newDownloadNum > 9) {
				downloadNew.setText("N");
			} else {
				downloadNew.setText(newDownloadNum + "");

			}

		}
	}

}
