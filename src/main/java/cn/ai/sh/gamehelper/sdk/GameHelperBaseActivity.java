/*
 * Hosts two unrelated screens chosen by the intent's "id" extra. For the method, discuss and news
 * menus it builds a forum view: a tab strip of cached modules, a pull-to-refresh post list, and
 * two hidden overlays for post detail and a new-post form. All of these talk to the server through
 * one AsyncHttpClient. For any other menu id it builds a full-screen popup for hold-on, the clock
 * alarm or brightness. The forum parts share selectpos, which picks the module fid sent with every
 * request, and beanlist, which list responses fill and the adapter and paging read.
 */
package cn.ai.sh.gamehelper.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ai.sh.gamehelper.sdk.bean.DiscussDetail;
import cn.ai.sh.gamehelper.sdk.bean.DiscussItem;
import cn.ai.sh.gamehelper.sdk.view.FidItem;
import cn.ai.sh.gamehelper.sdk.view.HorizontalListView;
import cn.ai.sh.gamehelper.sdk.view.MethodDetailView;
import cn.ai.sh.gamehelper.sdk.view.MethodItemView;
import cn.ai.sh.gamehelper.sdk.view.PublicnewDiscussView;
import cn.ai.sh.gamehelper.sdk.view.PullToRefreshListView;
import cn.ai.sh.gamehelper.sdk.view.SelectPicDialogView;
import cn.zennemex.sh.gamehelper.constant.CacheDate;
import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;
import cn.zennemex.sh.gamehelper.util.ImageLoader;
import cn.zennemex.sh.gamehelper.util.LogUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏悬浮窗口容器的basectivity
 */
