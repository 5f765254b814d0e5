/*
 * Hosts two registration screens as tabs, one for account registration and one for phone
 * registration, each launched as an embedded activity. The quickReg launch extra decides which tab
 * sits at index 0 and is passed on to the account-registration screen. Tab changes arrive as tag
 * strings, and onTabChanged maps them back to indices. switchTab then repaints both tab
 * backgrounds and both indicator views to match. onResume reapplies the last index so the
 * indicators stay in step after returning.
 */
package mobi.ixletro.account;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MarqueeTextView;

/**
 * 用户注册Activity
 */
public class AccountRegisterActivity extends TabActivity implements
		OnTabChangeListener {
	/**
	 * 返回键按下次数
	 */
	private int backKeyPressCount = 0;
	/**
	 * 当前页面
	 */
	private int currentTab = 0;
	private LayoutInflater inflater;
	private TabHost tabHost;
	private TabWidget tabWidget;
	private Button backButton;
	private Context context;
	/**
	 * 快速注册入口标识
	 */
	private boolean quickRegister = false;
	private View[] indicatorViews;

	private void addRegisterTab() {
		// The tab tag and its label use the same localized string, which is what onTabChanged
		// compares against. quickRegister is passed on so the embedded screen receives the same
		// entry flag.
		View view = inflater.inflate(DeviceUtils.getResourceId(this, "j7_game_mall_tab_indicator", "layout"), null);
		TextView labelView = ((TextView) view.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id")));
		labelView.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_register", "string")));
		Intent newIntent = new Intent(this, RegisterActivity.class);
		newIntent.putExtra("quickReg", quickRegister);
		tabHost.addTab(tabHost.newTabSpec(getResources().getString(DeviceUtils.getResourceId(this, "j7_register", "string")))
				.setIndicator(view).setContent(newIntent));
	}

	/**
	 * 
	 * 更新各indicator的背景和对应的画面内容
	 * 
	 * @param selectedTabIndex
	 *            选择的Tab索引
	 */
	private void updateTabIndicators(final int selectedTabIndex) {
		// Assumes exactly two tabs and two indicator views. The selected index gets the selected
		// background and a visible indicator; the other gets the unselected background and an
		// invisible indicator.
		for (int i = 0; i < 2; i++) {
			if (i == selectedTabIndex) {
				// 选择Tab时更新背景
				tabWidget.getChildAt(i).setBackgroundDrawable(
						getResources().getDrawable(DeviceUtils.getResourceId(this, "j7_tab_bg_selected_white", "drawable")));
				// 当前选择的Tab的视图内容可见
				indicatorViews[i].setVisibility(View.VISIBLE);
			} else {
				// 未选择的Tab显示
				tabWidget.getChildAt(i).setBackgroundDrawable(
						getResources().getDrawable(DeviceUtils.getResourceId(this, "j7_tab_bg_unselected_white", "drawable")));
				// 隐藏未被选择的Tab的视图内容
				indicatorViews[i].setVisibility(View.INVISIBLE);
			}
		}

	}

	private void addPhoneRegisterTab() {
		View view = inflater.inflate(DeviceUtils.getResourceId(this, "j7_game_mall_tab_indicator", "layout"), null);
		TextView labelView = ((TextView) view.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id")));
		labelView.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_phone_register", "string")));
		Intent newIntent = new Intent(this, RegisterPhoneActivity.class);
		tabHost.addTab(tabHost.newTabSpec(getResources().getString(DeviceUtils.getResourceId(this, "j7_phone_register", "string")))
				.setIndicator(view).setContent(newIntent));
	}

	/**
	 * 
	 * 切换对应Tab显示能画面内容
	 * 
	 * @param tabIndex
	 *            被切换的Tab索引
	 */
	private void switchTab(final int tabIndex) {
		// Only indices 0 and 1 repaint the indicators. Any other value is still stored as
		// currentTab, but the indicators are left unchanged.
		switch (tabIndex) {
		case 0:
			updateTabIndicators(tabIndex);
			break;
		case 1:
			updateTabIndicators(tabIndex);
			break;
		default:
			break;

		}
		currentTab = tabIndex;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(DeviceUtils.getResourceId(this, "j7_ac_account_register", "layout"));
		context = this;
		// Must be read before the tabs are added, because it fixes their order.
		quickRegister = getIntent().getBooleanExtra("quickReg", false);
		tabHost = getTabHost();
		// Setup with the local activity manager is needed before tabs whose content is an Intent
		// can be added.
		tabHost.setup(getLocalActivityManager());
		tabWidget = tabHost.getTabWidget();
		inflater = LayoutInflater.from(this);

		MarqueeTextView titleTxt = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(this, "j7_catalog_name", "id"));
		titleTxt.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_account_register", "string")));

		backButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_back", "id"));
		backButton.setOnClickListener(new CloseActivityListener(this));

		indicatorViews = new View[2];
		indicatorViews[0] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator1", "id"));
		indicatorViews[1] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator2", "id"));
		// With quick register, the account tab comes first at index 0. Otherwise phone
		// registration is at index 0. onTabChanged maps each tag to the index of its tab in this
		// order, so the indicator always matches the tab position.
		if (quickRegister) {
			addRegisterTab();
			addPhoneRegisterTab();
		} else {
			addPhoneRegisterTab();
			addRegisterTab();
		}
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 返回键后退
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// On platform output the first back press only shows a warning. The count is never
			// reset, so every later press finishes. Other outputs finish on the first press, and
			// key repeats are ignored.
			if (AppConfig.isPlatformOutput() && backKeyPressCount == 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(DeviceUtils.getResourceId(this, "j7_exit_alert", "string")),
						Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
			backKeyPressCount++;
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 切换到当前Tab
		switchTab(currentTab);
		// switchTab repaints the indicators for the saved index before the host is moved to that
		// tab.
		tabHost.setCurrentTab(currentTab);
	}

	/**
	 * 
	 * 选择TabHost变化监听对象
	 * 
	 * @param tabByTag
	 *            tab对应的Tag(tag使用tab的名字)
	 */
	@Override
	public void onTabChanged(String tabByTag) {

		// Tags are compared case-insensitively with the label strings. With quickRegister false,
		// the register tag maps to index 1 because phone registration was added first. Tags
		// matching neither label are ignored.
		if (tabByTag.equalsIgnoreCase(getResources().getString(DeviceUtils.getResourceId(this, "j7_register", "string")))) {
			switchTab(quickRegister ? 0 : 1);
		} else if (tabByTag.equalsIgnoreCase(getResources().getString(DeviceUtils.getResourceId(this, "j7_phone_register", "string")))) {
			switchTab(quickRegister ? 1 : 0);
		} 
	}
}
