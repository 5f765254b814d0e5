/*
 * Shows one game's detail page: onCreate requests the detail for the id from the launching intent
 * as cached asynchronous text, with a progress bar shown and the info block hidden meanwhile.
 * GameIntroduceCallback is handed the response, and sendMessage posts what codes from the fields
 * to IntroduceHandler. showNetworkError swaps the info block for a reload button, whose click
 * hides it and requests again. The description starts limited to collapsedLines lines and an
 * expand link sends expandMessage, while horizontal flings on the screenshot flipper page through
 * the images.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.model.AppInfo2;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;
import mobi.quadelia.widget.EllipsizeText;
import mobi.quadelia.widget.ViewFlipperLayout;

/**
 * 游戏资讯页
 */

public class GameIntroduceActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener {
	
	ProgressBar progressBar;
	DownloadButton downloadButton;
	
	Button reloadButton;
	ImageView iconView;
	TextView gameNameView,gameSizeView, gameVersionView,expandView;

	EllipsizeText descView;

	LinearLayout infoLayout,starsLayout;
		
	ViewFlipperLayout viewFlipperLayout;
	Context context;
	int pendingCount;

	AppInfo2 appInfo;
	/**
	 * 详情页显示的游戏信息
	 */
	GameInfo gameInfo = new GameInfo();
    /**
     * Hosting tab activity taken from getParent in onCreate; the cast assumes this page runs
     * inside GameInfoActivity.
     */
    GameInfoActivity gameInfoParent;
	AccountManager userManager;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	int imageCount=4;
	

	DownloadInfo downloadInfo=new DownloadInfo();
	
	/**
	 * loadMessage and expandMessage share the value 1, so IntroduceHandler receives the same what
	 * for both.
	 */
	int loadMessage=1;
	int expandMessage=1;
	int retryMessage=2;
	int msgCollapse=3;

	/**
	 * The result code of the detail request; successCode is the server's "result" on success.
	 */
	int resultCode;
	int successCode = 1;

	/**
	 * 简介折叠时显示的行数，全文不超过这些行时不显示“展开”
	 */
	int collapsedLines = 4;

	private int descMaxLines = 100;
    /**
     * Kept so showNetworkError can cancel the request in flight; null until the first load.
     */
    ImageRequest detailRequest;

	
	DrawableCache drawableCache = new DrawableCache();
	
	/**
	 * Created in the field initializer, so it exists before onCreate and sendMessage works from
	 * then on.
	 */
	private Handler handler = new IntroduceHandler(this);

	/**
	 * Takes a pooled Message from the handler and queues it with only what set; no data or
	 * arguments go with it.
	 */
	final void sendMessage(int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.sendToTarget();
	}

	static void setDescription(GameIntroduceActivity activity, String desc) {
		activity.descView.setText(desc);
	}

	//加载失败时显示重试按钮并提示网络错误
	static void showNetworkError(GameIntroduceActivity activity) {
		// Hides the progress bar and info block together so only the reload button is left on
		// screen.
		activity.reloadButton.setVisibility(View.VISIBLE);
		activity.infoLayout.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		// The null check covers a call made before loadGameDetail has created a request.
		if (activity.detailRequest != null) {
			activity.detailRequest.cancel();
		}
		Toast.makeText(activity.context, activity.getResources().getString(
				DeviceUtils.getResourceId(activity, "j7_network_error", "string")), Toast.LENGTH_SHORT).show();
	}

