/*
 * Same show/hide toggle as for ModifyPasswordDialog, applied to ChangePasswordDialog's
 * showPasswordBox label and its old and new password fields. Checked shows plain text with the
 * j7_hide_pwd label; unchecked masks both fields with the j7_prompt_pwd label.
 */
package mobi.quadelia.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import mobi.quadelia.util.DeviceUtils;

final class PasswordDialogVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ChangePasswordDialog dialog;

    PasswordDialogVisibilityListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the box's new state after the tap.
        if (isChecked) {
            this.dialog.showPasswordBox.setText(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_hide_pwd", "string")));
            // Both fields are switched in each branch, so they change mode together.
            this.dialog.oldPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.dialog.newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        }
        this.dialog.showPasswordBox.setText(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_prompt_pwd", "string")));
        this.dialog.oldPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.dialog.newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
