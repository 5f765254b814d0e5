/*
 * Closes the bind screen's custom service popup when its button is clicked. The popup field must
 * be set before this runs.
 */
package mobi.ixletro.account;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final AccountBindActivity activity;
	DismissDialogClickListener(AccountBindActivity accountBindActivity) {
		activity = accountBindActivity;
	}

    @Override  
    public final void onClick(View v) {
    	activity.customServicePopup.dismiss();
    }
}
