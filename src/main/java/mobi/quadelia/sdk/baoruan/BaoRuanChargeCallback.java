/*
 * Ends the activity held by BaoRuanUtils once the charge page exits; that context must be an
 * Activity, or the cast throws.
 */
package mobi.quadelia.sdk.baoruan;

import android.app.Activity;

import com.baoruan.cpssdk.utils.ChargeCallbackListener;

final class BaoRuanChargeCallback implements ChargeCallbackListener{
	final BaoRuanUtils utils;
	BaoRuanChargeCallback(BaoRuanUtils u) {
		this.utils = u;
	}

	@Override
	public void onExit() {
		// 离开乐玩的充值页面：关闭 DummyActivity，游戏回到前台（SDK 不告知支付结果）
		((Activity) utils.context).finish();
	}

}
