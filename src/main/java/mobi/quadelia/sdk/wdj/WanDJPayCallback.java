/*
 * Ends a wdj payment: each outcome first reports to the server, error with code "1" and a cancel
 * message, success with "0", then tells the pay listener -1 or 0.
 */
package mobi.quadelia.sdk.wdj;

import com.brarofen.sdk.plugin.paydef.PayCallBack;
import com.brarofen.sdk.plugin.paydef.User;
import com.brarofen.sdk.plugin.paydef.WandouOrder;

final class WanDJPayCallback implements PayCallBack{
	final WanDJUtils utils;
	
	WanDJPayCallback(WanDJUtils wanDJUtil){
		utils=wanDJUtil;
	}
	@Override
	public final void onError(User user, WandouOrder order) {
		utils.payToAppByWanDJCallBack("1", "取消支付");
		utils.payListener.finishPayProcess(-1);
	}
	
	@Override
	public final void onSuccess(User user, WandouOrder order) {
		utils.payToAppByWanDJCallBack("0", "");
		utils.payListener.finishPayProcess(0);
	}
	
	
}
