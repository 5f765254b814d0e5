/*
 * Turns the server reply to an order request into an order object and passes it to each non-null
 * listener in the account manager's arListeners. When result is 1, the amount and private data are
 * copied from the reply's data object. Any other result forwards the server's msg. A null reply
 * sets the manager's error code and uses a localized network error text. Listeners are told on
 * each of these paths.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.az.AnZhiOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class AnZhiOrderCallback implements TextCallback {
	
	final AccountManager host;
	
	AnZhiOrderCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		// The order is built before parsing, so listeners get a non-null object even on failure,
		// though it is then left unfilled.
		AnZhiOrder pureorder = new AnZhiOrder();
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
				// getInt throws if result is missing or not numeric. The catch below then reports
				// failure with an empty msg.
				if(1==jsonObject.getInt("result")){
					isok = true;
					JSONObject data = jsonObject.getJSONObject("data");
					pureorder.setAmount(DeviceUtils.getStringFromJson(data, "amount"));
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
				listener.PureOrderInfo(isok,pureorder,msg);
			}
		}
	}
}
