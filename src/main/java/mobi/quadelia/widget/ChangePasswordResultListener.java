/*
 * Receives AccountManager results for ChangePasswordDialog. Only onThird acts; the other three
 * callbacks are ignored. On that result it unregisters itself, tells the optional ToggleCallback
 * whether setting the password worked, shows a long toast from a string resource id, and closes
 * the dialog.
 */
package mobi.quadelia.widget;

import android.widget.Toast;

import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

final class ChangePasswordResultListener implements ResultCallback {
    final ChangePasswordDialog owner;

    ChangePasswordResultListener(ChangePasswordDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onFirst(boolean success, String error) {
    }

    @Override
    public final void onFourth(boolean success, String error) {
    }

    @Override
    public final void onSecond(boolean success, String error) {
    }

    @Override
    public final void onThird(boolean success, String error) {
        // Removed first so that later results no longer reach this dialog.
        owner.accountManager.removeLoginListener(owner.resultListener);
        if (success) {
            // The callback is optional because setCallback may never have been called.
            if (owner.callback != null) {
                owner.callback.onToggled(true);
            }
            Toast.makeText(owner.context, DeviceUtils.getResourceId(owner.context, "j7_pay_pwd_set_ok", "string"), Toast.LENGTH_LONG).show();
        } else {
            if (owner.callback != null) {
                owner.callback.onToggled(false);
            }
            Toast.makeText(owner.context, DeviceUtils.getResourceId(owner.context, "j7_pay_pwd_set_fail", "string"), Toast.LENGTH_LONG).show();
        }
        owner.dismiss();
    }
}
