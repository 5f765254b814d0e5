/*
 * Handles the close button of DownloadDialog. It closes the dialog, stops its progress updates,
 * runs checkRegister when pendingRelease is set, and finishes the host activity when
 * finishOnDismiss is set.
 */
package mobi.quadelia.widget;

import android.view.View;

import mobi.quadelia.service.DownloadReceiver;

final class DismissListener implements android.view.View.OnClickListener {
    final DownloadDialog owner;

    DismissListener(DownloadDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        DownloadReceiver.removeListener(owner);
        if (owner.pendingRelease) {
            owner.accountManager.checkRegister();
        }
        if (owner.finishOnDismiss) {
            owner.activity.finish();
        }
    }
}
