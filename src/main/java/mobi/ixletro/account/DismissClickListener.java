/*
 * Closes the home screen's service popup when its button is clicked. The popup must already exist,
 * because the field is used without a null check.
 */
package mobi.ixletro.account;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AccountHomeActivity activity;

	DismissClickListener(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}
    @Override  
    public final void onClick(View v) {
    	activity.servicePopup.dismiss();
    }

}
