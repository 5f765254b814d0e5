package mobi.quadelia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mobi.quadelia.account.AccountManager;

/**
 * 充值服务：用 Intent 中的 orderAmount、cardNumber、cardPwd、payType 调用 AccountManager.chargeCard，
 * 收到充值结果（ReChargeCallback）后停止。
 */
public class ReChargeService extends Service {

	private ReChargeCallback callback;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no intent there is no order to charge.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		AccountManager manager = AccountManager.getInstance(getApplicationContext());
		// One listener per service instance, however many charges are started; onDestroy removes
		// it.
		if (callback == null) {
			callback = new ReChargeCallback(this);
			manager.addAlListener(callback);
		}
		// A missing orderAmount is passed as 0, missing strings as null.
		manager.chargeCard(intent.getIntExtra("orderAmount", 0), intent.getStringExtra("cardNumber"),
				intent.getStringExtra("cardPwd"), intent.getStringExtra("payType"));
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (callback != null) {
			AccountManager.getInstance(getApplicationContext()).removeAlListener(callback);
		}
		super.onDestroy();
	}
}
