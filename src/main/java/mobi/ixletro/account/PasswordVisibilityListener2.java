/*
 * Toggles masking of the bind screen's password field from a check box. Checked swaps in
 * HideReturnsTransformationMethod, which shows the text as typed; unchecked swaps back to
 * PasswordTransformationMethod, which masks each character.
 */
package mobi.ixletro.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import mobi.quadelia.util.DeviceUtils;

final class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final AccountBindActivity activity;

	PasswordVisibilityListener2(AccountBindActivity accountBindActivity) {
		activity = accountBindActivity;
	}

    public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
        // The field is looked up by resource name on each change, and both branches use the shared
        // singleton transformation instances.
        if (isChecked) {
        	((EditText) activity.findViewById(DeviceUtils.getResourceId(activity.context,
        			"j7_pwd_input", "id") )).setTransformationMethod(HideReturnsTransformationMethod
        			.getInstance());
        } else {
        	((EditText) activity.findViewById(DeviceUtils.getResourceId(activity.context, 
        	        "j7_pwd_input", "id"))).setTransformationMethod(PasswordTransformationMethod
        			.getInstance());
        }
	}
}
