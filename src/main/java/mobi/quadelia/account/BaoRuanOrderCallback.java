/*
 * Parses an order reply into a new order object, copying the amount as a money value and the order
 * id from data. It also stores the reply's access and refresh tokens on the shared account
 * manager. A result other than 1 forwards the server's msg. A null reply sets
 * ERROR_SERVER_DATA_EXCEPTION and a network error text. Every non-null listener in arListeners
 * then receives the result.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.baoruan.BaoRuanOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

final class BaoRuanOrderCallback implements TextCallback {
	
	final AccountManager host;
	
	BaoRuanOrderCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		BaoRuanOrder pureorder = new BaoRuanOrder();
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
				if(1==jsonObject.getInt("result")){
					isok = true;
					JSONObject data = jsonObject.getJSONObject("data");
					// parseDouble throws on a non-numeric amount, for example "abc". The catch
					// resets isok to false, and the tokens below are then not stored.
					pureorder.setMoney(Double.parseDouble(DeviceUtils.getStringFromJson(data, "amount")));
					pureorder.setOrder_id(DeviceUtils.getStringFromJson(data, "orderId"));
					// accessToken goes into qhToken and refreshToken into ucToken, overwriting the
					// manager's earlier values before listeners run.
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
