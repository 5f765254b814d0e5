/*
 * Click handler that empties the home screen's accountInput field and leaves the password field
 * untouched.
 */
package mobi.ixletro.account;

import android.view.View;

final class ClearFirstFieldListener implements View.OnClickListener {

	final AccountHomeActivity activity;

	ClearFirstFieldListener(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.accountInput.setText("");
	}
}
