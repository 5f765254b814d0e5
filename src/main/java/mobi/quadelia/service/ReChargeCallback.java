package mobi.quadelia.service;

import mobi.quadelia.account.PaymentCallback;

/**
 * Only the charge result matters: the recharge service stops once it arrives, whether it succeeded
 * or not.
 */
final class ReChargeCallback implements PaymentCallback {
	final ReChargeService service;

	ReChargeCallback(ReChargeService paramReChargeService) {
		service = paramReChargeService;
	}

	@Override
	public final void balanceGot(boolean paramBoolean, int paramInt) {
	}

	@Override
	public final void chargeResult(boolean paramBoolean, int paramInt,
			String paramString) {
		service.stopSelf();
	}

	@Override
	public final void payResult(boolean paramBoolean, int paramInt,
			String paramString) {
	}
}
