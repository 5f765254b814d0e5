/*
 * Account-manager callback for ModifyPasswordDialog. onFirst and onThird both dismiss the progress
 * dialog, then on success toast the j7_modify_ok message and close the dialog, or on failure toast
 * the message they receive; onSecond and onFourth do nothing here.
 */
package mobi.quadelia.widget;

import android.widget.Toast;
import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

final class ModifyPasswordResultListener implements ResultCallback {
    final ModifyPasswordDialog dialog;

    ModifyPasswordResultListener(ModifyPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // mobi.quadelia.account.ResultCallback
    public final void onFirst(boolean result, String msg) {
        this.dialog.progressDialog.dismiss();
        if (result) {
            // This makeText overload takes the string resource id directly, so no getString call
            // is needed.
            Toast.makeText(this.dialog.context, DeviceUtils.getResourceId(this.dialog.context, "j7_modify_ok", "string"), Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            return;
        }
        // The failure text comes from the callback's msg argument, not from local resources.
        Toast.makeText(this.dialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override // mobi.quadelia.account.ResultCallback
    public final void onThird(boolean result, String msg) {
        this.dialog.progressDialog.dismiss();
        if (result) {
            Toast.makeText(this.dialog.context, DeviceUtils.getResourceId(this.dialog.context, "j7_modify_ok", "string"), Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
            return;
        }
        Toast.makeText(this.dialog.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override // mobi.quadelia.account.ResultCallback
    public final void onSecond(boolean result, String account) {
    }

    @Override // mobi.quadelia.account.ResultCallback
    public final void onFourth(boolean result, String msg) {
    }
}
