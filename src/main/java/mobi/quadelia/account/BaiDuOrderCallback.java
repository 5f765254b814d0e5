/*
 * Handles the server reply to an order request. A reply whose result is 1 fills a new order with
 * the amount, order id and private data from its data object. Otherwise the server's msg is kept.
 * A null reply instead sets the manager's error code to ERROR_SERVER_DATA_EXCEPTION and loads a
 * localized network error string. Each non-null listener in arListeners then gets the outcome, the
 * order and the message.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.baidu.BaiDuOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class BaiDuOrderCallback implements TextCallback {

	final AccountManager host;

	BaiDuOrderCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		BaiDuOrder pureorder = new BaiDuOrder();
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
				// If getJSONObject("data") throws after isok was set, the catch turns isok back to
				// false, so listeners never see success with a half-filled order.
				if(1==jsonObject.getInt("result")){
					isok = true;
					JSONObject data = jsonObject.getJSONObject("data");
					pureorder.setAmount(DeviceUtils.getStringFromJson(data, "amount"));
					pureorder.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					pureorder.setPrivateData(DeviceUtils.getStringFromJson(data, "privateData"));
		        }else{
		        	isok = false;
		        	msg =jsonObject.getString("msg");
		        }
			} catch (Exception e) {
				e.printStackTrace();
				isok = false;
			}
		}else{
			host.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
			msg = host.context.getResources().getString(DeviceUtils.getResourceId(host.context, "j7_network_error", "string"));
			isok = false;
		}
		for (int i = 0; i < host.arListeners.size(); i++) {
			PureOrderListener listener = host.arListeners.get(i);
			if (listener != null) {
				listener.PureOrderInfo(isok, pureorder, msg);
			}
		}
	}
}
