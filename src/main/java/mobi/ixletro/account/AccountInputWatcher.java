/*
 * Shows or hides the password clear button as text changes. Empty text hides it, and non-empty
 * text shows it only while pwdInput or one of its children holds focus.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AccountInputWatcher implements TextWatcher {

	final AccountHomeActivity activity;

	AccountInputWatcher(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}

	@Override
	public final void afterTextChanged(Editable e) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int i, int j,
			int k) {
		if (text.length() == 0) {
			activity.clearPwdButton.setVisibility(View.INVISIBLE);
			return;
		}
		// Without that focus the button keeps whatever visibility it already had.
		if (activity.pwdInput.findFocus() != null)
			activity.clearPwdButton.setVisibility(View.VISIBLE);
	}
}
