/*
 * Timer task that prepares a looper on the timer thread, asks the center for its network dialog,
 * then stays in Looper.loop on that thread.
 */
package mobi.quadelia.sdk;

import android.os.Looper;

import java.util.TimerTask;

final class NetDialogTask extends TimerTask {

	NetDialogTask(J7GameCenter center) {
		this.center = center;
	}

	public final void run() {
		Looper.prepare();
		center.netDialog();
		Looper.loop();
	}

	private final J7GameCenter center;
}
