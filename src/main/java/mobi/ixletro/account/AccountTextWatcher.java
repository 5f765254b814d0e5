/*
 * Shows or hides the bind screen's password clear button as the password text changes.
 */
package mobi.ixletro.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AccountTextWatcher implements TextWatcher {
    final AccountBindActivity activity;

	AccountTextWatcher(AccountBindActivity accountBindActivity) {
		activity = accountBindActivity;
	}

    @Override
	public final void afterTextChanged(Editable s) {
	}

    @Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	
    @Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
        // Empty text always hides the button. Non-empty text shows it only while the password
        // field holds focus; otherwise the button keeps its current visibility.
        if (s.length() == 0) {
        	activity.clearPwdButton.setVisibility(View.INVISIBLE);
        } else if(activity.pwdInput.findFocus() != null) {
        	activity.clearPwdButton.setVisibility(View.VISIBLE);
        }
	}
}
