/*
 * Builds an order from a server reply and reports it to every non-null listener in arListeners.
 * When result is 1, it sets the order id, a fixed ment id of 0, a money value parsed from amount,
 * and the ext field from privateData. It also stores the access and refresh tokens on the manager.
 * A failing result forwards msg. A null reply sets ERROR_SERVER_DATA_EXCEPTION and a network error
 * text.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.yyw.YYWOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class YYWOrderCallback implements TextCallback {
	
	final AccountManager host;
	
	YYWOrderCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		YYWOrder pureorder = new YYWOrder();
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
				if(1==jsonObject.getInt("result")){
					isok = true;
					JSONObject data = jsonObject.getJSONObject("data");
					pureorder.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					pureorder.setMentId(0);
					// parseLong throws on a decimal or empty amount, such as "1.5". The catch then
					// resets isok, and ext and the tokens are left unset.
					pureorder.setMoney(Long.parseLong(DeviceUtils.getStringFromJson(data, "amount")));
					pureorder.setExt(DeviceUtils.getStringFromJson(data, "privateData"));
					host.qhToken = DeviceUtils.getStringFromJson(data, "accessToken");
			        host.ucToken = DeviceUtils.getStringFromJson(data, "refreshToken");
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
				listener.PureOrderInfo(isok,pureorder,msg);
			}
		}
	}
}
