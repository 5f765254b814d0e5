/*
 * Empties the bind screen's password input when its clear button is clicked.
 */
package mobi.ixletro.account;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {
    final AccountBindActivity activity;

	ClearPasswordClickListener(AccountBindActivity accountBindActivity) {
		activity = accountBindActivity;
	}

    public final void onClick(View v) {
    	// Setting the text fires the password watcher, which then hides the clear button.
    	activity.pwdInput.setText("");
	}
}
