/*
 * Click handler that empties the home screen's pwdInput field and leaves the account field as it
 * is.
 */
package mobi.ixletro.account;

import android.view.View;

final class ClearAccountListener implements View.OnClickListener {

	final AccountHomeActivity activity;

	ClearAccountListener(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.pwdInput.setText("");
	}
}
