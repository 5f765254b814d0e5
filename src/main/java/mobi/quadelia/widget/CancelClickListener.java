/*
 * Handles the cancel button of SecurityQuestionDialog: it reports false to the dialog's callback
 * and then closes the dialog.
 */
package mobi.quadelia.widget;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final SecurityQuestionDialog owner;

    CancelClickListener(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.callback.onResult(false);
        owner.dismiss();
    }
}
