/*
 * Dialog button handler for login retry: after dismissing, it ends login with the exit-game code
 * when forceUpgrade is set, and otherwise starts login again on the game center.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;

final class LoginRetryClickListener implements android.content.DialogInterface.OnClickListener {

	LoginRetryClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (center.forceUpgrade) {
			center.loginListener.finishLoginProcess(J7ErrorCode.ERROR_EXIT_GAME, J7ErrorCode.SUCCESS, null, null);
		} else {
			center.toLogin();
		}
	}

	private final J7GameCenter center;
}
