/*
 * Dialog button handler used during init: after dismissing, it opens the account session's
 * getDkSession string as a URI with a view intent from the app context, then ends init with the
 * exit-game code.
 */
package mobi.quadelia.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Referenced classes of package mobi.quadelia.sdk:
//            J7GameCenter

final class DownloadInitClickListener implements android.content.DialogInterface.OnClickListener {

	DownloadInitClickListener(J7GameCenter center) {
		this.center = center;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri dkIntentUri = Uri.parse(center.accountSession.getDkSession());

		Intent dkIntent = new Intent(Intent.ACTION_VIEW, dkIntentUri);
		center.appContext.startActivity(dkIntent);
		center.initListener.finishInitProcess(J7ErrorCode.ERROR_EXIT_GAME, J7ErrorCode.SUCCESS);
	}

	private final J7GameCenter center;
}
