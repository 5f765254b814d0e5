/*
 * Dialog button handler that closes the dialog and then asks the shared game center to go to
 * binding.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

final class BindClickListener implements android.content.DialogInterface.OnClickListener {

	BindClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		center.gotoBind();
	}

	private final J7GameCenter center;
}
