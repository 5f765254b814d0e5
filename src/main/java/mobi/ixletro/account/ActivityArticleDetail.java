/*
 * Shows one article: a title chosen by article type, the article name, and the article page loaded
 * from the server into a WebView with JavaScript enabled. The id, type and name come from the
 * launching intent. The comment button opens the comment list for this article, and the share
 * button offers a plain-text message through the system chooser. Both buttons share one click
 * timestamp as a debounce.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MarqueeTextView;

public class ActivityArticleDetail extends Activity implements OnClickListener {
		
	private TextView articleNameView;
	private Button shareButton;
	private Button commentButton;
	private Button backButton;
	private MarqueeTextView titleView;
	
	private String articleName;
	private int articleId;
	
	/**
	 * Shared by the comment and share buttons, so an accepted click on either one also blocks the
	 * other for the same window.
	 */
	private long lastClickTime = 0;
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == DeviceUtils.getResourceId(this, "j7_btn_back", "id")) {
			finish();
		} else if (id == DeviceUtils.getResourceId(this, "j7_btn_comment_article", "id")) {
			// A click is acted on only when isWithinTwoSeconds reports false for the last accepted
			// click. Only accepted clicks move lastClickTime forward, so rapid repeated taps do
			// not extend the window.
			if (!DeviceUtils.isWithinTwoSeconds(lastClickTime, System.currentTimeMillis())) {
				lastClickTime = System.currentTimeMillis();
				Intent intent = new Intent();
				intent.putExtra("id", articleId);
				intent.putExtra("name", articleName);
				intent.putExtra("type", 1);
				intent.setClass(ActivityArticleDetail.this, ActivityCommentsList.class);
				startActivity(intent);
			}
		} else if (id == DeviceUtils.getResourceId(this, "j7_btn_share_article", "id")) {
			if (!DeviceUtils.isWithinTwoSeconds(lastClickTime, System.currentTimeMillis())) {
				lastClickTime = System.currentTimeMillis();
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getTitle());
				
				String blank = getResources().getString(DeviceUtils.getResourceId(this, "j7_blank", "string"));
				// The share text joins the screen title, the article name, two fixed strings and
				// the article page URL, each followed by the blank separator string. The URL is
				// the same one the WebView loads.
				String content = getTitle() + blank + articleName + blank 
						+ getResources().getString(DeviceUtils.getResourceId(this, "j7_leqi", "string")) + blank
						+ getResources().getString(DeviceUtils.getResourceId(this, "j7_to_detail", "string")) + blank 
						+ AppConfig.SERVER_URL + "method=articlePage&articleId=" + articleId + blank;
				
				sendIntent.putExtra(Intent.EXTRA_TEXT, content);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sendIntent, getResources().getString(DeviceUtils.getResourceId(this, "j7_share_title", "string"))));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_article_detail", "layout"));
		
		// Missing extras give id 0 and type 0. Type 0, or any type outside 1 to 3, leaves the
		// title from the layout unchanged, and a missing name leaves articleName null.
		articleId = getIntent().getIntExtra("articleId", 0);
		int articleType = getIntent().getIntExtra("articleType", 0);
		articleName = getIntent().getStringExtra("articleName");
	
		J7Control.getIntence(this).isOrientation(this);
		
		titleView = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(this, "j7_catalog_name", "id"));
		switch (articleType) {
		case 1:
			titleView.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_articles_news", "string")));
			break;

		case 2:
			titleView.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_articles_evaluation", "string")));
			break;
			
		case 3:
			titleView.setText(getResources().getString(DeviceUtils.getResourceId(this, "j7_articles_strategy", "string")));
			break;
			
		default:
			break;
		}

		articleNameView = (TextView)findViewById(DeviceUtils.getResourceId(this, "j7_article_name", "id"));
		articleNameView.setText(articleName);
		
		backButton = (Button)findViewById(DeviceUtils.getResourceId(this, "j7_btn_back", "id"));
		commentButton = (Button)findViewById(DeviceUtils.getResourceId(this, "j7_btn_comment_article", "id"));
		shareButton = (Button)findViewById(DeviceUtils.getResourceId(this, "j7_btn_share_article", "id"));
		
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		WebView articleContentView = (WebView)findViewById(DeviceUtils.getResourceId(this, "j7_web", "id"));
		articleContentView.getSettings().setJavaScriptEnabled(true);
		// The query parameters are appended directly to AppConfig.SERVER_URL, with no separator
		// added here.
		articleContentView.loadUrl(AppConfig.SERVER_URL + "method=articlePage&articleId=" + articleId);
	
	}
	

}
