/*
 * Empties the bind screen's account input when its clear button is clicked.
 */
package mobi.ixletro.account;

import android.view.View;

final class ClearAccountClickListener implements View.OnClickListener {
    final AccountBindActivity activity;

	ClearAccountClickListener(AccountBindActivity accountBindActivity) {
		activity = accountBindActivity;
	}

    public final void onClick(View v) {
    	// Setting the text fires any text watchers attached to the field.
    	activity.accountInput.setText("");
	}
}
