package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Cancel button handler; dismissing the dialog is all that is needed.
 * Cancel does nothing; the dialog simply closes and pendingIndex stays set.
 */
final class UninstallCancelListener implements DialogInterface.OnClickListener {
	final UninstallClickListener parent;
	final UninstallConfirmClickListener confirmParent;
	UninstallCancelListener(UninstallClickListener uninstallClickListener) {
		this.parent = uninstallClickListener;
		this.confirmParent = null;
	}

	UninstallCancelListener(UninstallConfirmClickListener parent) {
		this.parent = null;
		this.confirmParent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
