/*
 * Shows a web page in a WebView; the title and the address come from the starting Intent's name
 * and url extras, and a back button closes the screen.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MarqueeTextView;

public class ActivityPushDetail extends Activity implements OnClickListener {

	private MarqueeTextView titleView;

	private Button backButton;

	@Override
	public void onClick(View v) {
		// The activity is the click listener, so the view id is checked; only the back button
		// finishes.
		if (v.getId() == DeviceUtils.getResourceId(this, "j7_btn_back", "id")) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence(this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_ac_push_detail",
				"layout"));

		Intent intent = getIntent();
		final String url = intent.getStringExtra("url");
		final String name = intent.getStringExtra("name");

		titleView = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(
				this, "j7_catalog_name", "id"));
		titleView.setText(name);

		backButton = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_back", "id"));
		backButton.setOnClickListener(this);

		WebView web = (WebView) findViewById(DeviceUtils.getResourceId(this,
				"j7_web", "id"));
		WebSettings settings = web.getSettings();
		// JavaScript is enabled before loadUrl so that scripts in the loaded page can run.
		settings.setJavaScriptEnabled(true);
		web.loadUrl(url);
	}
}
