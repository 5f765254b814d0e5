package mobi.quadelia.sdk.baoruan;

import com.baoruan.cpssdk.utils.ChargeCallbackListener;

final class BaoRuanChargeCallback implements ChargeCallbackListener{
	final BaoRuanUtils utils;
	BaoRuanChargeCallback(BaoRuanUtils u) {
		this.utils = u;
	}

	@Override
	public void onExit() {
		
	}

}