	//请求游戏详情
	private void loadGameDetail() {
		infoLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		// For gameId 42 the appended query reads method=appDetail&appId=42, placed directly after
		// AppConfig.SERVER_URL.
		String url = AppConfig.SERVER_URL + "method=" + "appDetail" + "&appId=" + appInfo.gameId;

		// The extra flag is added only when this package's name matches the embedded build's name.
		if (DeviceUtils.getPackageName2(context).equals("com.embeded.imodjoy7")) {
			url += "&embededType=1";
		}
		// Each call, reloads included, replaces detailRequest with a fresh request.
		detailRequest = ImageRequest.create(this, url);
        detailRequest.setUseCache(true);
        // Cached text is reused for 72 × 3600 = 259200 seconds, i.e. three days.
        detailRequest.setCacheSeconds(72 * 3600);
        detailRequest.loadTextAsync(new GameIntroduceCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == DeviceUtils.getResourceId(this, "j7_btn_reload", "id")) {
			// Hiding the button before loading keeps a second tap from starting another request.
			reloadButton.setVisibility(View.GONE);
			loadGameDetail();
		}else if (v.getId() == DeviceUtils.getResourceId(this, "j7_tv_expand", "id")) {
			sendMessage(expandMessage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence( this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_game_introduce", "layout"));

		appInfo = new AppInfo2();

		// getExtras() must be non-null here; a missing id key reads as 0.
		appInfo.gameId= this.getIntent().getExtras().getInt("id");
		// 注册手势触发器
		gestureDetector = new GestureDetector(this);

		infoLayout = (LinearLayout) findViewById(DeviceUtils.getResourceId(this, "j7_linearlayout_1", "id"));
		starsLayout = (LinearLayout) findViewById(DeviceUtils.getResourceId(this, "j7_linearlayout_stars", "id"));
		reloadButton = (Button) findViewById(DeviceUtils.getResourceId(this, "j7_btn_reload", "id"));
		reloadButton.setOnClickListener(this);
		
		viewFlipperLayout = (ViewFlipperLayout) findViewById(DeviceUtils.getResourceId(this, "j7_viewflipper_3", "id"));

		viewFlipper = (ViewFlipper) viewFlipperLayout.findViewById(DeviceUtils.getResourceId(this, "j7_viewflipper", "id"));
		// Touches on the flipper reach the gesture detector through onTouch.
		viewFlipper.setOnTouchListener(this);

		iconView = (ImageView) findViewById(DeviceUtils.getResourceId(this, "j7_imgIcon", "id"));
		gameNameView = (TextView) findViewById(DeviceUtils.getResourceId(this, "j7_tv_game_name", "id"));
		gameSizeView = (TextView) findViewById(DeviceUtils.getResourceId(this, "j7_tv_game_size", "id"));
		gameVersionView = (TextView) findViewById(DeviceUtils.getResourceId(this, "j7_tv_game_version", "id"));
		descView = (EllipsizeText) findViewById(DeviceUtils.getResourceId(this, "j7_tv_desc", "id"));

		expandView = (TextView) findViewById(DeviceUtils.getResourceId(this, "j7_tv_expand", "id"));
		// setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
		// turned on again afterwards, as the next line does.
		expandView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		expandView.getPaint().setAntiAlias(true);//抗锯齿
		expandView.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(DeviceUtils.getResourceId(this, "j7_progress_game_introduce", "id"));


		descView.setLineCountListener(new IntroduceLineCountListener(this));
		// The description starts collapsed to collapsedLines (4) lines.
		descView.setMaxLines(collapsedLines);

		// context must be set before loadGameDetail, which reads it for the package-name check and
		// for the toast in showNetworkError.
		context = this;

		loadGameDetail();

        gameInfoParent = (GameInfoActivity)getParent();

        userManager = AccountManager.getInstance(this);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only direction counts: a fling from x 300 to x 100 shows the next screenshot, from 100
		// to 300 the previous; equal x values leave the event unconsumed.
		if (e1.getX() > e2.getX()) {
			viewFlipperLayout.showNext();
		} else if(e1.getX() < e2.getX()) {
			viewFlipperLayout.showPrevious();
		}else
		return false;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only the flipper's touches reach the gesture detector; any other view reports the touch
		// as not handled.
		if(v.getId()==DeviceUtils.getResourceId(this, "j7_viewflipper", "id"))
			return gestureDetector.onTouchEvent(event);
		else
			return false;
	}
}
