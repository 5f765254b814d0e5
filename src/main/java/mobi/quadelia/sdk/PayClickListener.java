/*
 * Dialog button handler that dismisses the dialog and then hands off to the game center's gotoPay.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

final class PayClickListener implements android.content.DialogInterface.OnClickListener {

	PayClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		center.gotoPay();
	}

	private final J7GameCenter center;
}
