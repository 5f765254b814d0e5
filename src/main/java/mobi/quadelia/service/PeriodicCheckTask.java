/*
 * Runs as a timer job that keeps six elapsed-time counters on PushNotificationService and sends a
 * handler message for each check that is due. Counter N pairs with message code N, from 1 to 6,
 * and an interval of 0 turns that check off. After the checks, every counter moves ahead one hour
 * and saveElapsed stores them.
 */
package mobi.quadelia.service;

import java.util.TimerTask;

final class PeriodicCheckTask extends TimerTask {
	final PushNotificationService service;

	PeriodicCheckTask(PushNotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			// A check fires once one more hour would pass its interval. With an interval of
			// 7200000, runs at elapsed 0 and 3600000 fail the test. At 7200000 the sum 10800000 is
			// greater, so the counter resets to 0, the hour is added, and the check fires every
			// second run.
			if ((service.elapsedMsg2 + 3600000 > service.intervalMsg2)
					&& (service.intervalMsg2 != 0)) {
				service.elapsedMsg2 = 0;
				service.handler.obtainMessage(2).sendToTarget();
			}
			if ((service.elapsedMsg1 + 3600000 > service.intervalMsg1)
					&& (service.intervalMsg1 != 0)) {
				service.elapsedMsg1 = 0;
				service.handler.obtainMessage(1).sendToTarget();
			}
			if ((service.elapsedMsg6 + 3600000 > service.intervalMsg6)
					&& (service.intervalMsg6 != 0)) {
				service.elapsedMsg6 = 0;
				service.handler.obtainMessage(6).sendToTarget();
			}
			if ((service.elapsedMsg4 + 3600000 > service.intervalMsg4)
					&& (service.intervalMsg4 != 0)) {
				service.elapsedMsg4 = 0;
				service.handler.obtainMessage(4).sendToTarget();
			}
			if ((service.elapsedMsg3 + 3600000 > service.intervalMsg3)
					&& (service.intervalMsg3 != 0)) {
				service.elapsedMsg3 = 0;
				service.handler.obtainMessage(3).sendToTarget();
			}
			if ((service.elapsedMsg5 + 3600000 > service.intervalMsg5)
					&& (service.intervalMsg5 != 0)) {
				service.elapsedMsg5 = 0;
				service.handler.obtainMessage(5).sendToTarget();
			}
			// Each counter advances by one hour (3600000 ms) per run
			service.elapsedMsg2 = (service.elapsedMsg2 + 3600000);
			service.elapsedMsg1 = (service.elapsedMsg1 + 3600000);
			service.elapsedMsg6 = (service.elapsedMsg6 + 3600000);
			service.elapsedMsg4 = (service.elapsedMsg4 + 3600000);
			service.elapsedMsg3 = (service.elapsedMsg3 + 3600000);
			service.elapsedMsg5 = (service.elapsedMsg5 + 3600000);
			// An exception anywhere above skips this save, and the counters changed so far stay
			// only in memory.
			service.saveElapsed();
		} catch (Exception e) {
		}
	}
}
