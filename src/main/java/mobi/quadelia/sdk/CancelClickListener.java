/*
 * Dialog button handler that closes the dialog, then cancels the upgrade using the game center's
 * current upgradeCode.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		center.toCancelUpgrade(center.upgradeCode);
	}

	private final J7GameCenter center;
}
