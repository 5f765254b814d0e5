/*
 * Turns result codes posted by GameCommentActivity into short toasts, and closes the activity only
 * after a successful comment. Each toast's text is looked up by resource name through DeviceUtils.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mobi.quadelia.util.DeviceUtils;

final class CommentResultHandler extends Handler {
	
	final GameCommentActivity activity;
	
	CommentResultHandler(GameCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The codes are fields of the activity, not constants, so they are compared in an
		// if-chain; a message whose what matches none of them is ignored.
		if (msg.what == activity.msgSuccess) {
			Toast.makeText(activity.context, DeviceUtils.getResourceId(activity, "j7_comment_ok", "string"), 
					Toast.LENGTH_SHORT).show();
			// Finishing happens only on success, so after a failure or an empty comment the user
			// stays on the screen to edit and retry.
			activity.finish();
		} else if (msg.what == activity.msgNone) {
			Toast.makeText(activity.context, DeviceUtils.getResourceId(activity, "j7_comment_error", "string"), 
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == activity.msgFailure) {
			Toast.makeText(activity.context, DeviceUtils.getResourceId(activity, "j7_network_error", "string"), 
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == activity.msgEmptyComment) {
			Toast.makeText(activity.context, DeviceUtils.getResourceId(activity, "j7_comment_null", "string"), 
					Toast.LENGTH_SHORT).show();
		}
	}

}
