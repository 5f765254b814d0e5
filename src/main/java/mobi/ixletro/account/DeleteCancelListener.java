/*
 * Negative-button handler for the delete dialog: it does nothing, so the dialog just closes and no
 * record is removed.
 */
package mobi.ixletro.account;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DownloadLongClickListener parent;
	
	DeleteCancelListener(DownloadLongClickListener downloadLongClickListener) {
		this.parent = downloadLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
