/*
 * Confirm-button handler for ModifyPasswordDialog. It first turns the two fields into one status
 * code, checking in order for an empty or short old password, then an empty or short new one, then
 * equal passwords. It then shows the toast for that code, or when every check passes it asks the
 * account manager to change the password and either shows the progress dialog or reports the
 * manager's error.
 */
package mobi.quadelia.widget;

import android.view.View;
import mobi.quadelia.util.DeviceUtils;

final class ModifyConfirmClickListener implements View.OnClickListener {
    final ModifyPasswordDialog dialog;

    ModifyConfirmClickListener(ModifyPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int pwd;
        String oldPwd = this.dialog.getOldPwd();
        String newPwd = this.dialog.getNewPwd();
        // The first failing check wins: old "abc12" with new "" yields oldPwdTooShortCode, because
        // the old password is checked before the new one.
        if (oldPwd.equals("")) {
            pwd = this.dialog.emptyOldPwdCode;
        } else if (oldPwd.length() < 6) {
            pwd = this.dialog.oldPwdTooShortCode;
        } else if (newPwd.equals("")) {
            pwd = this.dialog.emptyNewPwdCode;
        } else if (newPwd.length() < 6) {
            pwd = this.dialog.newPwdTooShortCode;
        } else if (oldPwd.equals(newPwd)) {
            pwd = this.dialog.pwdEqualCode;
        } else {
            pwd = this.dialog.pwdValidCode;
        }
        if (pwd == this.dialog.emptyOldPwdCode) {
            this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_old_pwd_null", "string")));
        } else if (pwd == this.dialog.oldPwdTooShortCode) {
            this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_old_pwd_less", "string")));
        } else if (pwd == this.dialog.emptyNewPwdCode) {
            this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_new_pwd_null", "string")));
        } else if (pwd == this.dialog.newPwdTooShortCode) {
            this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_new_pwd_less", "string")));
        } else if (pwd == this.dialog.pwdEqualCode) {
            this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_pwd_equal", "string")));
        } else if (pwd != this.dialog.pwdValidCode) {
        } else {
            // A true return shows the progress dialog; ModifyPasswordResultListener dismisses it
            // in onFirst or onThird.
            if (this.dialog.userManager.changePassword(this.dialog.getOldPwd(), this.dialog.getNewPwd(), this.dialog.pwdType)) {
                this.dialog.progressDialog.show();
                return;
            }
            // On a false return, error codes 6, 8 and 7 each select a matching message resource;
            // any other code shows nothing.
            int resStringId = this.dialog.userManager.getErrorCode();
            if (resStringId == 6) {
                this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_error_code_pwd_limit_times", "string")));
            } else if (resStringId == 8) {
                this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_error_code_pwd_not_exist", "string")));
            } else if (resStringId == 7) {
                this.dialog.showToast(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_error_code_pwd_not_equal", "string")));
            }
        }
    }
}
