/*
 * Ends ReChargeService once a charge result comes back; balance and payment results are ignored.
 */
package mobi.quadelia.service;

import mobi.quadelia.account.PaymentCallback;

final class ReChargeCallback implements PaymentCallback {
	final ReChargeService service;

	ReChargeCallback(ReChargeService service) {
		this.service = service;
	}

	@Override
	public final void balanceGot(boolean success, int balance) {
	}

	@Override
	public final void chargeResult(boolean success, int amount,
			String errorMessage) {
		// This stops the service whether the charge succeeded or failed.
		service.stopSelf();
	}

	@Override
	public final void payResult(boolean success, int amount,
			String errorMessage) {
	}
}
