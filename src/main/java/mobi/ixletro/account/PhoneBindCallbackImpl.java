/*
 * Receives phone binding results for the bind-phone screen; account and manual bind callbacks are
 * ignored. It dismisses the binding dialog if it is showing. On success it toasts the bind success
 * string and runs the activity's back handling; on failure it toasts the returned message.
 */
package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.util.DeviceUtils;

final class PhoneBindCallbackImpl implements AccountBindCallback {
    final AccountBindPhoneActivity activity;

    PhoneBindCallbackImpl(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }

    @Override
    public final void accountBind(boolean flag, String s, boolean flag1, boolean flag2) {
    }

    @Override
    public final void manualAccountBind(boolean flag, String s) {
    }

    @Override
    public final void phoneBind(boolean success, String msg, boolean flag) {
        if (activity.bindingDialog.isShowing() && activity.bindingDialog != null) {
            activity.bindingDialog.dismiss();
        }
        if (success) {
            // The duration argument 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(activity.context,
                    activity.getResources().getString(DeviceUtils.getResourceId(activity.context, "j7_bind_success", "string")), 0)
                    .show();
            activity.handleBack();
        } else {
            Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
        }

    }
}
