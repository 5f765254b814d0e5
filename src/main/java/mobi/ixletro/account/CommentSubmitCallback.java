/*
 * Handles the text returned when a comment is submitted, and turns it into one of
 * GameCommentActivity's result messages for CommentResultHandler to show.
 */
package mobi.ixletro.account;

import mobi.ixletro.image.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitCallback implements TextCallback {

	final GameCommentActivity activity;
	
	CommentSubmitCallback(GameCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void textLoaded(String url) {
		// The loading dialog is closed first, whatever the outcome, including when parsing fails.
		activity.loadingDialog.dismiss();
		if (url != null) {
			try {
				// Despite its name, the parameter holds the response body, which is parsed as
				// JSON.
				JSONObject object = new JSONObject(url);
				// Only result 1 counts as success. Any other value posts msgNone, and a missing or
				// non-integer field throws and posts nothing.
				if (object.getInt("result") == 1) {
					GameCommentActivity.markCommentListRefresh(activity);
					activity.postMessage(activity.msgSuccess);
				} else {
					activity.postMessage(activity.msgNone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.postMessage(activity.msgFailure);
		}
	}

}
