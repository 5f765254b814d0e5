/*
 * Dialog button handler that dismisses the dialog and then asks the game center to check the
 * upgrade for the code held in its upgradeCode field.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

// Referenced classes of package mobi.quadelia.sdk:
//            J7GameCenter

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

	
	ConfirmClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		center.toCheckUpgrade(center.upgradeCode);
	}

	private final J7GameCenter center;
}
