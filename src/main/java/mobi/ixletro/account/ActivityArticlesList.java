/*
 * Shows one article type in a list, with an optional header for recommended articles. The list is
 * rebuilt by setupList from onRestart and onResume, not from onCreate. setupList reads the
 * "typeId", "appId" and "isFromGame" extras and may start requestArticles. requestArticles builds
 * a query URL and loads text asynchronously with a one-hour cache. Item data comes from an
 * ArticleListLoader wrapped in an ArticleAdapter, which also receives scroll events.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.ArticleListLoader;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 文章列表页
 *
 */
public class ActivityArticlesList extends Activity{
	@SuppressWarnings("deprecation")
	ArticleListLoader dataSource;
	/** 上下文 **/
	Context context;
	/**文章类型ID**/
	int typeId;
	/** 推荐文章头部容器 **/
	LinearLayout recommendHeader;
	/** 本地文件缓存管理器 **/
	DrawableCache cache = new DrawableCache();
	/** 推荐文章页面请求异步任务 **/
	private ImageRequest requestTask;
	/**
	 * Stays 0 when the launching intent has no "appId" extra, and is passed on to the
	 * ArticleListLoader.
	 */
	private int appId=0;
	/**
	 * 用于判断ListView是否有头
	 */
	boolean hasHeader = false;
	/**
	 * 用于判断是否是游戏相关资讯，如果不是则正常添加推荐头
	 */
	private boolean isFromGame=false;

	/**
	 * 初始化界面
	 */
	@SuppressWarnings("deprecation")
	private void setupList() {
		// A missing "typeId" gives 0, which matches no branch below, so no recommendation request
		// is made and no header is added.
		typeId = getIntent().getIntExtra("typeId", 0);
		appId=getIntent().getIntExtra("appId", 0);
		isFromGame=getIntent().getBooleanExtra("isFromGame", false);
		setContentView(DeviceUtils.getResourceId(this,"j7_ac_article_list","layout"));
		// context must be set before requestArticles runs, because that method passes this.context
		// to ImageRequest.create.
		context = this;
		final ListView list = (ListView) findViewById(DeviceUtils.getResourceId(this,"j7_list", "id"));
		recommendHeader = (LinearLayout) getLayoutInflater().inflate(DeviceUtils.getResourceId(this,"j7_recommend_viewflipper","layout"), null,false);// 推荐文章头部
		// Type 1 always gets the header. Types 2 and 3 get it only when isFromGame is false, but
		// all three types still request recommendations.
		if (typeId == 1) {
			requestArticles(1);// 请求推荐文章
			hasHeader = true;
			// The header is added before setAdapter runs below, the order ListView requires on
			// older Android versions.
			list.addHeaderView(recommendHeader);// 添加头
		}else if (typeId == 2) {
			requestArticles(2);// 请求推荐文章
			if (!isFromGame) {
				hasHeader = true;
				list.addHeaderView(recommendHeader);// 添加头
			}
		} else if (typeId == 3) {
			requestArticles(3);// 请求推荐文章
			if (!isFromGame) {
				hasHeader = true;
				list.addHeaderView(recommendHeader);// 添加头
			}
		}
		dataSource = new ArticleListLoader(this, typeId,appId);
		ArticleAdapter adapter = new ArticleAdapter(this, list, this, DeviceUtils.getResourceId(this,"j7_loading","layout"), DeviceUtils.getResourceId(this,"j7_reloading","layout"), dataSource);
		list.setSelector(DeviceUtils.getResourceId(this,"j7_articlelist_selector_background","drawable"));// 设置痕迹
		list.setAdapter(adapter);
		list.setOnScrollListener(adapter);
		// 列表点击监听
		list.setOnItemClickListener(new ArticleClickListener(this));
	}
	/**
	 * 请求推荐新闻
	 * @param type 文章类型
	 */
	@SuppressWarnings("unchecked")
	private void requestArticles(int type) {
		typeId=type;
		// Asks for the first page with three items, the number of recommended pictures shown.
		int pageSize=3;//显示推荐图片个数
		int pageNo=1;
		Context ctx= this.context;
		String url=AppConfig.SERVER_URL;

		ArrayList params = new ArrayList();
		params.add(new  BasicNameValuePair("method","articleTopList"));
		params.add(new  BasicNameValuePair("type",new StringBuilder(String.valueOf(type)).toString()));
		params.add(new  BasicNameValuePair("pageSize",new StringBuilder(String.valueOf(pageSize)).toString()));
		params.add(new  BasicNameValuePair("pageNo",new StringBuilder(String.valueOf(pageNo)).toString()));
		if (params.size() > 0) {
			NameValuePair p;
			// The update clause runs after each body, so p is already assigned when it is
			// appended. For type 2 the URL becomes SERVER_URL followed by
			// "method=articleTopList&type=2&pageSize=3&pageNo=1&", ending with a trailing "&".
			for (Iterator i = params.iterator(); i.hasNext(); url=url+p.getName()+"="+p.getValue()+"&") {
				p = (NameValuePair) i.next();
			}
		}
		requestTask = ImageRequest.create(ctx, url);
		requestTask.setUseCache(true);
		// 3600 seconds is one hour, the time a cached response is kept.
		requestTask.setCacheSeconds(3600L);// 缓存时限1小时
		requestTask.loadTextAsync(new ArticleLoadCallback(ActivityArticlesList.this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set here. The first screen is built in onResume.
		J7Control.getIntence(this).isOrientation(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Every key is reported as unhandled, and super is not called.
		return false;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		setupList();
	}

    @Override
    public void onResume() {
            super.onStart();
            // setupList runs on every resume. Since onRestart also calls it and onResume follows a
            // restart, a restart builds the list twice.
            setupList();
    }
}
