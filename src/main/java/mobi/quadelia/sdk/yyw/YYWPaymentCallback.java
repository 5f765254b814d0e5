/*
 * Ends a Dalmeza payment started in YYWUtils.PureOrderInfo: each outcome first tells the pay
 * listener, then reports to the server. Cancel gives -1 and code "1" with a message, error gives
 * -3 and code "1", success gives 0 and code "0".
 */
package mobi.quadelia.sdk.yyw;

import android.util.Log;

import com.dalmeza.platform.DalmeZaPaymentCallback;
import com.dalmeza.platform.model.Order;
import com.dalmeza.platform.model.User;

final class YYWPaymentCallback implements DalmeZaPaymentCallback {
	final YYWUtils utils;
	
	YYWPaymentCallback(YYWUtils yywUtil){
		utils=yywUtil;
	}
	
	@Override
	public final void onCancel() {
		utils.payListener.finishPayProcess(-1);
		utils.payToAppByQihooCallBack("1", "取消支付！");
	}
	
	@Override
	public final void onError(int code) {
		utils.payListener.finishPayProcess(-3);
		utils.payToAppByQihooCallBack("1", "");
	}
	
	@Override
	public final void onSuccess(User user, Order order, int code) {
		utils.payListener.finishPayProcess(0);
		Log.v("username", "money" + order.getMoney());
		utils.payToAppByQihooCallBack("0", "");
	}
	
}
