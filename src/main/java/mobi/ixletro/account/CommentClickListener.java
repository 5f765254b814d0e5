/*
 * Opens GameCommentActivity for the current catalog, passing its id, its name and type 1. A tap is
 * skipped when DeviceUtils.isWithinTwoSeconds reports the last accepted tap as too recent.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class CommentClickListener implements View.OnClickListener {

	final ActivityCommentsList activity;

	CommentClickListener(ActivityCommentsList activityCommentsList) {
		activity = activityCommentsList;
	}

	@Override
	public final void onClick(View v) {
		if (!DeviceUtils.isWithinTwoSeconds(this.activity.lastUpdateTime,
				System.currentTimeMillis())) {
			// The time is stored before the activity starts, so a second tap inside the window is
			// ignored.
			this.activity.lastUpdateTime = System.currentTimeMillis();
			Intent intent = new Intent(this.activity, GameCommentActivity.class);
			intent.putExtra("id", this.activity.catalogId);
			intent.putExtra("name", this.activity.catalogName);
			intent.putExtra("type", 1);
			this.activity.startActivity(intent);
		}
	}
}
