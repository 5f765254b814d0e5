/*
 * Routes an API code, carried as a message's what value, to the matching game-center call for the
 * owning activity, and sets the activity's apiDone flag once the center has no further API queued.
 */
package mobi.quadelia.sdk;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package mobi.quadelia.sdk:
//            DummyActivity, J7GameCenter

final class ApiHandler extends Handler
{

	ApiHandler(DummyActivity dummyActivity) {
		activity = dummyActivity;
	}

	public final void handleMessage(Message msg) {
		activity.gameCenter.setActivity(activity);
		switch (msg.what) {
		case 1:
			activity.gameCenter.doSwitchAccount(activity);
			break;

		case 0:
			activity.gameCenter.doLogin(activity);
			break;

		case 6:
			activity.gameCenter.doLogout(activity);
			break;

		case 5:
			activity.gameCenter.doEnterPay(activity);
			break;

		case 2:
		case 3:
		case 4:
			activity.gameCenter.doEnterCenter(activity, msg.what);
			break;
		case 8:
			activity.gameCenter.doEnterGameIntroduce(activity);
		}

		// Runs for every code, including codes with no case above.
		if (!activity.gameCenter.hasNextApi()) {
			activity.apiDone = true;
		}

		super.handleMessage(msg);
	}

	private final DummyActivity activity;
}
