/*
 * Click handler that finishes AccountRegisterActivity, which takes the user back to the previous
 * screen in the back stack.
 */
package mobi.ixletro.account;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {

	final AccountRegisterActivity activity;

	CloseActivityListener(AccountRegisterActivity accountRegisterActivity) {
		activity = accountRegisterActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
