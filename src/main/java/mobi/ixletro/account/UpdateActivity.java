/*
 * Hosts the self-update DownloadDialog over an empty view. The dialog is built from the version,
 * apkUrl and desc extras of the launching intent.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import mobi.quadelia.widget.DownloadDialog;

/**
 * 自更新窗口
 */
public class UpdateActivity extends Activity {

	private Bundle updateInfo;

	private boolean shown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View viewHolderView = new View(this);
		viewHolderView.setBackgroundColor(android.R.color.transparent);
		setContentView(viewHolderView);

		updateInfo = getIntent().getExtras();

	}

	@Override
	public void onResume() {
		super.onResume();

		// The first resume shows the dialog and sets shown. Any later resume finishes the activity
		// instead of showing the dialog a second time.
		if (shown) {
			this.finish();
			return;
		}

		DownloadDialog dialog = new DownloadDialog(this, this,
				updateInfo.getString("version"), updateInfo
						.getString("version"), updateInfo.getString("apkUrl"),
				updateInfo.getString("desc"));

		dialog.show();

		shown = true;
	}
}
