/*
 * Shows a three-tab screen whose tabs each embed ActivityArticlesList with a different "typeId"
 * extra (1, 2, 3) and paint a selected background on the active tab. onCreate builds the tabs and
 * opens on the third one. The TabHost calls onTabChanged, which matches the tab tag against the
 * same string resources used as tags and then calls selectTab. The key handler can turn back
 * presses into a two-press exit, depending on a build flag.
 */
package mobi.ixletro.account;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;

/**
 * Tab tags are the localized label strings, so onTabChanged finds a tab by the same resource text
 * that created it.
 */
@SuppressWarnings("deprecation")
public class ActivityArticlesCenter extends TabActivity implements
		OnTabChangeListener {
	/**
	 * TabActivity容器
	 */
	private TabHost tabHost = null;
	/**
	 * TabWidget选项卡视图
	 */
	private TabWidget tabWidget = null;
	/**
	 * 资源文件加载器
	 */
	private LayoutInflater inflater = null;
	/**
	 * 记录back按键当前次数
	 */
	private int backPressCount = 0;
	

	/**
	 * 选择某个选项卡
	 * 
	 * @param position 选项卡位置
	 */
	private void selectTab(int position) {
		// Gives the tab at this index the selected drawable and clears the other two. Any index
		// other than 0, 1 or 2 leaves all backgrounds unchanged. The code assumes the widget has
		// exactly three children.
		switch (position) {
		case 0:// 滚动栏为活动选项卡时颜色统一一致
			tabWidget.getChildAt(0).setBackgroundDrawable(
					this.getResources().getDrawable(
							DeviceUtils.getResourceId(this,"j7_tab_bg_selected","drawable")));
			tabWidget.getChildAt(1).setBackgroundDrawable(null);
			tabWidget.getChildAt(2).setBackgroundDrawable(null);
			break;
		case 1:
			tabWidget.getChildAt(1).setBackgroundDrawable(
					this.getResources().getDrawable(
							DeviceUtils.getResourceId(this,"j7_tab_bg_selected","drawable")));
			tabWidget.getChildAt(0).setBackgroundDrawable(null);
			tabWidget.getChildAt(2).setBackgroundDrawable(null);
			break;
		case 2:
			tabWidget.getChildAt(2).setBackgroundDrawable(
					this.getResources().getDrawable(
							DeviceUtils.getResourceId(this,"j7_tab_bg_selected","drawable")));
			tabWidget.getChildAt(1).setBackgroundDrawable(null);
			tabWidget.getChildAt(0).setBackgroundDrawable(null);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the orientation is handled before the layout is inflated.
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_game_mall", "layout"));// 加载布局

		tabHost = this.getTabHost();// 获取TabActivity容器对象实例
		// The tabs use Intents as content, which needs this local activity manager to host each
		// ActivityArticlesList.
		tabHost.setup(this.getLocalActivityManager());// 设置显示者的当前视图
		tabWidget = tabHost.getTabWidget();// 获取选项卡视图实例
		inflater = LayoutInflater.from(this);// 获取资源文件加载器

		// 添加第一个选项卡
		View tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this,"j7_game_mall_tab_indicator","layout"),null);
		TextView tabText = (TextView) tabIndicator.findViewById(DeviceUtils.getResourceId(this,"j7_tab_label","id"));
		tabText.setText(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_news","string")));
		Intent tab01Intent = new Intent(ActivityArticlesCenter.this,ActivityArticlesList.class);
		// ActivityArticlesList reads this extra to choose the article type and whether to request
		// a recommended header.
		tab01Intent.putExtra("typeId", 1);
		// This tag must equal the string compared in onTabChanged. If either resource name changes
		// alone, the highlight stops following the tab.
		TabSpec tab01Spec = tabHost.newTabSpec(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_news", "string")));
		tab01Spec.setIndicator(tabIndicator);
		tab01Spec.setContent(tab01Intent);
		tabHost.addTab(tab01Spec);

		// 添加第二个选项卡
		tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this,"j7_game_mall_tab_indicator","layout"),null);
		tabText = (TextView) tabIndicator.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));
		tabText.setText(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_evaluation","string")));
		Intent tab02Intent = new Intent(ActivityArticlesCenter.this,ActivityArticlesList.class);
		tab02Intent.putExtra("typeId", 2);
		TabSpec tab02Spec = tabHost.newTabSpec(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_evaluation", "string")));
		tab02Spec.setIndicator(tabIndicator);
		tab02Spec.setContent(tab02Intent);
		tabHost.addTab(tab02Spec);
		// 添加第三个选项卡
		tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this,"j7_game_mall_tab_indicator","layout"),null);
		tabText = (TextView) tabIndicator.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));
		tabText.setText(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_strategy","string")));
		Intent tab03Intent = new Intent(ActivityArticlesCenter.this,ActivityArticlesList.class);
		tab03Intent.putExtra("typeId", 3);
		TabSpec tab03Spec = tabHost.newTabSpec(getResources().getString(DeviceUtils.getResourceId(this,"j7_articles_strategy", "string")));
		tab03Spec.setIndicator(tabIndicator);
		tab03Spec.setContent(tab03Intent);
		tabHost.addTab(tab03Spec);

		// 设置标签切换监听
		tabHost.setOnTabChangedListener(this);

		// 设置选中的默认标签
		selectTab(2);
		// selectTab runs directly as well as through the listener, so the third tab is highlighted
		// even if no change event reaches onTabChanged.
		tabHost.setCurrentTab(2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back handling applies only when BIN_OUTPUT is 1; otherwise every key returns false. On
		// the first press backPressCount is 0, so a toast is shown. Each later press finishes the
		// activity, because the counter is only ever incremented. A repeat count of 0 keeps a held
		// key from counting as several presses.
		if(AppConfig.BIN_OUTPUT == 1){
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			if (backPressCount == 0) {
				Toast.makeText(getApplicationContext(),getResources().getString(DeviceUtils.getResourceId(this,"j7_exit_alert","string")),Toast.LENGTH_SHORT).show();
			} else{
				finish();
			}
			backPressCount++;
			return true;
		} else
			return false;
	}else
		return false;
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Matching ignores case, and an id that matches none of the three strings leaves the
		// highlight unchanged.
		if (tabId
				.equalsIgnoreCase(getResources().getString(
						DeviceUtils
								.getResourceId(this,"j7_articles_news", "string")))) {
			selectTab(0);
		} else if (tabId
				.equalsIgnoreCase(getResources().getString(
						DeviceUtils.getResourceId(this,"j7_articles_evaluation", "string")))) {
			selectTab(1);
		} else if (tabId
				.equalsIgnoreCase(getResources().getString(
						DeviceUtils.getResourceId(this,"j7_articles_strategy", "string")))) {
			selectTab(2);
		}
	}
}
