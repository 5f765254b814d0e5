/*
 * Cancel-button handler that dismisses the ModifyPasswordDialog without changing anything.
 */
package mobi.quadelia.widget;

import android.view.View;

final class ModifyCancelClickListener implements View.OnClickListener {
    final ModifyPasswordDialog dialog;

    ModifyCancelClickListener(ModifyPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
