package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Cancel does nothing; the dialog simply closes and pendingIndex stays set.
 */
final class UninstallCancelListener implements DialogInterface.OnClickListener {

	final UninstallConfirmClickListener parent;

	UninstallCancelListener(UninstallConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
