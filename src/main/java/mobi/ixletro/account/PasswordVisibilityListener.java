/*
 * Toggles whether the home screen's password field shows its text. Checked swaps in
 * HideReturnsTransformationMethod so the characters appear plainly, and unchecked restores
 * PasswordTransformationMethod so they are masked again.
 */
package mobi.ixletro.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import mobi.quadelia.util.DeviceUtils;

final class PasswordVisibilityListener implements
		CompoundButton.OnCheckedChangeListener {

	final AccountHomeActivity activity;

	PasswordVisibilityListener(AccountHomeActivity accountHomeActivity) {
		activity = accountHomeActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean checked) {
		// The field is looked up by its j7_pwd_input id on every change rather than kept. Only its
		// transformation changes, so the typed text stays.
		if (checked) {
			((EditText) this.activity.findViewById(DeviceUtils
					.getResourceId(activity.context, "j7_pwd_input", "id")))
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			((EditText) this.activity.findViewById(DeviceUtils
					.getResourceId(activity.context, "j7_pwd_input", "id")))
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}
