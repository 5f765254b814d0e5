/*
 * Lists recommended apps. A header inflated from the gallery flow layout sits above a list whose
 * rows come from an AppListLoader for the recommendList source. A separate cached text request for
 * recommendTopList (type 0, three items, page 1) sends its reply to RecommendsDataCallback. In the
 * lite SDK build the title bar gets back and My Games buttons and a download badge; in other
 * builds the title bar is hidden. onStart and onStop start and stop the auto-flow, and
 * autoFlowTimerStarted guards against a second start or stop.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.quadelia.account.AppListLoader;
import mobi.quadelia.adapter.RecommendListAdapter;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.CircleFlowIndicator;
import mobi.quadelia.widget.HeadNoScrollListView;
import mobi.quadelia.widget.MarqueeTextView;
import mobi.quadelia.widget.ViewFlow;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityRecommendsList extends Activity {

	Context context;
	
	/**
	 * 下载管理Button上提示有新下载
	 */
 private TextView downloadNew;
	
	private ImageRequest loader;

	AppListLoader recommendAdapter;

	RelativeLayout header;
	ViewFlow viewFlow;
	CircleFlowIndicator indic;

	/**
	 * Set by onStart or by startFlow once the auto-flow runs; onStop reads it to know whether
	 * there is anything to stop.
	 */
	boolean autoFlowTimerStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this,"j7_ac_recommend_app_list", "layout"));

		context = this;
		
		MarqueeTextView name = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(this, "j7_catalog_name", "id"));
		name.setText(context.getResources().getString(DeviceUtils.getResourceId(this, "j7_more_recommend","string")));

		// Only the lite build wires the title buttons and the badge label; in other builds
		// downloadNew stays null, and refreshBadge checks for that.
		if (AppConfig.isSdkLiteOutput()) {
			Button b = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_back", "id"));
			b.setOnClickListener(new RecommendsBackClickListener(this));

			Button b0 = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_signoff", "id"));
			b0.setText(context.getResources().getString(DeviceUtils.getResourceId(this, "j7_title_my_games","string")));
			b0.setOnClickListener(new RecommendsOpenMyGamesListener(this));

			downloadNew = (TextView)findViewById(DeviceUtils.getResourceId(this, "j7_tab_label_num", "id"));

		}else {
				findViewById(DeviceUtils.getResourceId(this, "j7_title", "id")).setVisibility(View.GONE);
		}

		header = (RelativeLayout) getLayoutInflater().inflate(DeviceUtils.getResourceId(this,"j7_gallery_flow_layout", "layout"),null, false);

		ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
		args.add(new BasicNameValuePair("method", "recommendTopList"));
		args.add(new BasicNameValuePair("type", "0"));
		args.add(new BasicNameValuePair("pageSize", "3"));
		args.add(new BasicNameValuePair("pageNo", "1"));
		// The query is built by appending each pair as name=value& to SERVER_URL, which leaves a
		// trailing &. The values are not URL-encoded. Example: SERVER_URL followed by
		// method=recommendTopList&type=0&pageSize=3&pageNo=1&.
		String url = AppConfig.SERVER_URL;
		if (args.size() > 0) {
			for (NameValuePair nameValuePair : args) {
				url += nameValuePair.getName() + "=" + nameValuePair.getValue()+ "&";
			}
		}
		loader = ImageRequest.create(context, url);
		// The reply may be served from cache for up to 3600 seconds, so reopening the screen
		// within that time need not hit the server again.
		loader.setUseCache(true);
		loader.setCacheSeconds(3600L); // 1 hour
		loader.loadTextAsync(new RecommendsDataCallback(this));

		HeadNoScrollListView list = (HeadNoScrollListView) findViewById(DeviceUtils.getResourceId(this, "j7_list", "id"));

		list.setHeadView(header);
		// The header is given to the list as its head view and is also added as a header that
		// cannot be selected, since the last argument is false.
		list.addHeaderView(header, null, false);

		recommendAdapter = new AppListLoader(this, "recommendList", context);

		// The adapter gets separate loading and reloading layouts and also acts as the scroll
		// listener set below.
		RecommendListAdapter recommendListAdapter = new RecommendListAdapter(list, this, DeviceUtils.getResourceId(this,"j7_loading", "layout"), DeviceUtils.getResourceId(this,"j7_reloading", "layout"), recommendAdapter);

		list.setSelector(DeviceUtils.getResourceId(this,"j7_list_selector_background", "drawable"));

		list.setAdapter(recommendListAdapter);
		list.setOnScrollListener(recommendListAdapter);
		list.setOnItemClickListener(new RecommendsItemClickListener(this));
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Outside the lite build this returns false, so back gets default handling; in the lite
		// build back finishes the activity and is consumed.
		if (AppConfig.isSdkLiteOutput()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed on every resume, so downloads counted while another screen was in
		// front appear here.
		refreshBadge(false);
	}

	@Override
	protected void onStart() {
		// viewFlow may still be null here, and then no auto-flow starts and the flag stays false.
		if (!autoFlowTimerStarted && viewFlow != null) {
			viewFlow.startAutoFlow();
			autoFlowTimerStarted = true;
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (autoFlowTimerStarted) {
			viewFlow.stopAutoFlow();
			autoFlowTimerStarted = false;
		}
		super.onStop();
	}
	
	/**
	 * Marks the auto-flow as started, so onStop stops it and onStart does not start it twice.
	 */
	static void startFlow(ActivityRecommendsList activity) {
		activity.autoFlowTimerStarted = true;
	}

	/**
	 * 在更新数字上显示新下载的数量
	 * @param t_downloadNum
	 * 			是否加1
	 */
	public final void refreshBadge( boolean t_downloadNum ){
		// 标题栏隐藏时没有提示控件
		if( downloadNew == null ){
			return;
		}
		int newDownloadNum = DeviceUtils.getNewDownloadNum(this); 
		 // A zero count with no increment hides the badge. Example: stored 0 with false hides it,
		 // stored 0 with true shows 1, and stored 12 shows N.
		 if( newDownloadNum == 0 && !t_downloadNum  ){
			 downloadNew.setVisibility(View.GONE);
		 }
		
		 if( newDownloadNum > 0 || t_downloadNum  ){
			 
			 if( t_downloadNum ){
				 newDownloadNum = newDownloadNum + 1;
			 }
			 downloadNew.setVisibility(View.VISIBLE);
			 //如果大于9显示N
			 if( newDownloadNum > 9 ){
				 downloadNew.setText("N");
			 }else{
				 downloadNew.setText( newDownloadNum + "" );
				 
			 }
			 
		 }
	}
	

}
