/*
 * Lists the games stored in AppDatabase with status 3 and builds that list anew on each resume.
 * Item click, long click and scroll events go to listener classes that receive this activity. Two
 * static helpers act for an app id. shareGame sends a text share through a chooser, and
 * openComments opens GameCommentActivity. Both look up the DownloadInfo for the id.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;

/**
 * 显示已经在手机上安装了的游戏列表
 *
 */
@SuppressWarnings("deprecation")
public class ActivityMyGameList extends Activity{

	ListView gameList;
	int pendingIndex = 0;
	int selectedPosition=-1;
	Boolean hasPendingRequest=false;
	int currentPage = 0;
	/** 加载ListView时出现的滚动消息 **/
	LinearLayout loadingView = null;
	/**
	 * Filled in onCreate from DeviceUtils.getScreenHeight.
	 */
	int screenHeight = 0;
	/** 当前已经安装在手机上的游戏的数据源 **/
	AccountManager gameData;
	/** 本地文件缓存管理器 **/
	DrawableCache cache = new DrawableCache();

	/**
	 * 分享游戏
	 */
	static void shareGame(ActivityMyGameList activity, int appId) {
		// The shared text is info.share, then AppConfig.PRODUCT, "/s/", the app id, "/" and the
		// user id. For app 42 and user 7 it ends in "/s/42/7".
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.SUBJECT", activity.getTitle());
		DownloadInfo info = AppDatabase.getInstance(activity).getAppInfo(appId);
		DeviceUtils.log("e", "ActivityMyGameList", "share=" + info.share);
		intent.putExtra("android.intent.extra.TEXT",
				new StringBuilder(String.valueOf(info.share)).append(AppConfig.PRODUCT).append("/s/").append(info.appId).append("/")
				.append(activity.gameData.getUserId()).toString());
		// FLAG_ACTIVITY_NEW_TASK is set on the share intent, and the chooser wraps it with the
		// "j7_share_title" string as its title.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(intent,
				activity.getResources().getString(DeviceUtils.getResourceId(activity, "j7_share_title", "string"))));
	}

	/**
	 * 打开游戏评论页面
	 */
	static void openComments(ActivityMyGameList activity, int appId) {
		// Passes "id", "name" and "type" 0 as extras to GameCommentActivity.
		DownloadInfo info = AppDatabase.getInstance(activity).getAppInfo(appId);
		Intent intent = new Intent();
		intent.putExtra("id", appId);
		intent.putExtra("name", info.name);
		intent.putExtra("type", 0);
		intent.setClass(activity, GameCommentActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_catalog_list","layout"));
		/**
		 * 得到游戏列表 卸载的时候会改变 游戏列表
		 */
		gameList = (ListView) findViewById(DeviceUtils.getResourceId(this, "j7_list", "id"));
		gameList.setSelector(DeviceUtils.getResourceId(this, "j7_listview_item_select", "drawable"));
		gameList.setVisibility(View.VISIBLE);
		LinearLayout load = (LinearLayout) findViewById(DeviceUtils.getResourceId(this, "j7_load", "id"));
		// The loading panel is hidden at once, because the data comes from the local database
		// rather than a request.
		load.setVisibility(View.GONE);
		gameData = AccountManager.getInstance(this);

		//获取屏幕高度，用于判断滚动
		screenHeight=DeviceUtils.getScreenHeight(this);
		
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return false;
	}
	
	
	@Override
	public void onResume() {
        super.onResume();
        /**
         * 把数据库中存放的游戏表现出来
         */
        AppDatabase db=AppDatabase.getInstance(this);
        // The adapter is built from the status 3 cursor on each resume, so an uninstall made
        // elsewhere shows when the user returns.
        InstalledGameAdapter adapter=new InstalledGameAdapter(this, gameList, this, db.queryByStatus(3));
        gameList.setAdapter(adapter);
        gameList.setBackgroundDrawable(null);
        /**
         * 设置监听
         */
        gameList.setOnItemClickListener(new MyGameItemClickListener(this));
        gameList.setOnScrollListener(new MyGameScrollListener(this));
        gameList.setOnItemLongClickListener(new MyGameLongClickListener(this));
	}
	

}
