/*
 * Builds a four-tab game detail screen for the game id and name passed in the launching intent,
 * with a top bar of back, comment, share, forum and more-games buttons. Each tab hosts a child
 * activity started from an intent carrying the game id: the introduction page, two article lists
 * told apart by typeId, and a comment list. Each tab's header is inflated separately, and its
 * label, background and indicator views go into three parallel arrays indexed 0 to 3. A tab switch
 * maps the tab's tag back to its index, and updateTabStyles restyles every header from those
 * arrays, so the arrays must be filled before any tab change is handled.
 */
package mobi.ixletro.account;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;

/**
 * 游戏详情主页
 */
public class GameInfoActivity extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener {

	private Button commentButton, shareButton, backButton, bbsButton;

	private TextView catalogNameView;

	private TabHost tabHost;

	private TabWidget tabWidget;

	private LayoutInflater inflater;

	//游戏名称
	private String gameName;

	//游戏id
	private int gameId;
	
	//传给评论页的类型
	private int type = 0;
	
	private int defaultTab = 1;	
	
	//是否显示更多游戏的按钮
	private boolean showMore=false;
	
	//分享的文本内容
	private String shareText=null;
	
	/**
	 * Forum address for this game, built once in onCreate from the id; the forum button parses it
	 * as a URI.
	 */
	private String bbsUrl=null;
	
	/**
	 * Parallel arrays of length tabCount: entry i of each belongs to tab i, in the order the tabs
	 * are added in onCreate.
	 */
	private TextView[] tabLabels;
	private View[] tabIndicators;
	private View[] tabBackgrounds;
	
	/**
	 * Number of tabs; it sizes the arrays and bounds the restyling loop, so it must equal the
	 * number of addTab calls in onCreate (four).
	 */
	private int tabCount = 4;
	
	/**
	 * 防重复点击时间
	 */
	private long lastClickTime=0;
	
	/**
	 * Restyles the headers for positions 0 to 3; any other position matches no case and leaves the
	 * headers unchanged.
	 */
	private void selectTab(int position) {
		switch (position) {
		case 0:
			updateTabStyles(0);
			break;

		case 1:
			updateTabStyles(1);
			break;

		case 2:
			updateTabStyles(2);
			break;

		case 3:
			updateTabStyles(3);
			break;
		}
	}
	
