/*
 * Text watcher for the comment box. All three callbacks are empty, so attaching it changes nothing
 * about the text or the activity.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {

	final GameCommentActivity activity;
	
	CommentTextWatcher(GameCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
