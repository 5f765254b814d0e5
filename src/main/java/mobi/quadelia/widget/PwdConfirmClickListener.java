/*
 * Confirm-button handler for ChangePasswordDialog. ChangePasswordDialog.checkPasswords returns one
 * status code, which is matched against the dialog's code fields to show the matching notice, or,
 * for codeOk, to pass getNewPassword() to the account manager's setPayPassword.
 */
package mobi.quadelia.widget;

import android.view.View;
import mobi.quadelia.util.DeviceUtils;

final class PwdConfirmClickListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    PwdConfirmClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int pwd = ChangePasswordDialog.checkPasswords(this.dialog);
        // Codes are compared in this order and each shows its own string resource through
        // showNotice; a code equal to none of them shows nothing.
        if (pwd == this.dialog.codeEmpty) {
            ChangePasswordDialog.showNotice(this.dialog, this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_new_pwd_null", "string")));
        } else if (pwd == this.dialog.codeTooShort) {
            ChangePasswordDialog.showNotice(this.dialog, this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_new_pwd_less", "string")));
        } else if (pwd == this.dialog.codeNewEmpty) {
            ChangePasswordDialog.showNotice(this.dialog, this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_confirm_pwd_null", "string")));
        } else if (pwd == this.dialog.codeNewTooShort) {
            ChangePasswordDialog.showNotice(this.dialog, this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_confirm_pwd_less", "string")));
        } else if (pwd == this.dialog.codeMismatch) {
            ChangePasswordDialog.showNotice(this.dialog, this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_pwd_unequal", "string")));
        } else if (pwd == this.dialog.codeOk) {
            // Only the new password is sent, and the dialog is not dismissed here.
            this.dialog.accountManager.setPayPassword(this.dialog.getNewPassword());
        }
    }
}
