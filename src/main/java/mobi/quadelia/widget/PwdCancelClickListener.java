/*
 * Cancel-button handler that dismisses the ChangePasswordDialog without saving a password.
 */
package mobi.quadelia.widget;

import android.view.View;

final class PwdCancelClickListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    PwdCancelClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
