package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Cancel button handler; dismissing the dialog is all that is needed.
 */
final class UninstallCancelListener implements DialogInterface.OnClickListener {
	final UninstallClickListener parent;
	UninstallCancelListener(UninstallClickListener uninstallClickListener) {
		this.parent = uninstallClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
