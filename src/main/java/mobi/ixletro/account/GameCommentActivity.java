/*
 * Lets the user rate and comment on an app or an article, identified by the id, name and type
 * extras of the starting Intent. On send, the whole-star rating and the URL-encoded text go into a
 * query string on SERVER_URL, and an uncached text request sends its reply to
 * CommentSubmitCallback while a loading dialog shows. An empty comment is reported through
 * postMessage instead. Result codes travel as Messages to CommentResultHandler, and
 * markCommentListRefresh sets refreshCommentList in the egame_preference file.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mobi.quadelia.account.AccountManager;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.model.AppSummary;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameCommentActivity extends Activity implements OnClickListener {
	private TextView titleView;
	private RatingBar ratingBar;
	private Button backButton;
	private Button sendButton;
	private Button cancelButton;
	private EditText commentInput;
	private String targetName;
	private int targetId;
	private int targetType;
	private AppSummary commentParams;
	private AccountManager account;
	Context context;
	private ImageRequest loader;
	Dialog loadingDialog;

	/**
	 * The logged-in user's id, or defaultUserId (0) when no one is logged in; it is sent as the
	 * userId parameter.
	 */
	private int userId;

	/**
	 * Message what codes for postMessage: msgEmptyComment is 9, msgSuccess 1, msgFailure 2 and
	 * msgNone 0.
	 */
	int msgEmptyComment = 9;
	int msgSuccess = 1;
	int msgNone = 0;
	int msgFailure = 2;
	private int defaultUserId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_game_comment",
				"layout"));
		context = this.getBaseContext();
		account = AccountManager.getInstance(context);
		if (account.isLoggedIn()) {
			userId = account.getUserId();
		} else {
			userId = defaultUserId;
		}
		commentParams = new AppSummary();

		backButton = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_back", "id"));
		sendButton = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_send", "id"));
		cancelButton = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_cancel", "id"));
		ratingBar = (RatingBar) findViewById(DeviceUtils.getResourceId(this,
				"j7_ratingBar1", "id"));
		titleView = (TextView) findViewById(DeviceUtils.getResourceId(this,
				"j7_catalog_name", "id"));
		commentInput = (EditText) findViewById(DeviceUtils.getResourceId(this,
				"j7_edittext_comment", "id"));

		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		this.loadingDialog = new Dialog(this, DeviceUtils.getResourceId(this,
				"j7_Dialog_Loading2", "style"));
		this.loadingDialog.setContentView(DeviceUtils.getResourceId(this,
				"j7_windowload_layout", "layout"));
		// The dialog can be cancelled, so back dismisses it while the request is still running.
		this.loadingDialog.setCancelable(true);

		commentInput.addTextChangedListener(new CommentTextWatcher(this));

		// getExtras is used without a null check, so the starting Intent must carry extras; an int
		// extra that is missing reads as 0.
		this.targetId = this.getIntent().getExtras().getInt("id");
		this.targetName = this.getIntent().getExtras().getString("name");
		this.targetType = this.getIntent().getExtras().getInt("type");

		titleView.setText(this.targetName);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == DeviceUtils.getResourceId(this, "j7_btn_send", "id")) {
			// The rating is cast to int and so truncated: 3.5 stars is sent as 3.
			commentParams.score = (int) ratingBar.getRating();
			try {
				// The text is URL-encoded with UTF-8 so that spaces and non-ASCII text survive in
				// the query string; a space becomes +.
				commentParams.title = URLEncoder.encode(commentInput.getText()
						.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				DeviceUtils.log("e", "", "URLEncoder Err");
				e.printStackTrace();
			}

			if (commentParams.title.equals("")) {
				postMessage(msgEmptyComment);
			} else {
				this.loadingDialog.show();
				ArrayList<NameValuePair> args = new ArrayList<NameValuePair>();
				// Type 0 sends addAppComment with appId, and type 1 sends addArticleComment with
				// articleId.
				if (targetType == 0) {
					args.add(new BasicNameValuePair("method", "addAppComment"));
					args.add(new BasicNameValuePair("appId", String
							.valueOf(this.targetId)));
				} else if (targetType == 1) {
					args.add(new BasicNameValuePair("method",
							"addArticleComment"));
					args.add(new BasicNameValuePair("articleId", String
							.valueOf(this.targetId)));
				} else {
					args.add(new BasicNameValuePair("appId", String
							.valueOf(this.targetId)));
				}
				args.add(new BasicNameValuePair("grade", String.valueOf(
						commentParams.score).toString()));
				args.add(new BasicNameValuePair("content", commentParams.title));
				args.add(new BasicNameValuePair("userId", String
						.valueOf(this.userId)));

				// Each pair is appended as name=value&. Example for type 0, id 12 and 4 stars:
				// SERVER_URL followed by
				// method=addAppComment&appId=12&grade=4&content=...&userId=...&.
				String url = AppConfig.SERVER_URL;

				if (args.size() > 0) {
					for (NameValuePair nameValuePair : args) {
						url += nameValuePair.getName() + "="
								+ nameValuePair.getValue() + "&";
					}
				}
				loader = ImageRequest.create(this.context, url);
				// Caching is off, so every send reaches the server and does not reuse an earlier
				// reply.
				loader.setUseCache(false);
				loader.loadTextAsync(new CommentSubmitCallback(this));
			}
		} else if (id == DeviceUtils.getResourceId(this, "j7_btn_cancel", "id")
				|| id == DeviceUtils.getResourceId(this, "j7_btn_back", "id")) {
			finish();
		}

	}

	/**
	 * The Handler is created during construction on the main thread, so codes sent through
	 * postMessage are handled there.
	 */
	private Handler handler = new CommentResultHandler(this);

	final void postMessage(int msg_what) {
		Message message = new Message();
		message.what = msg_what;
		handler.sendMessage(message);
	}

	// 标记评论列表需要刷新
	static void markCommentListRefresh(GameCommentActivity activity) {
		// commit writes synchronously, so the flag is already stored when this method returns.
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				"egame_preference", Context.MODE_PRIVATE).edit();
		editor.putBoolean("refreshCommentList", true);
		editor.commit();
	}

}
