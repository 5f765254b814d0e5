/*
 * Shows the comments for one catalog id in a list fed by a CommentLoader through a CommentAdapter.
 * The "type" extra decides the header. Type 1 shows a comment bar with the catalog name, a comment
 * button and a back button. Any other type hides the title bar. onResume checks a
 * shared-preference flag and, when it is set, clears it and reloads the comments. The back key
 * finishes the activity.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.account.CommentLoader;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.widget.MarqueeTextView;

/**
 * 评论列表页面控制类
 * 
 *
 */
public class ActivityCommentsList extends Activity implements View.OnClickListener {
	/** 评论列表适配器 **/
	private  CommentAdapter adapter;
	/**
	 * Taken from the "id" extra, 0 when absent, and passed to the CommentLoader.
	 */
	int catalogId;
	String catalogName;
	Context context;
	/** 本地文件缓存管理器 **/
	DrawableCache cache = new DrawableCache();
	/**
	 * 8 is the numeric value of View.GONE.
	 */
	private int titleVisibility=8;
	CommentLoader commentSource;
	long lastUpdateTime=0;

	/**
	 * 评论加载界面按钮事件
	 */
	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener in onCreate. Any other view id
		// does nothing.
		if (view.getId() == DeviceUtils.getResourceId(this, "j7_btn_back", "id")) {
			this.finish();
		} 
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_comment_list",
				"layout"));
		context=this;
		J7Control.getIntence(context).isOrientation(this);
		//加载数据
		int type=getIntent().getIntExtra("type", 0);
		catalogId = getIntent().getIntExtra("id", 0);
		// Only type 1 reads the "name" extra and wires the buttons. For any other type,
		// catalogName stays null.
		if(type == 1){
			RelativeLayout linearComment=(RelativeLayout) findViewById(DeviceUtils.getResourceId(this, "j7_comment", "id"));
			linearComment.setVisibility(View.VISIBLE);//显示评论标题栏
			catalogName = getIntent().getStringExtra("name");
			//评论按钮监听
			((Button)findViewById(DeviceUtils.getResourceId(this, "j7_btn_comment", "id"))).setOnClickListener(new CommentClickListener(this));
			//返回按钮监听
			((Button)findViewById(DeviceUtils.getResourceId(this, "j7_btn_back", "id"))).setOnClickListener(this);
			((MarqueeTextView)findViewById(DeviceUtils.getResourceId(this, "j7_catalog_name", "id"))).setText(catalogName);
		}else{
			RelativeLayout linearComment=(RelativeLayout) findViewById(DeviceUtils.getResourceId(this, "j7_title", "id"));
			linearComment.setVisibility(View.GONE);//隐藏标题栏
		}
		final ListView list = (ListView) findViewById(DeviceUtils.getResourceId(
						this, "j7_list", "id"));// 评论列表
		
		// The loader and adapter are kept in fields because onResume needs them to reset and
		// refresh the list.
		commentSource=new CommentLoader(this, type, catalogId);
		adapter = new CommentAdapter(this, list, this,
				DeviceUtils.getResourceId(this, "j7_loading", "layout"),
				DeviceUtils.getResourceId(this, "j7_reloading","layout"),
				commentSource);
		/**
		 * 设置不选中ListView内的任何Item
		 */
		list.setSelected(false);
		/**
		 * 设置divider高度
		 */
		list.setDividerHeight(5);
		list.setAdapter(adapter);
		list.setOnScrollListener(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Finishes on back; other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, keyEvent);
		}
		finish();
		// finish() has already been called, so returning false does not keep the back key from
		// closing the screen.
		return false;
	}
	@Override
    public void onResume() {
          super.onResume();
          // "refreshCommentList" is a one-shot flag. It is cleared and committed before the
          // reload, so one setting causes one refresh. resetOnNextLoad runs before refresh so the
          // adapter starts over with the new data.
          SharedPreferences refreshCommentListfPreference=getSharedPreferences("egame_preference", MODE_PRIVATE);
          if(refreshCommentListfPreference.getBoolean("refreshCommentList", false)){
        	  refreshCommentListfPreference.edit().putBoolean("refreshCommentList", false).commit();
        	  adapter.resetOnNextLoad();
        	  commentSource.refresh();
          }
    }
}
