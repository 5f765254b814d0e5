/*
 * Converts an order reply into a new order, copying the order id, an integer pay value taken from
 * amount, and the product name. The reply's access and refresh tokens are stored on the account
 * manager as qhToken and ucToken. A result other than 1 forwards the server's msg. A null reply
 * sets ERROR_SERVER_DATA_EXCEPTION plus a localized network error. Each non-null listener in
 * arListeners is then notified.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.jifeng.JiFengOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class JiFengOrderCallback implements TextCallback {
	
	final AccountManager host;
	
	JiFengOrderCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		JiFengOrder pureorder = new JiFengOrder();
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
				if(1==jsonObject.getInt("result")){
					isok = true;
					JSONObject data = jsonObject.getJSONObject("data");
					pureorder.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					// parseInt accepts only whole numbers, so an amount like "9.99" throws. The
					// catch then reports failure, and the product name and tokens stay unset.
					pureorder.setPayValue(Integer.parseInt(DeviceUtils.getStringFromJson(data, "amount")));
					pureorder.setpName(DeviceUtils.getStringFromJson(data, "productName"));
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