	/**
	 * 修改Tab的样式和背景
	 *
	 * @param selIndex
	 *            当前选中的索引
	 */
	private void updateTabStyles(int selIndex) {
		// Walks every tab so the new selection is highlighted and all others are reset in the same
		// pass; e.g. selIndex 2 gives tab 2 the green label, the selected background and a visible
		// indicator, while tabs 0, 1 and 3 get black labels, the unselected background and hidden
		// indicators.
		for (int i = 0; i < tabCount; i++) {
			if (i == selIndex) {
				tabLabels[i].setTextColor(Color.argb(255, 69, 139, 0));
				tabBackgrounds[i].setBackgroundDrawable(getResources().getDrawable(
				DeviceUtils.getResourceId(this, "j7_tab_bg_selected_white", "drawable")));
				tabIndicators[i].setVisibility(View.VISIBLE);
			} 
			else 
			{
				tabLabels[i].setTextColor(Color.BLACK);
				tabBackgrounds[i].setBackgroundDrawable(getResources().getDrawable(
				DeviceUtils.getResourceId(this, "j7_tab_bg_unselected_white", "drawable")));
				// INVISIBLE rather than GONE keeps the indicator's space in the layout.
				tabIndicators[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Stores the text the share button sends; while it is null, share clicks only show a
	 * please-wait toast.
	 */
	public final void setShareText(String shareText)
	{
		this.shareText=shareText;
	}

	@Override
	public void onClick(View v) {

		// Resource ids are resolved by name at run time through DeviceUtils, so each branch
		// compares the clicked view's id with the id looked up for that name.
		if (v.getId() == DeviceUtils.getResourceId(this, "j7_btn_back", "id")) {
			GameInfoActivity.this.finish();
		}
        else if(v.getId() == DeviceUtils.getResourceId(this, "j7_btn_comment", "id")) {

			//防止重复点击
			if(!DeviceUtils.isWithinTwoSeconds(lastClickTime,System.currentTimeMillis()))
			{
				// lastClickTime is shared by the comment, share and more-games buttons, so a click
				// on any of them also holds back the other two for as long as isWithinTwoSeconds
				// returns true.
				lastClickTime=System.currentTimeMillis();
				Intent intent = new Intent();
				// The comment page receives the game id, name and type, which stays 0 in this
				// class.
				intent.putExtra("id", this.gameId);
				intent.putExtra("name", this.gameName);
				intent.putExtra("type", this.type);
				intent.setClass(this, GameCommentActivity.class);
				startActivity(intent);
			}
		}
        else if(v.getId() == DeviceUtils.getResourceId(this, "j7_btn_share", "id")) {

			if(shareText!=null)
			{
				//防止重复点击
				if(!DeviceUtils.isWithinTwoSeconds(lastClickTime,System.currentTimeMillis()))
				{
					lastClickTime=System.currentTimeMillis();
					// Plain-text send intent wrapped in a chooser, with the activity title as
					// subject and the stored share text as body.
					Intent intent = new Intent(Intent.ACTION_SEND);
			        intent.setType("text/plain");
			        intent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
			        intent.putExtra(Intent.EXTRA_TEXT, shareText);
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        
			        startActivity(Intent.createChooser(intent,
					this.getResources().getString(DeviceUtils.getResourceId(this, "j7_share_title", "string"))));	
				}				
			}
			else
			{
			    // Toast.makeText is given a string resource id here, not the text itself.
			    Toast.makeText(GameInfoActivity.this, DeviceUtils.getResourceId(this, "j7_pls_wait", "string"), Toast.LENGTH_SHORT).show();
			}
		}
        else if(v.getId() == DeviceUtils.getResourceId(this, "j7_signoff", "id")) {

			//防止重复点击
			if(!DeviceUtils.isWithinTwoSeconds(lastClickTime,System.currentTimeMillis()))
			{
				lastClickTime=System.currentTimeMillis();
				// Opens the recommended-games list; the button that triggers this is visible only
				// when the launching intent set showMore.
				Intent t5 = new Intent(this, ActivityRecommendsList.class);
				startActivity(t5);
            }
		}
        else if(v.getId() == DeviceUtils.getResourceId(this, "j7_btn_bbs", "id")) {

            // Opens the forum page in whatever app handles the view intent; bbsUrl is set in
            // onCreate before the button gets its listener.
            Intent toBBS = new Intent(Intent.ACTION_VIEW, Uri.parse(bbsUrl));
            startActivity(toBBS);
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		J7Control.getIntence( this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_game_info", "layout"));
		
		tabHost = this.getTabHost();
		// Setup with the local activity manager is needed before tabs whose content is an intent
		// can be added.
		tabHost.setup(this.getLocalActivityManager());
		tabWidget = tabHost.getTabWidget();
		inflater = LayoutInflater.from(this);

		//读取参数
		Intent data = getIntent();
		// Missing extras fall back to id 0, a null name and a hidden more-games button.
		gameId = data.getIntExtra("id", 0);
		gameName = data.getStringExtra("name");
		showMore=data.getBooleanExtra("showMore", false);
		// The id is turned into a string and substituted into the AppConfig.BBS_URL format
		// pattern.
		bbsUrl=String.format(AppConfig.BBS_URL, gameId+"");
		
		//获取组件
		backButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_back", "id"));
		catalogNameView = (TextView) findViewById(DeviceUtils.getResourceId(this, "j7_catalog_name", "id"));
		commentButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_comment", "id"));
		shareButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_share", "id"));
		bbsButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_bbs", "id"));

		//添加事件
		commentButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		bbsButton.setOnClickListener(this);

		//填充名称显示
		catalogNameView.setText(gameName);

		// Allocated before the tab-building code below fills slots 0 to 3.
		tabIndicators = new View[tabCount];
		tabLabels = new TextView[tabCount];
		tabBackgrounds = new View[tabCount];
		
		//初始化游戏信息页签
		View tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this, "j7_gameinfo_tab_indicator", "layout"), null);
        
		tabLabels[0] = (TextView) tabIndicator
				.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));
		tabLabels[0].setText(getString(DeviceUtils.getResourceId(this, "j7_game_introduce", "string")));

		Intent t1 = new Intent(this, GameIntroduceActivity.class);
		t1.putExtra("id", gameId);

		// The tab tag is the same localized string as the label; onTabChanged compares against
		// these strings, so a change of tag must be mirrored there.
		TabHost.TabSpec tabspec = tabHost.newTabSpec(this.getResources().getString(
		DeviceUtils.getResourceId(this, "j7_game_introduce", "string")));
		tabspec.setIndicator(tabIndicator);
		tabspec.setContent(t1);
		tabHost.addTab(tabspec);

		tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this, "j7_gameinfo_tab_indicator", "layout"), null);

		tabLabels[1] = (TextView) tabIndicator
				.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));
		tabLabels[1].setText(getString(DeviceUtils.getResourceId(this, "j7_game_strategy", "string")));

		Intent t2 = new Intent(this, ActivityArticlesList.class);
		t2.putExtra("appId", gameId);
		// typeId 3 selects strategy articles and typeId 2 (third tab) review articles, per the
		// inline notes.
		t2.putExtra("typeId", 3);//攻略
		t2.putExtra("isFromGame",true);

		tabspec = tabHost.newTabSpec(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_strategy", "string")));
		tabspec.setIndicator(tabIndicator);
		tabspec.setContent(t2);

		tabHost.addTab(tabspec);

		tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this, "j7_gameinfo_tab_indicator", "layout"), null);
		tabLabels[2] = (TextView) tabIndicator
				.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));

		tabLabels[2].setText(getString(DeviceUtils.getResourceId(this, "j7_game_assessment", "string")));

		Intent t3 = new Intent(this, ActivityArticlesList.class);
		t3.putExtra("appId", gameId);
		t3.putExtra("typeId", 2);//评测
		t3.putExtra("isFromGame",true);

		tabspec = tabHost.newTabSpec(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_assessment", "string")));
		tabspec.setIndicator(tabIndicator);
		tabspec.setContent(t3);
		tabHost.addTab(tabspec);
		
		tabIndicator = inflater.inflate(DeviceUtils.getResourceId(this, "j7_gameinfo_tab_indicator", "layout"), null);
		tabLabels[3] = (TextView) tabIndicator
		.findViewById(DeviceUtils.getResourceId(this, "j7_tab_label", "id"));
        
		tabLabels[3].setText(getString(DeviceUtils.getResourceId(this, "j7_comment", "string")));
		Intent t4 = new Intent(this, ActivityCommentsList.class);
		t4.putExtra("id", gameId);
		t4.putExtra("type",0);

		// The fourth tab's label comes from j7_comment but its tag from j7_game_comment;
		// onTabChanged matches on the tag string.
		tabspec = tabHost.newTabSpec(this.getResources().getString(
		DeviceUtils.getResourceId(this, "j7_game_comment", "string")));
		tabspec.setIndicator(tabIndicator);
		tabspec.setContent(t4);
		tabHost.addTab(tabspec);

		// The widget's children exist only after all four addTab calls, so these lookups must stay
		// below them.
		tabBackgrounds[0] = tabWidget.getChildAt(0);
		tabBackgrounds[1] = tabWidget.getChildAt(1);
		tabBackgrounds[2] = tabWidget.getChildAt(2);
		tabBackgrounds[3] = tabWidget.getChildAt(3);
		
		// Indicator views are looked up by id across the whole content view rather than inside
		// each inflated header.
		tabIndicators[0] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator1", "id"));
		tabIndicators[1] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator2", "id"));
		tabIndicators[2] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator3", "id"));
		tabIndicators[3] = findViewById(DeviceUtils.getResourceId(this, "j7_indicator4", "id"));
		
		Button bt =(Button)findViewById(DeviceUtils.getResourceId(this, "j7_signoff", "id"));
		bt.setText(this.getResources().getString(DeviceUtils.getResourceId(this, "j7_more_game", "string")));
		bt.setOnClickListener(this);
		
		if(this.showMore) {
			bt.setVisibility(View.VISIBLE);
		} else {
			bt.setVisibility(View.GONE);
		}
		
		// Attached only after the arrays are filled, so onTabChanged never restyles against
		// half-filled arrays; selectTab(0) then styles the first tab directly.
		tabHost.setOnTabChangedListener(this);
		
		selectTab(0);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Maps a tag back to its index by comparing it, ignoring case, with the same resource
		// strings used as tags in onCreate; a tag matching none leaves the headers unchanged.
		if (tabId.equalsIgnoreCase(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_introduce", "string")))) {
			selectTab(0);// 游戏资讯
		} else if (tabId.equalsIgnoreCase(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_strategy", "string")))) {
			selectTab(1);// 攻略
		} else if (tabId.equalsIgnoreCase(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_assessment", "string")))) {
			selectTab(2);// 评测
		} else if (tabId.equalsIgnoreCase(this.getResources().getString(
				DeviceUtils.getResourceId(this, "j7_game_comment", "string")))) {
			selectTab(3);// 游戏点评
		}
	}

}
