/*
 * Show-password checkbox handler for ModifyPasswordDialog: when checked it shows both password
 * fields as plain text and relabels the box with j7_hide_pwd; when unchecked it masks both fields
 * again and uses the j7_prompt_pwd label.
 */
package mobi.quadelia.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import mobi.quadelia.util.DeviceUtils;

final class ModifyPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPasswordDialog dialog;

    ModifyPasswordVisibilityListener(ModifyPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.dialog.showPwdCheckBox.setText(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_hide_pwd", "string")));
            // HideReturnsTransformationMethod displays the characters as typed, while
            // PasswordTransformationMethod below replaces them with dots.
            this.dialog.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.dialog.oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Returning here keeps the masking code below for the unchecked case only.
            return;
        }
        this.dialog.showPwdCheckBox.setText(this.dialog.context.getResources().getString(DeviceUtils.getResourceId(this.dialog.context, "j7_prompt_pwd", "string")));
        this.dialog.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.dialog.oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
