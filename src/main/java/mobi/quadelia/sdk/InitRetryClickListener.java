/*
 * Dialog button handler for init: it dismisses the dialog, then ends init with the exit-game code
 * when the center's forceUpgrade is set and with the cancel-upgrade code otherwise, passing
 * success as the state.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

// Referenced classes of package mobi.quadelia.sdk:
//            J7GameCenter

final class InitRetryClickListener implements android.content.DialogInterface.OnClickListener {

	InitRetryClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (center.forceUpgrade) {
			center.initListener.finishInitProcess(J7ErrorCode.ERROR_EXIT_GAME, J7ErrorCode.SUCCESS);
		} else {
			center.initListener.finishInitProcess(J7ErrorCode.UPDATE_TYPE_CANCEL, J7ErrorCode.SUCCESS);
		}
	}

	private final J7GameCenter center;
}