@SuppressLint("HandlerLeak")
public class GameHelperBaseActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Shared by every request in this activity: the first-page list, paging, detail and new-post
	 * calls all go through it.
	 */
	private AsyncHttpClient httpclient = new AsyncHttpClient();
	/** loopj 1.4.4 keeps a handler only weakly while its answer waits for the main thread; these keep them for a GC. */
	private AsyncHttpResponseHandler listHandler, detailHandler, moreHandler, postHandler;
	/**
	 * Posts shown by MyAdapter, in display order. Wraplist replaces it, getdata prepends (flag 0)
	 * or appends (flag 1), and its first and last ids are the anchors sent for refresh and bottom
	 * loading.
	 */
	private List<DiscussItem> beanlist = new ArrayList<DiscussItem>();
	/**
	 * Last parsed detail; wrapdetailbean overwrites it on each successful detail response.
	 */
	private DiscussDetail detail = null;
	DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Read once in onCreate. screenHeight is the slide distance of the new-post page, and both
	 * sizes set the popup size in initSystemFeature.
	 */
	public int screenWidth;
	public int screenHeight;
	RelativeLayout discussdetail;
	RelativeLayout postdiscusspage;
	PullToRefreshListView listview;
	ImageView back;
	ImageView selectpic;
	ImageView showimg;
	private ImageView submitdiscuss;
	private EditText discusstitle;
	private EditText discusscontent;
	public InputMethodManager im;

	/**
	 * Created at the end of onCreate. The only SHOW_PROGRESS sender runs from a button click, so
	 * the dialog already exists when handler shows it.
	 */
	ProgressDialog loading;
	private static final int SHOW_PROGRESS = 0X64;
	private static final int DISSMISS_PROGRESS = 0X65;
	
	/**
	 * Read from the intent extra "id", default 1. It decides between the forum layout and the
	 * system-feature layout, and in the latter which feature runs.
	 */
	private int menuID = 0;
	private int brightnessValue = 0;
	private GameHelperSystemInfo systemInfo = null;

	private ImageLoader asyimageloader = new ImageLoader(this);
	Bitmap listicon = null;
	Bitmap detailicon = null;
	/**
	 * Built while the activity is constructed, so handleMessage runs on the main thread. The
	 * brightness thread sends 2003 from the background and the posting code sends the progress
	 * messages, so view work happens here instead.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SHOW_PROGRESS) {
				loading.show();
			} else if (msg.what == DISSMISS_PROGRESS) {
				loading.dismiss();
			}else if(msg.what == 2003){//关闭弹出窗口
				onBackPressed();
			}
		};
	};

	HorizontalListView flistview = null;
	/**
	 * Index of the selected tab in CacheDate.getModulelist(). Its fid is sent by the list, paging
	 * and posting requests, and FidAdapter highlights this position.
	 */
	int selectpos = 0;
	FidAdapter fidadapter = null;
	NinePatchDrawable tagbg = null;

	/**
	 * Display metrics are read before super.onCreate, because both layouts size views from them.
	 * Method, discuss and news ids build the forum layout; any other id builds the system-feature
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		 im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		super.onCreate(arg0);
		LogUtil.e("----------GameHelperBaseActivity oncreate-------------");
		Intent intent = getIntent();
		menuID = intent.getIntExtra("id", 1);
		brightnessValue = intent.getIntExtra("value", 1);
		listicon = BackGroudSeletor.getbitmap(Constans.ASSETSDIR
				+ "default_icon_circle", GameHelperBaseActivity.this);
		detailicon = BackGroudSeletor.getbitmap(
				Constans.ASSETSDIR + "empty_photo", GameHelperBaseActivity.this);
		if (GameHelperService.ID_METHOD == menuID
				|| GameHelperService.ID_DISCUSS == menuID
				|| GameHelperService.ID_NEWS == menuID) {
			init();
		} else {
			initSystemFeature();
		}

		// The spinner cannot be cancelled by the user, so it only goes away on a DISSMISS_PROGRESS
		// message.
		loading = new ProgressDialog(GameHelperBaseActivity.this);
		loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loading.setCancelable(false);
		loading.setTitle("Loading ...");

	}

	/**
	 * Views are added in this order: tab strip, list, floating new-post button, then the two
	 * hidden overlays, so the overlays are drawn above the list. initlist starts the first request
	 * only after listview exists, because its response writes into listview.
	 */
	private void init() {

		RelativeLayout root = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		root.setLayoutParams(rootparams);
		root.setBackgroundColor(Color.parseColor("#e6e6e6"));
		addtaglist(root);
		addlistview(root);
		addnewdiscussicon(root);
		initlist();

		discussdetail = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams methoddetailparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		discussdetail.setLayoutParams(methoddetailparams);
		discussdetail.setVisibility(View.GONE);

		root.addView(discussdetail);

		postdiscusspage = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams postdiscusspageparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		postdiscusspage.setLayoutParams(postdiscusspageparams);
		postdiscusspage.setVisibility(View.GONE);
		root.addView(postdiscusspage);

		setContentView(root);
	}

	private void initlist() {
		// With no modules cached there is no fid to send, so no request is made and the list stays
		// empty.
		if (CacheDate.getModulelist().size() > 0) {
			RequestParams requestparams = new RequestParams();
			requestparams.put("user_mark", CacheDate.DEVICEID);
			requestparams.put("app_key", CacheDate.PLATFORM_ID);
			requestparams.put("user_id", CacheDate.USERID);
			requestparams.put("user_name", CacheDate.USERNAME);
			requestparams.put("game_name", CacheDate.GAMENAME);
			requestparams.put("fid", ""
					+ CacheDate.getModulelist().get(selectpos).getFid());
			requestparams.put("module", "");
			requestparams.put("reqnum", "20");
			requestparams.put("pack_name", CacheDate.PACKAGENAME);
			// reqnum asks for 20 posts. This first-page request carries no flag or id, unlike
			// getdata.
			httpclient.post("http://bbs.example/shouyou/client/sdkBbsList", requestparams,
					listHandler = new AsyncHttpResponseHandler() {
						public void onSuccess(int statusCode, Header[] headers,
								String content) {
							super.onSuccess(statusCode, headers, content);
							if (content != null && !content.equals("")) {
								LogUtil.e("====list   list is:" + content);
								Wraplist(content);
							}
						};

						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							LogUtil.e("====list fail====" + content);
						};
					});
		}

	}

	/**
	 * beanlist is cleared before parsing. A non-zero response_code, a zero total or a parse error
	 * therefore all end with an empty list and the empty view. hasnext is only updated when total
	 * is above zero, and a JSON error midway keeps the items parsed before it.
	 */
	private void Wraplist(String content) {
		beanlist.clear();
		try {
			JSONObject json = new JSONObject(content);
			int responsecode = json.getInt("response_code");
			if (responsecode == 0) {
				if (json.getInt("total") > 0) {
					if (json.getInt("hasnext") == 1) {
						listview.setHasNext(true);
					} else {
						listview.setHasNext(false);
					}
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jso = array.getJSONObject(i);
						DiscussItem item = new DiscussItem(jso.getInt("id"),
								jso.getString("title"),
								jso.getString("tag_name"),
								jso.getString("auth"),
								jso.getString("user_pic"),
								jso.getLong("record_time"),
								jso.getInt("is_top"));
						beanlist.add(item);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whatever the parse outcome, so a pending pull-to-refresh always ends and the
		// adapter is rebuilt from beanlist.
		listview.onRefreshComplete();
		listview.setAdapter(new MyAdapter());
	}

	/**
	 * Returns the cached CacheDate.DEVICEID when it is non-empty. Otherwise it asks
	 * TelephonyManager and stores the answer in the shared cache, so later reads of the field see
	 * it too.
	 */
	public String getDeviceid() {
		String s;
		if (CacheDate.DEVICEID != null && !CacheDate.DEVICEID.equals("")) {
			s = CacheDate.DEVICEID;
		} else {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			CacheDate.DEVICEID = tm.getDeviceId();
			s = CacheDate.DEVICEID;
		}
		return s;
	}

	/**
	 * Posts the post id and renders the answer into v, the detail view made by showdiscussdetail.
	 * Only the two-argument onSuccess is overridden here, unlike the list calls, and a failure
	 * leaves v unfilled.
	 */
	private void getdiscussdetail(int id, final View v) {
		RequestParams requestparams = new RequestParams();
		requestparams.put("user_mark", getDeviceid());
		requestparams.put("app_key", CacheDate.PLATFORM_ID);
		requestparams.put("user_id", CacheDate.USERID);
		requestparams.put("user_name", CacheDate.USERNAME);
		requestparams.put("game_name", CacheDate.GAMENAME);
		requestparams.put("id", "" + id);
		httpclient.post("http://bbs.example/shouyou/client/sdkBbsDetail", requestparams,
				detailHandler = new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (content != null && !content.equals("")) {
							LogUtil.e("===detail is:" + content);
							wrapdetailbean(content, v);
						}
					};

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					};
				});
	}

	/**
	 * Looks up the children of the detail view by numeric ids. Only the first detail_img entry is
	 * shown, and only when the list is non-empty. listicon is the placeholder for both the post
	 * image and the avatar.
	 */
	private void initdetail(View v, DiscussDetail detailbean) {

		ImageView icon = (ImageView) v.findViewById(2001);
		TextView username = (TextView) v.findViewById(2002);
		TextView time = (TextView) v.findViewById(2003);
		TextView tag = (TextView) v.findViewById(2004);
		TextView title = (TextView) v.findViewById(2007);
		TextView content = (TextView) v.findViewById(2008);
		ImageView img = (ImageView) v.findViewById(1024);
		if(detailbean.getDetail_img().size() > 0){
		asyimageloader.DisplayImage(detailbean.getDetail_img().get(0), img,
				listicon,960,540,0);
		}
		asyimageloader.DisplayImage(detailbean.getUser_pic(), icon, listicon,
				100, 100,1);
		username.setText(detailbean.getAuth());
		time.setText(Constans.longformat(detailbean.getRecord_time()));
		tag.setText(detailbean.getTag_name());
		title.setText(detailbean.getTitle());
		content.setText(detailbean.getContent());
	}

	/**
	 * Only response_code 0 fills the view. Any missing key throws JSONException, which is printed
	 * and leaves the view untouched. detail_img is copied string by string into a list for
	 * DiscussDetail.
	 */
	private void wrapdetailbean(String content, View v) {
		try {
			JSONObject json = new JSONObject(content);
			int code = json.getInt("response_code");
			if (code == 0) {
				JSONObject data = json.getJSONObject("data");
				JSONArray imglist = data.getJSONArray("detail_img");
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < imglist.length(); i++) {
					list.add(imglist.getString(i));
				}
				detail = new DiscussDetail(data.getInt("id"),
						data.getString("title"), data.getString("content"),
						data.getString("tag_name"), data.getInt("tid"),
						data.getString("auth"), data.getString("user_pic"),
						data.getLong("record_time"), list);
				if (detail != null) {
					initdetail(v, detail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The strip is 60 px tall at the top and gets id 1023, which addlistview uses to place the
	 * list below it. Each nine-patch is used only when its bitmap carries a valid chunk. Otherwise
	 * the strip has no background and tagbg stays null, which FidAdapter checks.
	 */
	private void addtaglist(RelativeLayout root) {

		flistview = new HorizontalListView(getApplicationContext());
		RelativeLayout.LayoutParams flistparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 60);
		flistparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		flistview.setLayoutParams(flistparams);

		Bitmap bitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "tab.9",
				getApplicationContext());
		byte[] chunk = bitmap.getNinePatchChunk();
		NinePatchDrawable bg = null;
		if (NinePatch.isNinePatchChunk(chunk)) {
			bg = new NinePatchDrawable(getResources(), bitmap, chunk,
					new Rect(), null);
			flistview.setBackgroundDrawable(bg);
		}

		Bitmap tagbitmap = BackGroudSeletor.getbitmap(Constans.ASSETSDIR
				+ "tab_dianzhong.9", getApplicationContext());
		chunk = tagbitmap.getNinePatchChunk();
		if (NinePatch.isNinePatchChunk(chunk)) {
			tagbg = new NinePatchDrawable(getResources(), tagbitmap, chunk,
					new Rect(), null);
		}
		fidadapter = new FidAdapter();
		flistview.setAdapter(fidadapter);
		flistview.setClickable(true);
		flistview.setFocusable(true);

		flistview.setId(1023);
		root.addView(flistview);
		flistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						LogUtil.e("============pos is:" + pos);
						// Changing tab resets the list. The adapter redraws the highlight, and
						// initlist reloads page one for the new fid, replacing beanlist.
						selectpos = pos;
						fidadapter.notifyDataSetChanged();
						initlist();
					}
				});
	}


	/**
	 * The activity is finished before the broadcast is sent. Receivers must listen for the
	 * "action_close_pop_window" action string.
	 */
	public void closeandresetwindow() {
		finish();
		Intent i = new Intent("action_close_pop_window");
		sendBroadcast(i);
	}

	public void share() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// 分享文字
		shareIntent.setType("text/plain");
		// The shared text is empty; the chooser title is the activity title.
		shareIntent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(shareIntent, getTitle()));
	}

	/**
	 * Closes one layer per press: the new-post page first, then the detail page. Only when neither
	 * is showing does it finish and broadcast the close. The null checks matter in the
	 * system-feature layout, where init never ran and both pages are null; the clock dialog and
	 * message 2003 land in that last branch.
	 */
	@Override
	public void onBackPressed() {
		if (postdiscusspage != null && postdiscusspage.getVisibility() != View.GONE) {
			hiddennewdiscuss();
		} else if (discussdetail != null
				&& discussdetail.getVisibility() != View.GONE) {
			hiddendiscussdetail();
		} else {
			super.onBackPressed();
			closeandresetwindow();
		}
	}

	/**
	 * flag 0 is a pull-down refresh anchored on the first post's id and prepends new posts. flag 1
	 * is a bottom load anchored on the last post's id and appends. Otherwise the request matches
	 * initlist. For flag 0, onRefreshComplete runs on every path (empty body, parse error,
	 * failure), so the header never keeps spinning.
	 */
	private void getdata(final int flag, int id) {
		RequestParams requestparams = new RequestParams();
		requestparams.put("user_mark", getDeviceid());
		requestparams.put("app_key", CacheDate.PLATFORM_ID);
		requestparams.put("user_id", CacheDate.USERID);
		requestparams.put("user_name", CacheDate.USERNAME);
		requestparams.put("game_name", CacheDate.GAMENAME);
		requestparams.put("fid", ""
				+ CacheDate.getModulelist().get(selectpos).getFid());
		requestparams.put("module", "");
		requestparams.put("reqnum", "20");
		requestparams.put("flag", "" + flag);
		requestparams.put("id", "" + id);
		httpclient.post("http://bbs.example/shouyou/client/sdkBbsList", requestparams,
				moreHandler = new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						if (content != null && !content.equals("")) {
							LogUtil.e("====getdata list is:" + content);
							try{
								ArrayList<DiscussItem> list = new ArrayList<DiscussItem>();
							JSONObject json = new JSONObject(content);
							int responsecode = json.getInt("response_code");
							if (responsecode == 0) {
								if(json.getInt("total")>0){
									if(json.getInt("hasnext")==1){
										listview.setHasNext(true);
									}else{
										listview.setHasNext(false);
									}
								JSONArray array = json.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jso = array.getJSONObject(i);
									DiscussItem item = new DiscussItem(
											jso.getInt("id"),
											jso.getString("title"),
											jso.getString("tag_name"),
											jso.getString("auth"),
											jso.getString("user_pic"),
											jso.getLong("record_time"),
											jso.getInt("is_top"));
									list.add(item);
								}
								// An empty page leaves beanlist and the adapter untouched. A
								// prepend gets a fresh adapter at the top, while an append keeps
								// the scroll position.
								if(list.size()>0){
									if(flag==0){
										beanlist.addAll(0,list);
										listview.onRefreshComplete();
										listview.setAdapter(new MyAdapter());
									}else if(flag==1){
										beanlist.addAll(list);
										// 记住滚动到的位置
									      Parcelable state = listview.onSaveInstanceState();
									      // 列表重新布局
									      listview.setAdapter(new MyAdapter());
									      // 恢复当前的滚动位置
									      listview.onRestoreInstanceState(state);
									}
								}
								}
							}
							}catch(JSONException e){
								e.printStackTrace();
							}finally{
								if(flag==0){
									listview.onRefreshComplete();
								}
							}
						}else{
							if(flag==0){
								listview.onRefreshComplete();
							}
						}
					};

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if(flag==0){
							listview.onRefreshComplete();
						}
						if(content!=null){
							LogUtil.e(content);
						}
					};
				});
	}

	/**
	 * A new MethodDetailView is added on every call and filled later by the detail response. The
	 * 500 ms fade-in is set before the request, so the page appears before its data.
	 */
	private void showdiscussdetail(int id) {
		View detailview = new MethodDetailView(getApplicationContext());
		discussdetail.addView(detailview);
		discussdetail.setVisibility(View.VISIBLE);
		AlphaAnimation alaphaanimation = new AlphaAnimation(0, 1);
		alaphaanimation.setDuration(500);
		discussdetail.setAnimation(alaphaanimation);
		getdiscussdetail(id, detailview);
	}

	/**
	 * Hides the overlay and then sets a 500 ms fade-out. Its children stay attached.
	 */
	private void hiddendiscussdetail() {
		discussdetail.setVisibility(View.GONE);
		AlphaAnimation alaphaanimation = new AlphaAnimation(1, 0);
		alaphaanimation.setDuration(500);
		discussdetail.setAnimation(alaphaanimation);
	}

	/**
	 * Builds a fresh PublicnewDiscussView on each call and rebinds the back, picture, preview,
	 * title, content and submit fields to it, so onClick and addnewdiscuss act on the newest page.
	 * The page slides up from screenHeight to 0 over 450 ms.
	 */
	private void shownewdiscuss() {
		View addpage = new PublicnewDiscussView(getApplicationContext());
		postdiscusspage.addView(addpage);
		back = (ImageView) addpage.findViewById(1013);
		back.setOnClickListener(this);
		selectpic = (ImageView) addpage.findViewById(1014);
		selectpic.setOnClickListener(this);
		showimg = (ImageView) addpage.findViewById(1018);
		discusstitle = (EditText) addpage.findViewById(1016);
		discusscontent = (EditText) addpage.findViewById(1017);
		submitdiscuss = (ImageView) addpage.findViewById(1015);
		submitdiscuss.setOnClickListener(this);
		postdiscusspage.setVisibility(View.VISIBLE);
		LogUtil.e("====screen width is:" + screenWidth);
		LogUtil.e("====screen height is:" + screenHeight);
		TranslateAnimation translateanimation = new TranslateAnimation(0, 0,
				screenHeight, 0);
		translateanimation.setDuration(450);
		postdiscusspage.setAnimation(translateanimation);
	}

	/**
	 * Slides the page from 0 down to screenHeight over 400 ms after setting it GONE.
	 */
	private void hiddennewdiscuss() {
		postdiscusspage.setVisibility(View.GONE);
		LogUtil.e("====screen width is:" + screenWidth);
		LogUtil.e("====screen height is:" + screenHeight);
		TranslateAnimation translateanimation = new TranslateAnimation(0, 0, 0,
				screenHeight);
		translateanimation.setDuration(400);
		postdiscusspage.setAnimation(translateanimation);
	}

	/**
	 * The list fills the space below the tab strip (id 1023) with 10 px side margins. A
	 * transparent divider and background let root's grey show through.
	 */
	private void addlistview(RelativeLayout root) {
		listview = new PullToRefreshListView(getApplicationContext());
		RelativeLayout.LayoutParams listparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listparam.leftMargin = 10;
		listparam.rightMargin = 10;
		listparam.addRule(RelativeLayout.BELOW, 1023);
		listview.setLayoutParams(listparam);
		listview.setBackgroundColor(Color.TRANSPARENT);
		listview.setCacheColorHint(0);// 设置默认的点击列表时候列表整个颜色为透明色
		listview.setDivider(new ColorDrawable(0));
		root.addView(listview);

		TextView empty = new TextView(getApplicationContext());
		empty.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		empty.setVisibility(View.GONE);
		empty.setText("暂时没有数据，请稍后重试一下");
		empty.setTextSize(20);
		empty.setGravity(Gravity.CENTER);
		((ViewGroup) listview.getParent()).addView(empty);
		listview.setEmptyView(empty);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Item positions are one higher than beanlist indexes, so position 1 opens
				// beanlist.get(0).
				showdiscussdetail(beanlist.get(position - 1).getId());
			}
		});

		listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down waits two seconds in GetDataTask before requesting newer posts.
				new GetDataTask().execute();
			}

			@Override
			public void onBottomRefresh() {
				// Bottom load anchors on the last post's id, so it needs at least one post in
				// beanlist.
				getdata(1,
						beanlist.get(beanlist.size() - 1).getId());
			}
		});

	}
	

	/**
	 * If the normal bitmap cannot be loaded, the button falls back to wrap-content size; otherwise
	 * it takes the bitmap's size. The drawable pairs the normal and pressed images. Id 1012 is
	 * what onClick matches to open the new-post page.
	 */
	private void addnewdiscussicon(RelativeLayout root) {
		ImageView adddiscuss = new ImageView(getApplicationContext());
		Bitmap b = null;
		try {
			b = BackGroudSeletor.getbitmap(Constans.ASSETSDIR
					+ "public_discuss_normal", getApplicationContext());
		} catch (Exception e) {
			b = null;
		}

		RelativeLayout.LayoutParams adddiscussparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (b != null) {
			adddiscussparam = new RelativeLayout.LayoutParams(b.getWidth(),
					b.getHeight());
		}
		adddiscussparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adddiscussparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adddiscussparam.rightMargin = 5;
		adddiscuss.setLayoutParams(adddiscussparam);
		adddiscuss.setImageDrawable(BackGroudSeletor.createBgByImageIds(
				new String[] {
						Constans.ASSETSDIR + "public_discuss_normal",
						Constans.ASSETSDIR + "public_discuss_press" },
				getApplicationContext()));
		adddiscuss.setBackgroundColor(Color.TRANSPARENT);
		adddiscuss.setClickable(true);
		adddiscuss.setId(1012);
		root.addView(adddiscuss);
		adddiscuss.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 1012) {
			shownewdiscuss();
		} else if (v.getId() == back.getId()) {
			hiddennewdiscuss();
		} else if (v.getId() == selectpic.getId()) {
			selectpic();
		} else if (v.getId() == 1019) {// local picture
			if (dialog != null) {
				dialog.dismiss();
			}
			// Request code 100 marks a gallery pick and 105 a camera shot in onActivityResult.
			getpicfrommedia(100);
		} else if (v.getId() == 1020) {//camera photo
			if (dialog != null) {
				dialog.dismiss();
			}
			getpicbycamera(105);
		} else if (v.getId() == 1021) {// cancel
			if (dialog != null) {
				dialog.dismiss();
			}
		} else if (v.getId() == 1015) {
			// Posting needs a module fid, so the submit is refused when no modules are cached.
			if(CacheDate.getModulelist().size()<=0){
				Toast.makeText(getApplicationContext(), "您暂时不能发帖", Toast.LENGTH_SHORT).show();
			} else {
				addnewdiscuss();
			}
		}
	}

	/**
	 * Checks run in order: title present, then content present, then content length within 10 to
	 * 10000 characters. For example, 9 characters is refused, 10 and 10000 are accepted, and 10001
	 * is refused. Only then does the spinner show and the post go out with the current tab's fid.
	 */
	private void addnewdiscuss() {
		if (discusstitle.getText() != null
				&& !discusstitle.getText().toString().equals("")) {
			if (discusscontent.getText() != null
					&& !discusscontent.getText().toString().equals("")) {
				if (discusscontent.getText().toString().length() < 10) {
					Toast.makeText(this, "内容个数至少大于10个", Toast.LENGTH_SHORT).show();
				} else if (discusscontent.getText().toString().length() > 10000) {
					Toast.makeText(this, "内容个数最多10000个", Toast.LENGTH_SHORT).show();
				}else {
					handler.sendEmptyMessage(SHOW_PROGRESS);
					RequestParams params = new RequestParams();
					params.put("appKey", CacheDate.PLATFORM_ID);
					params.put("uid", CacheDate.USERID);
					params.put("username", CacheDate.USERNAME);
					params.put("user_mark", CacheDate.DEVICEID);
					params.put("fid", ""
							+ CacheDate.getModulelist().get(selectpos).getFid());
					params.put("subject", discusstitle.getText().toString());
					params.put("message", discusscontent.getText().toString());
					httpclient.post(Constans.PUBLIC_NEW_DISCUSS, params,
							postHandler = new AsyncHttpResponseHandler() {
								// The single-argument onSuccess is used here. status 0 means
								// posted: the page closes and initlist reloads page one so the new
								// post can appear. The finally block ends the spinner whether or
								// not the body parses, and the else covers an empty body.
								public void onSuccess(String content) {
									super.onSuccess(content);
									if (content != null && !content.equals("")) {
										LogUtil.e(content);
										try {
											JSONObject json = new JSONObject(
													content);
											int result = json.getInt("status");
											if (result == 0) {
												Toast.makeText(
														getApplicationContext(),
														"发帖成功", Toast.LENGTH_SHORT).show();
												hiddennewdiscuss();
												initlist();
											} else {
												Toast.makeText(
														getApplicationContext(),
														"发帖失败", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											if (getApplicationContext() != null) {
												Toast.makeText(
														getApplicationContext(),
														"发帖失败", Toast.LENGTH_SHORT).show();
											}
										} finally {
											handler.sendEmptyMessage(DISSMISS_PROGRESS); 
										}
									}else{
										handler.sendEmptyMessage(DISSMISS_PROGRESS);
										
									}
								};

								// Failure also ends the spinner. A duration of 0 equals
								// Toast.LENGTH_SHORT.
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
									LogUtil.e(content);
									if (getApplicationContext() != null) {
										Toast.makeText(
												getApplicationContext(), "发帖失败",
												0).show();
									}
									handler.sendEmptyMessage(DISSMISS_PROGRESS);
								};
							});
				}
			} else {
				Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入主题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static, so shared across instances. getpicbycamera gives it a new timestamped name right
	 * before launching the camera, and the 105 result reads it back, so those two steps must stay
	 * in that order.
	 */
	public static File tempfile = new File(Constans.TMPFILE, System.currentTimeMillis() + ".jpg");
			
	public void getpicfrommedia(int flag) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		startActivityForResult(i, flag);
	}

	public void getpicbycamera(int flag) {
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		tempfile = new File(Constans.TMPFILE, System
				.currentTimeMillis() + ".jpg");
		// "output" is the MediaStore.EXTRA_OUTPUT key, asking the camera app to write the full
		// image to tempfile.
		getImageByCamera.putExtra("output", Uri.fromFile(tempfile));
		startActivityForResult(getImageByCamera, flag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 100) {// select picture
			LogUtil.e("====select ok==========");
			if (intent != null && intent.getData() != null) {
				LogUtil.e("============   not null select ok==========");
				Uri uri = intent.getData();
				String path = getpathfromuri(uri);
				if (path != null) {
					setuserpic(new File(path));
				}
			}
		} else if (requestCode == 105) {// take a picture
			if (tempfile.exists()) {
				setuserpic(tempfile);
			}else{
				if(!Environment.getExternalStorageState().equals("mounted")){
					Toast.makeText(this, "sd卡未挂载", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.e("=====onConfigurationChanged====");
	}

	/**
	 * Queries the DATA column with managedQuery, so the activity manages the cursor. Returns null
	 * when there is no cursor, no DATA column or no row; otherwise it returns the first row's
	 * path.
	 */
	private String getpathfromuri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		return actualimagecursor.getString(actual_image_column_index);
	}

	/**
	 * The picture-source dialog. selectpic creates it, and the dialog's button branches in onClick
	 * dismiss it.
	 */
	Dialog dialog;

	/**
	 * Does nothing until shownewdiscuss has set showimg, so a result arriving without the post
	 * page is ignored.
	 */
	private void setuserpic(File file) {
		if (showimg != null) {
			Bitmap bitmap = ImageLoader.decodeSampledBitmapFromFile(file.getPath(), 100, 100);
			showimg.setImageBitmap(bitmap);
		}
	}

	/**
	 * Each call makes a new Dialog with a transparent window background. Its three buttons report
	 * back to this activity's onClick by id.
	 */
	private void selectpic() {
		dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View v = new SelectPicDialogView(getApplicationContext());
		Button sd = ((Button) v.findViewById(1019));
		Button camera = ((Button) v.findViewById(1020));
		Button cancel = ((Button) v.findViewById(1021));
		sd.setOnClickListener(this);
		camera.setOnClickListener(this);
		cancel.setOnClickListener(this);
		dialog.setContentView(v);
		dialog.show();
	}

	/**
	 * Sleeps two seconds off the main thread. Then, on the main thread, it loads posts newer than
	 * the first one, or page one when the list is empty. An interrupt only cuts the wait short.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (beanlist.size() > 0) {
				getdata(0, beanlist.get(0).getId());
			}else{
				initlist();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.e("======onSaveInstanceState=========");
	}

	/**
	 * Stops any vibration and the clock player whichever layout was used. myMediaPlayer is static,
	 * so it is set to null here for the next instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
		if (myMediaPlayer != null) {
			myMediaPlayer.stop();
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
		LogUtil.e("======GameHelperBaseActivity  ondestory=========");
	}

	/**
	 * Runs once from initSystemFeature, before setContentView. Hold-on adds its image and text to
	 * root. Clock starts sound and vibration and shows a dialog whose button finishes the
	 * activity, stops both and closes. Brightness applies brightnessValue and starts one
	 * background thread that closes the window.
	 */
	private void handleAllMenuID() {
		if (menuID == GameHelperService.ID_HOLDON) {
			holdOn();
		} else if (menuID == GameHelperService.ID_CLOCK) {
				clockPlay();
				new AlertDialog.Builder(GameHelperBaseActivity.this).setTitle("闹钟响了!!")
				 .setMessage("快去创造奇迹吧,进击的少年!!!")
				 .setPositiveButton("关掉它", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog,int whichButton) { finish();
				 ((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
				 if (myMediaPlayer != null) {
					 myMediaPlayer.stop();
					 myMediaPlayer.release();
					 myMediaPlayer = null;
				 }
				 onBackPressed();
				 }
				 }).show();
			
		}else if(menuID == GameHelperService.ID_BRIGHTNESS){
			systemInfo.setBrightness(brightnessValue);
			sotpBrightnessFlag = true;
			// Only one thread is started per activity. The BrightnessThread object is run as a
			// Runnable inside a separate Thread.
			if(brightnessThread == null){
				brightnessThread = new BrightnessThread();
				thread = new Thread(brightnessThread);
				thread.start();
			}
		}
	}

	/**
	 * Needs the root built in initSystemFeature. Setting catchHomeKey here, before setContentView
	 * attaches the window, is what lets onAttachedToWindow and onKeyDown act on it.
	 */
	private void holdOn() {
		Bitmap holdOnBg = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "holdoning", getApplicationContext());
	    ImageView holdOnView = new ImageView(this.getApplicationContext());
	    holdOnView.setImageBitmap(holdOnBg);
	    RelativeLayout.LayoutParams holdOnparam = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT,
	    		RelativeLayout.LayoutParams.WRAP_CONTENT);
	    // Fixed pixel margins place the image at 90,60 and the hint text at 115,220 from root's
	    // top-left corner.
	    holdOnparam.setMargins(90, 60, 0, 0);
	    root.addView(holdOnView, holdOnparam);
	    //添加显示的文字
	    TextView menuTextView = new TextView(getApplicationContext());
	    menuTextView.setText("点击取消挂机");
	    menuTextView.setTextSize(16);
	     menuTextView.setTextColor(Color.rgb(255, 255, 255));
	     RelativeLayout.LayoutParams tvparam = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	     tvparam.setMargins(115, 220, 0, 0);
		root.addView(menuTextView, tvparam);
		catchHomeKey = true;
	}
	/**
	 * True only in hold-on mode, until the cover image is tapped.
	 */
	private boolean catchHomeKey = false;
	private ImageView  bg = null;
	/**
	 * Set only by initSystemFeature. The forum layout uses a local root in init, so this stays
	 * null there.
	 */
	RelativeLayout root = null;
	int textViewFlag = 0;
	BrightnessThread brightnessThread = null;
	Thread thread = null;
	/**
	 * Loop condition for BrightnessThread. handleAllMenuID sets it true, and the thread clears it
	 * after posting its close message.
	 */
	boolean sotpBrightnessFlag = false ;
	/**
	 * popcontent is sized to the full screen and holds bg, which shows the cover bitmap except in
	 * brightness and clock modes. Tapping bg ends hold-on (clearing catchHomeKey and
	 * GameHelperService.isHoldOning, then closing) or reapplies the brightness.
	 */
	private void initSystemFeature() {

		systemInfo = new GameHelperSystemInfo(this, getApplicationContext());
 
		root = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(rootparams);
		root.setBackgroundColor(Color.TRANSPARENT);

		Bitmap popbg = BackGroudSeletor.getbitmap(Constans.ASSETSDIR + "bg_cover",
				getApplicationContext());
		RelativeLayout popcontent = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams popcontentparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		popcontentparam.width = screenWidth;
		popcontentparam.height = screenHeight;

		popcontentparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bg = new ImageView(getApplicationContext());
		if(menuID != GameHelperService.ID_BRIGHTNESS && menuID != GameHelperService.ID_CLOCK){
			bg.setImageBitmap(popbg);
		}
		RelativeLayout.LayoutParams bgparam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

		popcontent.addView(bg, bgparam);
		bg.setBackgroundColor(Color.TRANSPARENT);

		root.addView(popcontent);

		handleAllMenuID();

		 setContentView(root);

		bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//点击取消事件
				if (menuID == GameHelperService.ID_HOLDON) {
					catchHomeKey = false;
					GameHelperService.isHoldOning = false;
					onBackPressed();
				}else if(menuID == GameHelperService.ID_BRIGHTNESS){//恢复亮度
					systemInfo.setBrightness(brightnessValue);
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While hold-on is active, Home and Back key-downs return false without reaching super, so
		// the default Back handling does not run.
		if (catchHomeKey && (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode)) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachedToWindow() {
		// Switches the window type to TYPE_KEYGUARD_DIALOG before it attaches, and only in hold-on
		// mode.
		if (catchHomeKey) {
			this.getWindow()
					.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}

	/**
	 * Static, so every instance shares it. clockPlay replaces it, and both onDestroy and the clock
	 * dialog stop, release and clear it.
	 */
	public static MediaPlayer myMediaPlayer;

	private void clockPlay() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// The pattern alternates off and on durations in milliseconds: wait 100, buzz 10, wait 10,
		// buzz 100. Repeat index 3 keeps looping from the last entry until cancel is called.
		vibrator.vibrate(new long[] { 100, 10, 10, 100 }, 3);
		AssetFileDescriptor fileDescriptor = null;
		try {
			// The alarm sound is read from the APK assets by offset and length, looped, and
			// prepared synchronously before start. An IOException skips the sound, but vibration
			// has already started.
			fileDescriptor = getAssets().openFd("gamehelper_music/clock.mp3");
			myMediaPlayer = new MediaPlayer();
			if (myMediaPlayer != null) {
				myMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				myMediaPlayer.setLooping(true);
				myMediaPlayer.prepare();
				myMediaPlayer.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 帖子列表适配器
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Backed directly by beanlist. getItem and getItemId return placeholders, so callers
			// index beanlist themselves.
			return beanlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled MethodItemView instances. Every field is reset on each call, so a
			// reused row never shows an earlier post.
			if (view == null) {
				view = new MethodItemView(getApplicationContext());
			}
			TextView title = (TextView) view.findViewById(1000);
			ImageView icon = (ImageView) view.findViewById(1001);
			TextView name = (TextView) view.findViewById(1002);
			TextView time = (TextView) view.findViewById(1003);
			TextView tag = (TextView) view.findViewById(1006);
			title.setText(beanlist.get(position).getTitle());
			asyimageloader.DisplayImage(
					beanlist.get(position).getUser_pic(),
					icon, listicon,100,100,1);
			name.setText(beanlist.get(position).getAuth());
			time.setText(Constans.longformat(beanlist.get(position).getRecord_time()));
			tag.setText(beanlist.get(position).getTag_name());
			return view;
		}

	}
	
	class BrightnessThread extends Thread{

			@Override
			public void run() {
					// This thread only runs in brightness mode, so after the first 10 ms sleep the
					// check passes. It posts message 2003 once and clears the flag, and handler
					// then calls onBackPressed on the main thread. An interrupt only restores the
					// thread's interrupt flag.
					while (sotpBrightnessFlag) {
						LogUtil.i("亮度:关闭窗口1");
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
						if (menuID == GameHelperService.ID_BRIGHTNESS) {
							handler.sendEmptyMessage(2003);
							sotpBrightnessFlag = false;
						}
					}
			} 
	}

	class FidAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One tab per cached module, in the same order that selectpos indexes for requests.
			return CacheDate.getModulelist().size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			if (view == null) {
				view = new FidItem(getApplicationContext());
			}
			TextView tag = (TextView) view.findViewById(1022);
			tag.setText(CacheDate.getModulelist().get(position).getFname());
			// The selected tab gets tagbg and black text, and the others get grey text. tagbg is
			// applied only if its nine-patch loaded.
			if (position == selectpos) {
				if (tagbg != null) {
					view.setBackgroundDrawable(tagbg);
				}
				tag.setTextColor(Color.BLACK);
			} else {
				tag.setTextColor(Color.parseColor("#939393"));
			}
			return view;
		}
	}
}
