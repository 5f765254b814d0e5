/*
 * Receives the account manager's reply for SecurityQuestionDialog. It hides the waiting dialog,
 * shows the status message as a toast and reports the outcome to the dialog's callback. Only
 * success closes the dialog; on failure it stays open for another try.
 */
package mobi.quadelia.widget;

import android.widget.Toast;

import mobi.quadelia.account.BoolResultCallback;

final class PasswordResultListener implements BoolResultCallback {
    final SecurityQuestionDialog owner;

    PasswordResultListener(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onResult(boolean flag, String statusMessage) {
        owner.waitingDialog.dismiss();
        if (flag) {
            Toast.makeText(owner.context, statusMessage, Toast.LENGTH_SHORT).show();
            owner.callback.onResult(true);
            owner.dismiss();
        } else {
            owner.callback.onResult(false);
            Toast.makeText(owner.context, statusMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
