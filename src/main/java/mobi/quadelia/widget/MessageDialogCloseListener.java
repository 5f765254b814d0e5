/*
 * Close-button handler that dismisses the MessageDialog it was created for.
 */
package mobi.quadelia.widget;

import android.view.View;

final class MessageDialogCloseListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageDialogCloseListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
